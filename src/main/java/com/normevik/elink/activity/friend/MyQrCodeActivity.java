/*
 * Builds a QR code that identifies the current account and shows it with the main member's
 * nickname. initData takes the app user id from SP and the main member from the local database,
 * and composes a custom-scheme URI with query parameters. encode renders the ZXing bit matrix into
 * a SIZE by SIZE bitmap. The friend-detail layout is reused, with its photo view holding the code.
 */
package com.normevik.elink.activity.friend;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

/**
 * 我的二维码: 好友扫码读第一个参数 (appUserId), 共四个参数
 */
public class MyQrCodeActivity extends AppBaseActivity {
    /**
     * Side length in raw pixels of both the bitmap and the image view, giving 480 × 480 = 230400
     * pixels.
     */
    private static final int SIZE = 480;
    private ImageView mIvCode;
    private TextView mTvName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initView() {
        mIvCode = findViewById(R.id.iv_friend_detail_photo);
        mTvName = findViewById(R.id.tv_friend_detail_name);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.friend_my_qr_code_txt);
        }
        long appUserId = SP.getInstance().getAppUserId();
        User user = DBHelper.getInstance().findUserMain();
        // With no main member in the database, the code carries subUserId 0 and the name is left
        // blank.
        long subUserId = user == null ? 0 : user.getSubUserId();
        mTvName.setText(user == null ? "" : user.getNickname());
        // The time parameter is the current millisecond clock, so each opening encodes a different
        // string even for the same account.
        String code = "elink://friend?appUserId=" + appUserId + "&subUserId=" + subUserId
                + "&appId=" + getPackageName() + "&time=" + System.currentTimeMillis();
        // The view is sized in raw pixels to match the bitmap, so the code is drawn one to one.
        mIvCode.getLayoutParams().width = SIZE;
        mIvCode.getLayoutParams().height = SIZE;
        mIvCode.setImageBitmap(encode(code));
    }

    private static Bitmap encode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            // Fills row by row: pixel (x, y) goes to index y * SIZE + x, so (3, 2) lands at 2 *
            // 480 + 3 = 963. Set cells of the matrix become black and the rest white.
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
