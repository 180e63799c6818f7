/*
 * Builds query maps for scooter track, mail and reverse-geocoding requests, turns each into a
 * Retrofit Call and passes it to the inherited post with the listener and response class.
 * Geocoding requests are signed: toQueryString serialises the ordered parameters, sk is appended,
 * the whole string is URL-encoded, and its MD5 becomes the sn parameter.
 */
package com.normevik.httplib.device.Scooter;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.RetrofitUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ScooterHttpUtils extends BaseHttpUtils {
    private static ScooterHttpUtils scooterHttpUtils;
    private ScooterAPIService scooterAPIService;
    /**
     * Bound to the map host and left null until getLocalStr first runs; the retrofit field guards
     * its one-time creation, and later calls reuse it.
     */
    private ScooterAPIService baiDuScooterAPIService;
    private Retrofit retrofit;
    /**
     * ak is sent as a request parameter, while sk is only appended to the signed string and never
     * sent itself.
     */
    String ak = "YOUR_BAIDU_MAP_AK";    //百度地图 ak
    String sk = "YOUR_BAIDU_MAP_SK";  //百度地图 sk

    private ScooterHttpUtils() {
        if (scooterAPIService == null) {
            scooterAPIService = RetrofitUtils.getRetrofit().create(ScooterAPIService.class);
        }
    }

    public static ScooterHttpUtils getInstance() {
        if (scooterHttpUtils == null) {
            scooterHttpUtils = new ScooterHttpUtils();
        }
        return scooterHttpUtils;
    }

    public void addScooterData(long appUserId, String token, long deviceId, float maxSpeed, float avgSpeed, float distance, int distanceUnit, long ridingTime, long createTime, String trackPointsName,OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("createTime", createTime);
        // Float and int values are sent as strings through concatenation, e.g. maxSpeed 3.5f
        // becomes "3.5"; the ids and createTime stay numbers.
        map.put("maxSpeed", "" + maxSpeed);
        map.put("avgSpeed", "" + avgSpeed);
        map.put("distance", "" + distance);
        map.put("distanceUnit", "" + distanceUnit);
        map.put("ridingTime", "" + ridingTime);
        // trackPoint is always the literal "{}", and trackPointsName is added only when it is
        // non-null.
        map.put("trackPoint", "{}");
        if (trackPointsName!=null) {
            map.put("trackPointsName",trackPointsName);
        }
        Call<AddScooterBean> tCall = scooterAPIService.postAddScooter(map);
        post(listener, AddScooterBean.class, tCall);
    }

    public void getScooterData(long appUserId, String token, long deviceId, long maxId,OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("maxId", maxId);
        map.put("deviceId", deviceId);
        // pageSize and start are fixed at 10000 and 1, so callers choose only maxId and deviceId.
        map.put("pageSize", 10000);
        map.put("start",1);
        Call<ScooterAllDataBean> tCall = scooterAPIService.getListScooter(map);
        post(listener, ScooterAllDataBean.class, tCall);
    }

    /**
     * 发送解密后邮件
     *
     * @param appUserId  用户id
     * @param token      密匙
     * @param code       解密码
     * @param email      用户邮箱
     * @param language   语言 ：en,zh
     */
    public void sendAfterPassword(long appUserId, String token, String code, String email, String language, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId" , appUserId);
        map.put("token", token);
        map.put("code", code);
        map.put("email" , email);
        map.put("language" , language);

        Call<BaseHttpBean> tCall = scooterAPIService.sendAfterPassword(map);
        post(listener, BaseHttpBean.class, tCall);
    }

    public interface OnDownListener {
        void onDowning(int progress);

        void onSuccess();

        void onFail(String error);
    }

    /**
     * 百度地图获取具体街道位置
     */
    public void getLocalStr( double lat, double lon, String language, OnHttpNewListener listener) {
        //百度地图
        if (retrofit == null) {
            retrofit = RetrofitUtils.getRetrofit("https://api.map.baidu.com");
            baiDuScooterAPIService = retrofit.create(ScooterAPIService.class);
        }
        try {
            // LinkedHashMap keeps insertion order, so the signed query string always lists
            // location, output, language and ak in that order.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("location", lat + "," + lon);
            map.put("output", "json");
            map.put("language", language);
            map.put("ak", ak);
            String param = toQueryString(map);
            // This path must equal the one on getBaiduGeocoding, and sk follows the query directly
            // with no separator.
            String wholeStr = "/reverse_geocoding/v3/?" + param + sk;

            String tempSn = new String(wholeStr);
            //对上面wholeStr再次urlencode
            tempSn = URLEncoder.encode(tempSn, "UTF-8");
            // sn is put in only after hashing, so it is left out of the signed string but still
            // sent with the other four parameters.
            String sn = MD5(tempSn);
            map.put("sn", sn);
            Call<LocationBean> tCall = baiDuScooterAPIService.getBaiduGeocoding(map);
            post(listener, LocationBean.class, tCall);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 对Map内所有value作utf8编码，拼接返回结果
     */
    public String toQueryString(Map<?, ?> data)
            throws UnsupportedEncodingException {
        // Keys are appended unencoded and values are URL-encoded as UTF-8, e.g. {output=json,
        // location=1,2} gives "output=json&location=1%2C2".
        StringBuffer queryString = new StringBuffer();
        for (Map.Entry<?, ?> pair : data.entrySet()) {
            queryString.append(pair.getKey() + "=");
            // Every value must be a String, or this cast throws ClassCastException.
            queryString.append(URLEncoder.encode((String) pair.getValue(),
                    "UTF-8") + "&");
        }
        // Drops the trailing '&'; an empty map skips this step and yields an empty string.
        if (queryString.length() > 0) {
            queryString.deleteCharAt(queryString.length() - 1);
        }
        return queryString.toString();
    }

    /**
     * MD5计算，调用了MessageDigest库函数，并把byte数组结果转换成16进制
     */
    public String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) yields a
                // zero-padded pair: byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100)
                        .substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
