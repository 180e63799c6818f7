/*
 * Keeps baby measurement records in step between the local database and the server for the
 * signed-in app user read from SP. uploadRecord stores a new record locally and, on the first call
 * after the singleton is created, adds cached local records to the batch. It hands the batch to
 * postAddRecord, which sends one add request per record and writes each server reply back locally.
 * downloadRecord fetches records starting from the local maximum and inserts them on a background
 * thread. deleteRecord deletes on the server first and removes local rows only after a 200 reply.
 */
package com.normevik.modulebabyscale.http;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.baby.BabyHttpUtils;
import com.normevik.httplib.device.baby.bean.AddBabyBean;
import com.normevik.httplib.device.baby.bean.DeleteBabyBean;
import com.normevik.httplib.device.baby.bean.ListBabyBean;
import com.normevik.modulebabyscale.db.BabyTableUtil;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.listener.OnMainDownloadListener;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/*
 * describe:     上传下载记录管理类
 * */
public class BabyUploadDownloadRecord {
    private String TAG = BabyUploadDownloadRecord.class.getName();
    /**
     * Created lazily by getInstance and reused for the life of the process, so uploadAll's state
     * carries across callers.
     */
    private static BabyUploadDownloadRecord sBabyUploadDownloadRecord;
    private BabyHttpUtils mBabyHttpUtils = new BabyHttpUtils();
    //默认连接上传全部数据
    private boolean uploadAll = true;

    public static BabyUploadDownloadRecord getInstance() {
        if (sBabyUploadDownloadRecord == null) {
            sBabyUploadDownloadRecord = new BabyUploadDownloadRecord();
        }
        return sBabyUploadDownloadRecord;
    }

    private BabyUploadDownloadRecord() {
    }

    /**
     * 上传数据
     *
     * @param babyRecord 记录的数据
     */
    public void uploadRecord(final BabyRecord babyRecord, long mDeviceId, long mSubUserId) {
        long userId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        List<BabyRecord> listData = new ArrayList<>();//本次上传内容
        if (babyRecord != null) {
            listData.add(babyRecord);
        }
        // The cached batch is added once per singleton lifetime, or on any call without a new
        // record. Once uploadAll is false, a call with a non-null record sends only that record.
        if (uploadAll || babyRecord == null) {//上传缓存数据
            // Read before the new record is inserted below, so the new record is not picked up a
            // second time in this batch.
            List<BabyRecord> babyList = DBHelper.getInstance().getBaby().getLocalData(userId);
            if (babyList != null && babyList.size() > 0) {
                listData.addAll(babyList);
            }
            // Cleared even when the cache was empty, so the cache is queried again only on a call
            // with a null record.
            uploadAll = false;
        }
        if (mBabyHttpUtils == null) {
            mBabyHttpUtils = new BabyHttpUtils();
        }
        if (babyRecord != null){
            // The owner id is set just before the local insert, so the record is stored under the
            // signed-in user.
            babyRecord.setAppUserId(userId);
            DBHelper.getInstance().getBaby().addBabyData(babyRecord);
            BabyUnitUtils.getWeightToKg(babyRecord.getWeightUnit(), babyRecord.getWeight(), babyRecord.getWeightPoint());//从磅秤体重信息转为KG
            BabyUnitUtils.babyHeightToCm(babyRecord.getHeightUnit(), babyRecord.getHeight(), babyRecord.getHeightPoint());//转换成公制
            UserDataHelper.getInstance().saveUserBodyFat(babyRecord);
        }
        // Receives the new record, if any, followed by the cached ones. An empty list makes
        // postAddRecord return without a request.
        postAddRecord(listData, userId, token, mDeviceId, mSubUserId);
    }

    /*
     * describe: 下载服务器数据并写入本地数据库
     * */
    public void downloadRecord() {
        downloadRecord(null);
    }

    /*
     * describe: 下载服务器数据并写入本地数据库
     * */
    public void downloadRecord(final OnMainDownloadListener listener) {
        long userId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Passed as the start argument, so the request asks only for data from the locally stored
        // maximum onward.
        long start = DBHelper.getInstance().getBaby().getMaxByUser(userId);
        mBabyHttpUtils.getListBaby(userId, token, null, null, start, null, null, new BabyHttpUtils.OnListBabyListener() {
            @Override
            public void onSuccess(ListBabyBean listBabyBean) {
                int code = listBabyBean.getCode();
                if (code == 200) {
                    // Parsing and inserting run on a new thread, so listener.onSuccess is called
                    // off the thread that delivered the response, while onFailed is called on that
                    // thread.
                    new Thread(() -> {
                        List<BabyRecord> weightInfoList = BabyTableUtil.getBabyRecord(listBabyBean.getData());
                        DBHelper.getInstance().getBaby().addBabyData(weightInfoList);
                        if (listener != null) {
                            listener.onSuccess(4);
                        }
                    }).start();
                } else {
                    L.e(TAG, "下传数据网络异常:" + code);
                    if (listener != null) {
                        listener.onFailed(4);
                    }
                }
            }

            @Override
            public void onFailed(ListBabyBean listBabyBean) {
                L.e(TAG, "下传数据网络异常:null");
                if (listener != null) {
                    listener.onFailed(4);
                }
            }
        });
    }

    /*
     * describe: 服务器数据处理
     * */
    private void postAddRecord(List<BabyRecord> result, long userId, String token, long mDeviceId, long mSubUserId) {
        if (result == null || result.size() <= 0) {
            return;
        }
        // Each record gets its own request carrying the same device and sub-user ids, cached ones
        // included. One failed request does not stop the others.
        for (BabyRecord babyRecord : result) {
            if (babyRecord != null)
                mBabyHttpUtils.postAddBaby(userId, token, mDeviceId,
                        mSubUserId, babyRecord.getHeight(), babyRecord.getHeightUnit(), babyRecord.getHeightPoint(), babyRecord.getWeight(), babyRecord.getWeightUnit(), babyRecord.getWeightPoint(), babyRecord.getHeadCirc(), babyRecord.getHeadUnit(), babyRecord.getHeadPoint(), babyRecord.getCreateTime(), new BabyHttpUtils.OnAddBabyListener() {
                    @Override
                    public void onSuccess(AddBabyBean addBabyBean) {
                        int code = addBabyBean.getCode();
                        if (code == 200) {
                            // The returned data is turned back into a BabyRecord and passed to
                            // updateBabyDataId to update the local copy.
                            DBHelper.getInstance().getBaby().updateBabyDataId(BabyTableUtil.getBabyRecord(addBabyBean.getData()));
                        } else {
                            L.e(TAG, "上传数据异常:" + code);
                        }
                    }

                    @Override
                    public void onFailed(AddBabyBean addBabyBean) {
                        L.e(TAG, "上传数据网络异常");
                    }
                });
        }
    }

    /**
     * 删除记录
     */
    public void deleteRecord(final List<BabyRecord> recordUserDataList, final onDeleteRecord listener) {
        // An empty list counts as success and sends no request.
        if (recordUserDataList == null || recordUserDataList.size() <= 0) {
            if (listener != null) {
                listener.deleteSuccess();
            }
            return;
        }
        long userId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        StringBuilder stringBuilder = new StringBuilder();
        for (BabyRecord recordUserData : recordUserDataList) {
            // Ids are joined with commas. Records with ids 5 and 9 give "5,9" once the trailing
            // comma is removed below.
            stringBuilder.append(recordUserData.getBabyDataId()).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        // Checked after the id string is built. When signed out, neither callback fires and local
        // records are kept.
        if ((userId == 0 || "".equals(token))) {
            // 未登录时直接返回
            return;
        }
        mBabyHttpUtils.postDeleteBaby(userId, token, stringBuilder.toString(), new BabyHttpUtils.OnDeleteBabyListener() {
            @Override
            public void onSuccess(DeleteBabyBean deleteBabyBean) {
                int code = deleteBabyBean.getCode();
                if (code == 200) {
                    // Local rows are removed only after the server confirms, so a failed request
                    // leaves both copies in place.
                    DBHelper.getInstance().getBaby().deleteBabyData(recordUserDataList);
                    if (listener != null) {
                        listener.deleteSuccess();
                    }
                } else {
                    // The server's code goes to HttpCodeIm before the caller is told of the
                    // failure.
                    HttpCodeIm.getInstance().onCode(code);
                    if (listener != null) {
                        listener.deleteFailure();
                    }
                }
            }

            @Override
            public void onFailed(DeleteBabyBean deleteBabyBean) {
                // A failed request is reported to HttpCodeIm as code 400.
                HttpCodeIm.getInstance().onCode(400);
                if (listener != null) {
                    listener.deleteFailure();
                }
            }
        });
    }

    /*
     * describe: 删除记录回调
     * */
    public interface onDeleteRecord {
        /**
         * Called for an empty input list, or after a 200 reply once the local rows are deleted.
         */
        void deleteSuccess();

        /**
         * Called on a non-200 reply or a failed request. A signed-out call triggers neither
         * method.
         */
        void deleteFailure();
    }
}
