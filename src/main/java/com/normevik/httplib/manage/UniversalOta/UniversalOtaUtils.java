/*
 * Queries an OTA server for the newest BLE or MCU firmware and downloads a package to disk, with
 * an optional MD5 check. The query methods fill a parameter map, and newUpGradeDataHttp stamps it
 * with a minute-second nonce, logs the encoded body and enqueues the POST. The parsed data or an
 * error string goes to an OnUpGradeDataNewListener. downOtaPackage enqueues a streamed GET, and
 * writeFileFromIS writes the body to the target path while reporting percentage progress, then
 * checks the file with getFileMD5Check before calling OnDownListener. Results reach callers only
 * through these listeners.
 */
package com.normevik.httplib.manage.UniversalOta;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.manage.NewRetrofitUtils;
import com.normevik.httplib.utils.HttpLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UniversalOtaUtils {
    /**
     * Size of the read buffer used when streaming a package to disk: 1024 * 1024 = 1,048,576 bytes
     * per read at most.
     */
    private int sBufferSize = 1024 * 1024 ;
    /**
     * Receives the outcome of a firmware query; onFail gets "404" for an empty reply or the
     * failure's toString.
     */
    public interface OnUpGradeDataNewListener {
        void onSuccess(UpgradeNewData.DataBean dataBean);
        void onFail(String s);
    }

    /**
     * Sends a BLE firmware query under fixed keys; the map never carries a chipType entry.
     */
    public void newUpgradeBleHttpNew(String deviceID,
                                     String bleVersionHead,
                                     String bleVersion,
                                     String cid,
                                     String vid,
                                     String pid,
                                     OnUpGradeDataNewListener listener) {

        Map<String,Object> map = new HashMap<>();
        map.put("deviceID",deviceID);
        map.put("bleVersionHead",bleVersionHead);
        map.put("bleVersion",bleVersion);
        map.put("cid",cid);
        map.put("vid",vid);
        map.put("pid",pid);
        newUpGradeDataHttp(map,listener);
    }


    public void newUpgradeMcuHttpNew(String deviceID,
                                     String mcuVersionHead,
                                     String mcuVersion,
                                     String cid,
                                     String vid,
                                     String pid,
                                     OnUpGradeDataNewListener listener) {
        // Delegates with an empty chipType, which the eight-argument overload treats as absent.
        newUpgradeMcuHttpNew(deviceID,mcuVersionHead,mcuVersion,cid,vid,pid,"",listener);
    }

    public void newUpgradeMcuHttpNew(String deviceID,
                                     String mcuVersionHead,
                                     String mcuVersion,
                                     String cid,
                                     String vid,
                                     String pid,
                                     String chipType,
                                     OnUpGradeDataNewListener listener) {
        Map<String,Object> map = new HashMap<>();
        map.put("deviceID",deviceID);
        map.put("mcuVersionHead",mcuVersionHead);
        map.put("mcuVersion",mcuVersion);
        map.put("cid",cid);
        map.put("vid",vid);
        map.put("pid",pid);
        // chipType is sent only when non-null and non-empty, so null and "" both give the same
        // request as the seven-argument overload.
        if (!TextUtils.isEmpty(chipType)){
            map.put("chipType",chipType);
        }
        newUpGradeDataHttp(map,listener);
    }

    /**
     * Writes nonceStr into the caller's map, so that map is changed. It then builds the call, logs
     * its body and enqueues it, and the callback passes either the DataBean or an error string to
     * the listener.
     */
    public void newUpGradeDataHttp(Map<String,Object> map, UniversalOtaUtils.OnUpGradeDataNewListener onUpGradeDataListener) {

        Retrofit retrofit = NewRetrofitUtils.getRetrofit();
        OtaAPIService apiService = retrofit.create(OtaAPIService.class);

        // nonceStr is the current minute and second, e.g. a clock at 14:07:09 gives "07-09"; any
        // existing nonceStr entry is replaced.
        map.put("nonceStr",getTimeMS(System.currentTimeMillis(),"-"));

        Call<UpgradeNewData> call = apiService.postUpgradeDataNew(map);
        try {
            // call.request() builds the request without sending it, so the body can be encoded
            // into an okio Buffer for the log; an IOException here only skips the log line and the
            // call is still enqueued.
            Buffer buffer = new Buffer();
            RequestBody body = call.request().body();
            if (body != null) {
                body.writeTo(buffer);
                HttpLog.i("发送数据:" + "url:" + call.request().url().toString() + " \n内容:" + buffer.readString(Charset.defaultCharset()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        call.enqueue(new Callback<UpgradeNewData>() {
            @Override
            public void onResponse(Call<UpgradeNewData> call, Response<UpgradeNewData> response) {
                HttpLog.i("接收数据::" + " onSuccess: " + new Gson().toJson(response.body()));
                UpgradeNewData upGradeData = response.body();
                // Retrofit leaves body() null for non-2xx responses, so HTTP errors and a reply
                // without data both end in onFail("404").
                if (upGradeData != null && upGradeData.getData() != null) {
                    onUpGradeDataListener.onSuccess(upGradeData.getData());
                }else {
                    onUpGradeDataListener.onFail("404");
                }
            }
            @Override
            public void onFailure(Call<UpgradeNewData> call, Throwable throwable) {
                HttpLog.e("onFailed:" + throwable.toString());
                onUpGradeDataListener.onFail(throwable.toString());
            }
        });
    }

    /**
     * Formats only the minute and second of time, with s between them, in the device's default
     * time zone.
     */
    private String getTimeMS(long time, String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm" + s + "ss", Locale.US);
        return simpleDateFormat.format(time);
    }


    /**
     * Returns the lowercase hex MD5 of s, two characters per byte, or null if the digest cannot be
     * computed.
     */
    private String getMD5(byte[] s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(s);
            // Create Hex String
            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (byte aMessageDigest : messageDigest) {
                int h = aMessageDigest & 0xFF;
                // Integer.toHexString drops leading zeros, so a byte below 0x10 gets an explicit
                // "0"; for 0x0A, h >> 4 is 0 and the output is "0" + "a" = "0a".
                if ((h >> 4) == 0) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * OTA 下载升级包
     * @param downloadUrl:升级包下载链接
     * @param path:保存的本地路径
     * @param md5: 升级包md5
     * @param onDownListener: 回调
     */
    public void downOtaPackage(String downloadUrl, String path, String md5 ,OnDownListener onDownListener) {
        // Built from RetrofitUtils rather than the NewRetrofitUtils used by the query; @Url makes
        // downloadUrl the request address in place of a fixed path.
        Retrofit retrofit = RetrofitUtils.getRetrofit();
        OtaAPIService apiService = retrofit.create(OtaAPIService.class);
        Call<ResponseBody> call = apiService.downOtaPackage(downloadUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every HTTP response, successful or not, goes to writeFileFromIS, which reports a
                // null body as a failure.
                writeFileFromIS(path, response,md5,onDownListener);
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report the call's toString as the message.
                onDownListener. onFail(call.toString());
            }
        });
    }

    /**
     * 文件保存
     * @param path:保存的本地路径
     * @param response: ResponseBody
     * @param md5: md5
     * @param listener:回调
     */
    private void writeFileFromIS(String path, Response<ResponseBody> response,String md5,OnDownListener listener) {
        //将响应流写入到本地文件
        File file = new File(path);
        // Creates just the immediate parent directory; if it still does not exist, createNewFile
        // throws and the method reports "createNewFile IOException".
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        try {
            // createNewFile leaves an existing file in place; the FileOutputStream opened later
            // truncates it, so an earlier download at path is overwritten.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail("createNewFile IOException");
            return;
        }
        // Retrofit gives a null body for non-2xx responses, so this branch also covers HTTP
        // errors.
        if (response.body()==null){
            listener.onFail("response.body is null");
            return;
        }
        InputStream bis = response.body().byteStream();
        OutputStream fos = null;
        try {
            long total = 0;
            long contentLength = response.body().contentLength();
            fos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[sBufferSize];
            int count;
            MessageDigest md5Byte = MessageDigest.getInstance("MD5");
            while ((count = bis.read(data, 0, data.length)) != -1) {
                fos.write(data, 0,count);
                md5Byte.update(data);
                total += count;
                // Percentage of bytes read so far over Content-Length, truncated: 524,288 of
                // 2,097,152 bytes gives 25.
                int downLoadProgress = (int) ((float) total / contentLength * 100);
                listener.onDowning(downLoadProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read, write or digest-setup error ends the download here; the finally block
            // still closes both streams and no MD5 check runs.
            listener.onFail(e.getMessage());
            return;
        }
        finally {
            // Runs on success and on failure, so the response stream is released and buffered
            // bytes are flushed to disk before the file is hashed again.
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }

        //检查完整性
        if (md5.isEmpty() || getFileMD5Check(md5,file.getPath() )){
            // Reached when md5 is empty, which skips verification, or when the file read back from
            // disk hashes to md5; md5 must not be null, as isEmpty is called on it.
            listener.onSuccess();
        }else {
            // A hash mismatch and a read failure inside getFileMD5Check both end here with the
            // same message.
            listener.onFail("MD5校验错误");
        }
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 获取文件的md5哈希值,通过字节进行校验
     * @param m_md5String:md5码
     * @param m_FilePath:文件路径
     * @return:true==校验成功，false==校验失败
     */
    public boolean getFileMD5Check(String  m_md5String, String m_FilePath) {
        // Reads available() bytes from the file in one read and hashes them with getMD5. The
        // comparison ignores case, so an uppercase expected hash matches the lowercase output, and
        // any exception, including a missing file, gives false.
        try {
            FileInputStream in = new FileInputStream(m_FilePath);
            int count = in.available();
            byte[] byt = new byte[count];
            in.read(byt);
            String md5 = getMD5(byt);
            if (m_md5String.equalsIgnoreCase(md5)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Download callbacks: onDowning after each chunk with the current percentage, then onSuccess
     * or onFail to end the download.
     */
    public interface OnDownListener {
        void onDowning(int downLoadProgress);
        void onSuccess();
        void onFail(String msg);
    }
}
