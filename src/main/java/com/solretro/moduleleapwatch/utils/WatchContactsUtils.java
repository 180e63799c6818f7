/*
 * Reads the device contacts provider through a lazily created shared instance. One method maps a
 * phone number to a display name; the other reads a name and a number from a contact URI. Both
 * open a Cursor, read the rows they need and close it before returning, and no state is kept
 * between calls.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class WatchContactsUtils {

    private static WatchContactsUtils sInstance;

    public static WatchContactsUtils getInstance() {
        if (sInstance == null) {
            synchronized (WatchContactsUtils.class) {
                if (sInstance == null) {
                    sInstance = new WatchContactsUtils();
                }
            }
        }
        return sInstance;
    }

    private WatchContactsUtils() {
    }

    /**
     * 通过电话号码找联系人
     *
     * @param phoneNumber 手机号码
     * @return 联系人
     */
    public String getContactsName(Context context, String phoneNumber) {
        // Falls back to the number itself when no contact matches, and returns an empty string if
        // the query throws, for example when contacts read permission is missing.
        try {
            String phoneName = phoneNumber;
            String str[] = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber)), str, null, null, null);
            if (null != cursor) {
                // The first row with a non-empty name wins. If rows exist but none has a name, the
                // last row's value, which may be empty, is returned instead of the number.
                while (cursor.moveToNext()) {
                    //获取联系人名称
                    phoneName = cursor.getString(1);
                    if (!TextUtils.isEmpty(phoneName)) {
                        break;
                    }
                }
                cursor.close();
            }
            return phoneName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通过联系人得到号码、姓名
     */
    public String[] getContactsNameAndNumber(Context context, Uri uri) {
        String[] resultName = new String[2];
        ContentResolver mResolver = context.getContentResolver();
        Cursor cursor = null;
        // A null URI skips the query and returns the two-slot array with both entries null.
        if (null != uri) {
            // 使用 ContentResolver 查找联系人数据
            cursor = mResolver.query(uri, new String[]{
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.RawContacts.Data.DATA1}, null, null, null);
        }
        if (cursor == null) {
            return resultName;
        }
        String contactNumber = null;
        String contactName = null;
        // Each row overwrites the previous values, so only the last row's name and number are
        // kept.
        while (cursor.moveToNext()) {
            // 获取姓名和电话号码
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            // A missing column gives -1; falling back to column 0 keeps getString from being
            // called with a negative index.
            if (nameFieldColumnIndex < 0) {
                nameFieldColumnIndex = 0;
            }
            int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.RawContacts.Data.DATA1);
            if (numberFieldColumnIndex < 0) {
                numberFieldColumnIndex = 0;
            }
            contactName = cursor.getString(nameFieldColumnIndex);
            contactNumber = cursor.getString(numberFieldColumnIndex);
        }
        cursor.close();
        if (null != contactNumber) {
            // Keeps only digits and '+', so "(555) 010-2030" becomes "5550102030", and then keeps
            // at most the last 20 characters.
            contactNumber = contactNumber.replaceAll("[^0-9+]+", "");
            if (contactNumber.length() > 20) {
                contactNumber = contactNumber.substring(contactNumber.length() - 20);
            }
        }
        // Both slots are filled only when the name and the number are both non-empty, so callers
        // can test either slot for null.
        if (!TextUtils.isEmpty(contactNumber) && !TextUtils.isEmpty(contactName)) {
            resultName[0] = contactName;
            resultName[1] = contactNumber;
        }
        return resultName;
    }
}
