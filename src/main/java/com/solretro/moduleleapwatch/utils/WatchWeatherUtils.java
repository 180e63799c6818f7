/*
 * Finds the phone's location, fetches the weather forecast for that place over HTTP, and turns the
 * results into WatchBleWeatherBean entries that an OnWeatherListener receives for the watch.
 * synchronizeLocationAndWeather gets a place name, or only coordinates, from the system locator
 * and passes it to synchronizeTheWeather. synchronizeTheWeather resolves it to a location id,
 * fetches the daily forecast, and for the first day also fetches current conditions through
 * synchronizeTheWeatherNow. The shared instance keeps the last request key, its start time and the
 * last forecast list, so a repeat for the same key within five minutes replays the cached list
 * without calling the network. Static helpers convert API icon codes to the watch's codes, map
 * those codes to drawables and strings, and read cityList.json from assets.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.locationlib.OnLocationListener;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.ble.bean.WatchBleWeatherBean;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.manage.weather.WeatherHttpUtils;
import com.normevik.httplib.manage.weather.bean.WeatherForecastBean;
import com.normevik.httplib.manage.weather.bean.WeatherLocationHttpBean;
import com.normevik.httplib.manage.weather.bean.WeatherNowBean;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Describe :天气工具类
 */
public class WatchWeatherUtils {
    /**
     * 720 minutes is 12 * 60. Each forecast bean is built with this value as its validity period.
     */
    public static final int WEATHER_VALID_TIME_MIN = 720;//天气有效时间，12小时，单位：分钟

    /**
     * Milliseconds from System.currentTimeMillis(), stamped when a network refresh starts.
     * Together with mOldLocation it decides whether synchronizeTheWeather answers from the cache.
     */
    private long mOldRefreshTime = 0;//上一次刷新的时间
    /**
     * Key of the last refresh, built as "province,cityName". For a coordinates-only request it
     * looks like ",113.2,23.1". Each new key is compared to it with equals.
     */
    private String mOldLocation = "";//上一次定位的地区
    /**
     * Last forecast list, one bean per day, with today at index 0. It is created together with
     * mWeatherHttpUtils on the first synchronizeTheWeather call and is refilled after each
     * successful forecast. Index 0 is then overwritten when current conditions arrive.
     */
    private List<WatchBleWeatherBean> mWatchBleWeatherBeanList;
    private WeatherHttpUtils mWeatherHttpUtils;
    private static WatchWeatherUtils sWatchWeatherUtils;

    /**
     * Creates the shared instance lazily on first use. All callers share the cache fields below,
     * so the five-minute window applies across callers, not per listener.
     */
    public static WatchWeatherUtils getInstance() {
        if (sWatchWeatherUtils == null) {
            synchronized (WatchWeatherUtils.class) {
                sWatchWeatherUtils = new WatchWeatherUtils();
            }
        }
        return sWatchWeatherUtils;
    }

    private WatchWeatherUtils() {

    }

    /**
     * 定位后同步天气到设备
     */
    public void synchronizeLocationAndWeather(Locale locale, final OnWeatherListener onWeatherListener) {
        // The result arrives in one of the two callbacks below. The callback with a place name
        // passes that name on, and the coordinates-only callback passes "lon,lat" instead. Both
        // reach synchronizeTheWeather with the same listener.
        L.i("开始定位获取天气");
        SysLocationUtils.getInstance(locale).getLocation(new OnLocationListener() {
            @Override
            public void onLocation(String province, String county, String town, String city, double longitude, double latitude) {
                L.iw("\n地址 : " + province + county + town + city + "经度:" + longitude + "纬度:" + latitude);
                // The most specific name present replaces city: county if non-null, else town. For
                // example, county null and town "X" makes city "X". When both are null, city keeps
                // the locator's value.
                if (county == null) {
                    county = town;
                }
                if (county != null) {
                    city = county;
                }
                // Nothing is requested without a city name. The place is saved as
                // "province;city;lon;lat" in SPWatch, when that instance exists, and city and
                // province are saved in SP before the weather request.
                if (!TextUtils.isEmpty(city)) {
                    if (SPWatch.getInstance() != null) {
                        SPWatch.getInstance().setCityInfo(province + ";" + city + ";" + longitude + ";" + latitude);
                    }
                    SP.getInstance().saveCity(city);
                    SP.getInstance().saveProvince(province);
                    if (!TextUtils.isEmpty(city)) {
                        synchronizeTheWeather(province, city, onWeatherListener);
                    }
                }
            }

            @Override
            public void onLocationLongitudeAndLatitude(double longitude, double latitude) {
                // Both coordinates equal to 200 are treated as a failed fix, and no weather
                // request is made.
                if (longitude == 200 && latitude == 200) {
                    L.e("定位失败,经纬度也获取失败.");
                } else {
                    L.iw("只有经纬度,可能是位置获取失败");
                    // Joining as "lon,lat" puts a comma in the name, which is how
                    // synchronizeTheWeather tells coordinates from a city name. The empty province
                    // gives a cache key like ",113.2,23.1".
                    String json = "" + longitude + "," + latitude;
                    synchronizeTheWeather("", json, onWeatherListener);
                }
            }
        });
    }


    /**
     * Receives weather results, labelled "province,city". onWeatherList gets the whole forecast
     * list, and onWeather gets the first-day bean. On a fresh fetch, onWeather comes from a
     * separate current-conditions request that starts before onWeatherList is called.
     */
    public interface OnWeatherListener {

        void onWeatherList(String city, List<WatchBleWeatherBean> bleWeatherBeanList);

        void onWeather(String city, WatchBleWeatherBean bleWeatherBean);
    }


    /**
     * 同步天气
     *
     * @param province 省
     * @param cityName 城市
     * @param listener
     */
    public void synchronizeTheWeather(String province, String cityName, OnWeatherListener listener) {
        // A comma marks the name as coordinates. In that case isCity is false, and the location
        // lookup response supplies the real province and city.
        final boolean isCity = !cityName.contains(",");
        String location = province + "," + cityName;
        // The HTTP helper and the cache list are created together, so from here on
        // mWatchBleWeatherBeanList is never null.
        if (mWeatherHttpUtils == null) {
            mWeatherHttpUtils = new WeatherHttpUtils();
            mWatchBleWeatherBeanList = new ArrayList<>();
        }
        //5分钟之内不刷新位置,不刷新天气
        if (System.currentTimeMillis() - mOldRefreshTime < 1000 * 60 * 5 && mOldLocation.equals(location)) {
            // Inside the 300000 ms window for the same key, no request is made. For a coordinate
            // key, the label is rebuilt from the province and city that the previous lookup saved
            // in SP.
            if (!isCity) {
                cityName = SP.getInstance().getCurrentCity();
                province = SP.getInstance().getCurrentProvince();
                location = province + "," + cityName;
            }
            L.i("5分钟内不刷新天气数据:" + location);
            // The cached list is replayed only when it is non-empty. Otherwise the listener gets
            // no callback for this call.
            if (listener != null) {
                //成功
                if (mWatchBleWeatherBeanList != null && mWatchBleWeatherBeanList.size() > 0) {
                    listener.onWeatherList(location, mWatchBleWeatherBeanList);
                    listener.onWeather(location, mWatchBleWeatherBeanList.get(0));
                }
            }
            return;
        }
        // The key and the time are recorded before the HTTP calls start. A repeat within five
        // minutes is therefore answered from the cache even while this request is pending or after
        // it produced nothing, and in that case the listener gets no callback.
        mOldLocation = location;
        // Today's date as yyyy-MM-dd, formatted with Locale.US so the digits are always ASCII. It
        // is sent with both the forecast and the current-conditions requests.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = sdf.format(new Date());
        // The same lowercased language code is sent with all three requests.
        String lang = LanguageUtils.getWebLanguage(0).toLowerCase();
        final String finalLocation = location;
        mOldRefreshTime = System.currentTimeMillis();
        String finalCityName = cityName;
        // The first request resolves the city name or "lon,lat" to matching locations. Only the
        // first match is used.
        mWeatherHttpUtils.postGetLocationList(cityName, lang, new OnHttpListener<WeatherLocationHttpBean>() {
            @Override
            public void onSuccess(WeatherLocationHttpBean weatherLocationHttpBean) {
                List<WeatherLocationHttpBean.DataEntity> data = weatherLocationHttpBean.getData();
                // When the match list is null or empty, the chain stops and the listener hears
                // nothing. The same happens when the lookup fails (see onFailed below).
                if (data != null && !data.isEmpty()) {
                    WeatherLocationHttpBean.DataEntity dataEntity = data.get(0);
                    L.i("定位城市:" + dataEntity.toString());
                    String province = "";
                    String city = "";
                    // For coordinate requests, adm1 and adm2 become province and city and are
                    // saved the same way as in the location callback. Lon and lat arrive as
                    // strings, so a non-numeric value throws NumberFormatException.
                    if (!isCity) {
                        province = dataEntity.getAdm1();
                        city = dataEntity.getAdm2();
                        double longitude = Double.parseDouble(dataEntity.getLon());
                        double latitude = Double.parseDouble(dataEntity.getLat());
                        if (!TextUtils.isEmpty(city)) {
                            if (SPWatch.getInstance() != null) {
                                SPWatch.getInstance().setCityInfo(province + ";" + city + ";" + longitude + ";" + latitude);
                            }
                            SP.getInstance().saveCity(city);
                            SP.getInstance().saveProvince(province);
                        }
                    }
                    // This id is passed to both the forecast request and the current-conditions
                    // request.
                    String heLocationId = dataEntity.getHeLocationId();
                    String finalProvince2 = province;
                    String finalCity = city;
                    mWeatherHttpUtils.postGetForecastWeatherNew(date, heLocationId, lang, new OnHttpListener<WeatherForecastBean>() {
                        @Override
                        public void onSuccess(WeatherForecastBean weatherForecastBean) {
                            String location;
                            // A city request keeps its original key as the label, and its province
                            // and city locals stay empty. A coordinate request uses the resolved
                            // "province,city".
                            if (isCity) {
                                location = finalLocation;
                            } else {
                                location = finalProvince2 + "," + finalCity;
                            }
                            // When there is no data and the status equals "9941" (case ignored),
                            // the cached list from an earlier fetch is replayed under this label.
                            // Any other status returns without a callback.
                            if (weatherForecastBean.getData() == null) {
                                L.e("获取天气数据异常");
                                if (weatherForecastBean.getStatus().equalsIgnoreCase("9941")) {
                                    //成功
                                    if (listener != null) {
                                        if (mWatchBleWeatherBeanList != null && mWatchBleWeatherBeanList.size() > 0) {
                                            listener.onWeatherList(location, mWatchBleWeatherBeanList);
                                            listener.onWeather(location, mWatchBleWeatherBeanList.get(0));
                                        }
                                    }
                                }
                                return;
                            }
                            List<WeatherForecastBean.DataEntity> data = weatherForecastBean.getData();
                            List<WatchBleWeatherBean> watchBleWeatherBeans = new ArrayList<>();
                            // Each forecast day becomes one bean. The numeric fields go through
                            // Integer.parseInt, so a decimal or empty value throws and none of the
                            // days reach the cache or the listener.
                            for (int i = 0; i < data.size(); i++) {
                                WeatherForecastBean.DataEntity now_dayEntity = data.get(i);
                                String time = now_dayEntity.getFxDate();
                                long timestamp = WatchTimeUtils.getTimestamp(time);
                                int tempLow = Integer.parseInt(now_dayEntity.getTempMin());//最低温度
                                int tempHigh = Integer.parseInt(now_dayEntity.getTempMax());//最高温度
                                int windSpd = Integer.parseInt(now_dayEntity.getWindSpeedDay());//风速
                                int hum = Integer.parseInt(now_dayEntity.getHumidity());//湿度
                                int vis = Integer.parseInt(now_dayEntity.getVis());//能见度
                                int uvi = Integer.parseInt(now_dayEntity.getUvIndex());

                                // Precipitation is parsed as a float and truncated to int when the
                                // bean is built, so 2.7 becomes 2.
                                float totalPrecip = Float.parseFloat(now_dayEntity.getPrecip());//降雨量

                                // Integer mean of the low and high, truncated toward zero. For
                                // example, 18 and 25 give 21, and -3 and 0 give -1.
                                int temp = (tempLow + tempHigh) / 2;

                                // The daytime icon code is converted to the watch code. Codes with
                                // no mapping become 0.
                                int weatherCode = Integer.parseInt(now_dayEntity.getIconDay());
                                weatherCode = getWristbandWeatherCode(weatherCode);// 天气Code,接口返回的天气码,要转换成手环需要的天气码
                                L.iw(String.format(Locale.US, "获取到天气：时间:%s, 当前温度：%d，最低温度：%d，最高温度：%d，天气码：%d，天气：%s，城市名：%s , 时间戳:%d ",
                                        now_dayEntity.getFxDate(), temp, tempLow, tempHigh, Integer.parseInt(now_dayEntity.getIconDay()), now_dayEntity.getTextDay(), finalCityName, timestamp));
                                String describe = now_dayEntity.getTextDay();
                                WatchBleWeatherBean watchBleWeatherBean = new WatchBleWeatherBean(timestamp, WEATHER_VALID_TIME_MIN, temp, tempHigh, tempLow, weatherCode, windSpd, hum, vis, uvi, (int) totalPrecip, describe);
                                // Only the first day starts the current-conditions request, and it
                                // passes this same bean object. Its low, high and mean are stored
                                // in SPWatch as "18;25;21".
                                if (i == 0) {
                                    synchronizeTheWeatherNow(date, heLocationId, watchBleWeatherBean, location, listener);
                                    SPWatch.getInstance().setTemperature(tempLow + ";" + tempHigh + ";" + temp);
                                }
                                watchBleWeatherBeans.add(watchBleWeatherBean);
                            }
                            // The cache is replaced only after every day has parsed. Index 0 holds
                            // the same object that the current-conditions response later updates
                            // in place.
                            mWatchBleWeatherBeanList.clear();
                            mWatchBleWeatherBeanList.addAll(watchBleWeatherBeans);
                            if (listener != null) {
                                listener.onWeatherList(location, watchBleWeatherBeans);
                            }
                        }

                        // A forecast failure is only logged, and the listener gets no callback.
                        @Override
                        public void onFailed(WeatherForecastBean weatherForecastBean) {
                            L.e("获取天气失败");
                        }
                    });
                }
            }

            @Override
            public void onFailed(WeatherLocationHttpBean weatherLocationHttpBean) {

            }
        });
    }

    /**
     * Overlays current conditions on the first-day bean: description, converted icon code,
     * temperature, wind speed, humidity and visibility. The forecast high, low, UV and
     * precipitation are kept. Success with null data produces no callback.
     */
    private void synchronizeTheWeatherNow(String date, String heLocationId, WatchBleWeatherBean watchBleWeatherBean, String location, OnWeatherListener listener) {
        String lang = LanguageUtils.getWebLanguage(0).toLowerCase();
        mWeatherHttpUtils.postGetNowWeatherNew(date, heLocationId, lang, new OnHttpListener<WeatherNowBean>() {
            @Override
            public void onSuccess(WeatherNowBean weatherNowBean) {
                L.iw("实时天气:" + weatherNowBean.toString());
                WeatherNowBean.DataBean data = weatherNowBean.getData();
                if (data != null) {
                    String textNow = data.getText();
                    watchBleWeatherBean.setDescribe(textNow);
                    int weatherCode = Integer.parseInt(data.getIcon());
                    weatherCode = getWristbandWeatherCode(weatherCode);
                    watchBleWeatherBean.setWeatherCode(weatherCode);
                    watchBleWeatherBean.setTemp(Integer.parseInt(data.getTemp()));
                    watchBleWeatherBean.setWindSpd(Integer.parseInt(data.getWindSpeed()));
                    watchBleWeatherBean.setHum(Integer.parseInt(data.getHumidity()));
                    watchBleWeatherBean.setVis(Integer.parseInt(data.getVis()));
                    // Whenever the cache is non-empty, this bean is written to slot 0, so later
                    // cached replays carry the current conditions.
                    if (mWatchBleWeatherBeanList != null && mWatchBleWeatherBeanList.size() > 0) {
                        mWatchBleWeatherBeanList.set(0,watchBleWeatherBean);
                    }
                    if (listener != null) {
                        listener.onWeather(location, watchBleWeatherBean);
                    }
                }
            }

            @Override
            public void onFailed(WeatherNowBean weatherNowBean) {
                // On failure the listener still gets the bean built from the forecast, so
                // onWeather fires in both outcomes.
                if (listener != null) {
                    listener.onWeather(location, watchBleWeatherBean);
                }

            }
        });
    }

    /**
     * 获取省城市Json字符串
     *
     * @param context
     */
    public static String getProvinceCityJson(Context context) {
        // Returns the whole asset as one string, or null if the asset cannot be opened. Exceptions
        // are only printed.
        String json = null;
        try {
            InputStream is = context.getAssets().open("cityList.json");
            json = convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    private static String convertStreamToString(InputStream is) {
        String str = null;
        Scanner s = null;
        try {
            // "\\A" matches only at the start of input, so next() returns the entire stream as one
            // token. An empty stream makes hasNext() false, and the method returns null.
            s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                str = s.next();
            }
            // The stream is closed only on the normal path. When an IOException is caught, the
            // method just prints it and returns.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 获取天气图标
     *
     * @param weatherCode 天气码(可用getWristbandWeatherCode获取)
     */
    public static int getWeatherIcon(int weatherCode) {
        // Maps watch codes to drawables, and several codes share one icon. Codes 0 and 2 share the
        // 02 icon, and 4 to 7 share the 06 icon. Codes 3, 10, 15 to 17 and any unknown code use
        // the 03 icon.
        int id;
        switch (weatherCode) {
            case 0:
            case 2:
                id = R.mipmap.watch_weather_02_ic;
                break;
            case 1:
                id = R.mipmap.watch_weather_01_ic;
                break;
            case 3:
            case 10:
                id = R.mipmap.watch_weather_03_ic;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                id = R.mipmap.watch_weather_06_ic;
                break;
            case 8:
                id = R.mipmap.watch_weather_07_ic;
                break;
            case 9:
                id = R.mipmap.watch_weather_04_ic;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                id = R.mipmap.watch_weather_09_ic;
                break;
            case 15:
            case 16:
            case 17:
                id = R.mipmap.watch_weather_03_ic;
                break;
            default:
                id = R.mipmap.watch_weather_03_ic;
                break;
        }
        return id;
    }


    /**
     * 获取天气字符串
     *
     * @param weatherCode 天气码(可用getWristbandWeatherCode获取)
     */
    public static String getWeatherString(Context context, int weatherCode) {
        // Codes 1 to 17 each have a string resource. Code 0, which getWristbandWeatherCode returns
        // for unmapped codes, and any other value yield an empty string.
        String s = "";
        switch (weatherCode) {
            case 1:
                s = context.getString(R.string.watch_weather_sunny);
                break;
            case 2:
                s = context.getString(R.string.watch_weather_cloudy);
                break;
            case 3:
                s = context.getString(R.string.watch_weather_yintian);
                break;
            case 4:
                s = context.getString(R.string.watch_weather_light_rain);
                break;
            case 5:
                s = context.getString(R.string.watch_weather_moderate_rain);
                break;
            case 6:
                s = context.getString(R.string.watch_weather_heavy_rain);
                break;
            case 7:
                s = context.getString(R.string.watch_weather_showers);
                break;
            case 8:
                s = context.getString(R.string.watch_weather_rainstorm);
                break;
            case 9:
                s = context.getString(R.string.watch_weather_thunder);
                break;
            case 10:
                s = context.getString(R.string.watch_weather_strong_wind);
                break;
            case 11:
                s = context.getString(R.string.watch_weather_light_snow);
                break;
            case 12:
                s = context.getString(R.string.watch_weather_moderate_snow);
                break;
            case 13:
                s = context.getString(R.string.watch_weather_heavy_snow);
                break;
            case 14:
                s = context.getString(R.string.watch_weather_blizzard);
                break;
            case 15:
                s = context.getString(R.string.watch_weather_fog);
                break;
            case 16:
                s = context.getString(R.string.watch_weather_sand_storm);
                break;
            case 17:
                s = context.getString(R.string.watch_weather_smog);
                break;
        }

        return s;
    }


    /**
     * 获取手环的天气码
     */
    public static int getWristbandWeatherCode(int code) {
        // Converts API icon codes to watch codes from 1 to 17. For example, 305 gives 4 and 153
        // gives 2. Any code not listed, including 0, falls through to the default and returns 0.
        int weatherCode = 0;
        switch (code) {
            //100	晴	晴（日间）	1
            //150	晴	晴（夜间）	1
            case 100:
            case 150:
                weatherCode = 1;
                break;
            //101	多云	多云（日间）	2
            //102	少云	少云（日间）	2
            //103	晴间多云	几云（日间）	2
            //151	多云	多云（夜间）	2
            //152	少云	少云（夜间）	2
            //153	晴间多云	几云（夜间）	2
            case 101:
            case 151:
            case 102:
            case 152:
            case 103:
            case 153:
                weatherCode = 2;
                break;
            //104	阴	阴（日间&夜晚）	3
            //154	阴	阴（夜间）	3
            case 104:
            case 154:
                weatherCode = 3;
                break;
            //300	阵雨	阵雨	7
            //301	强阵雨	强阵雨	7
            case 300:
            case 301:
                weatherCode = 7;
                break;
            //309	毛毛雨	毛毛雨/细雨	4
            //305	小雨	小雨	4
            case 309:
            case 305:
                weatherCode = 4;
                break;
            //306	中雨	中雨	5
            //314	小到中雨	小到中雨	5
            case 306:
            case 314:
                weatherCode = 5;
                break;
            //315	中到大雨	中到大雨	6
            //307	大雨	大雨	6
            case 315:
            case 307:
                weatherCode = 6;
                break;
            //308	极端降雨	极端降雨	8
            //310	暴雨	暴雨	8
            //311	大暴雨	大暴雨	8
            //312	特大暴雨	特大暴雨	8
            //316	大到暴雨	大到暴雨	8
            //317	暴雨到大暴雨	暴雨到大暴雨	8
            //318	大暴雨到特大暴雨	大暴雨到特大暴雨	8
            case 308:
            case 310:
            case 311:
            case 312:
            case 316:
            case 317:
            case 318:
            case 399://无降雨数据
                weatherCode = 8;
                break;
            //302	雷阵雨	雷阵雨	9
            //303	强雷阵雨	强雷阵雨	9
            //304	雷阵雨并伴有冰雹	雷阵雨并伴有冰雹	9
            case 302:
            case 303:
            case 304:
                weatherCode = 9;
                break;
            //313	冻雨	冻雨	11
            case 313:
                weatherCode = 11;
                break;
            //507	沙尘暴	沙尘暴	16
            //508	强沙尘暴	强沙尘暴	16
            case 507:
            case 508:
                weatherCode = 16;
                break;
            //509	浓雾	浓雾	15
            //510	强浓雾	强浓雾	15
            //511	中度霾	中度霾	17
            //512	重度霾	重度霾	17
            //513	严重霾	严重霾	17
            //514	大雾	大雾	15
            //515	特强浓雾	特强浓雾	15
            //502	霾	霾	17
            case 502:
            case 511:
            case 512:
            case 513:
                weatherCode = 17;
                break;
            // 500 and 501 are not in the table above, but they map to 15 together with the fog
            // codes.
            case 500:
            case 501:
            case 514:
            case 515:
            case 509:
            case 510:
                weatherCode = 15;
                break;
            //503	扬沙	扬沙	16
            //504	浮尘	浮尘	16
            case 503:
            case 504:
                weatherCode = 16;
                break;
            //499	雪	雪	14
            case 499:
                weatherCode = 14;
                break;
            //402	中雪	中雪	13
            //409	大到暴雪	大到暴雪	13
            case 402:
            case 409:
                weatherCode = 13;
                break;
            //400	小雪	小雪	11
            //404	雨夹雪	雨夹雪	11
            //405	雨雪天气	雨雪天气	11
            //406	阵雨夹雪	阵雨夹雪	11
            case 400:
            case 404:
            case 405:
            case 406:
                weatherCode = 11;
                break;
            //403	大雪	大雪	14
            //407	阵雪	阵雪	14
            //410	暴雪	暴雪	14
            case 403:
            case 410:
            case 407:
                weatherCode = 14;
                break;
            //401	中雪	中雪	12
            //408	小到中雪	小到中雪	12
            case 401:
            case 408:
                weatherCode = 12;
                break;
            default:
                break;

        }
        return weatherCode;
    }


}
