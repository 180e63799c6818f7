/*
 * Obtains a coarse device location once and reports it to an OnLocationListener, reverse-geocoded
 * into an address when possible. getLocation submits startLocation to a single-thread executor and
 * waits up to 10 seconds for it. startLocation either feeds the last known fix straight into
 * mLocationListener or asks for network updates on the main looper. mLocationListener hands the
 * fix to getAddress, which geocodes on a new thread and calls back, then stops updates so only the
 * first fix is reported. mListener and mLocale are shared state, read when results arrive.
 */
package com.solretro.locationlib;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.solretro.locationlib.utils.LLog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/************************************************************************************
 * Description :   系统定位信息获取工具
 ***********************************************************************************/
public class SysLocationUtils {
    private static final String TAG = SysLocationUtils.class.getName();
    private static volatile SysLocationUtils instance;
    private Context mContext;
    private LocationManager mLocationManager;
    private OnLocationListener mListener;
    /**
     * Static, so a locale passed to getInstance(Locale) applies to every later Geocoder this class
     * creates.
     */
    private static Locale mLocale=Locale.SIMPLIFIED_CHINESE;
    private ExecutorService mExecutorService;
    private Future<Boolean> mFuture;

    public static SysLocationUtils getInstance() {
        return instance;
    }
    public static SysLocationUtils getInstance(Locale locale) {
        mLocale=locale;
        return instance;
    }

    /**
     * 初始化   通过程序启动时调用
     *
     * @param app
     */
    public static void init(Application app) {
        if (instance == null) {
            synchronized (SysLocationUtils.class) {
                if (instance == null) {
                    instance = new SysLocationUtils(app);
                }
            }
        }
    }

    private SysLocationUtils(Context context) {
        mContext = context;
        mExecutorService= Executors.newSingleThreadExecutor();

    }

    public void getLocation(OnLocationListener listener) {
        mListener = listener;
        // The listener is replaced before this check. A call made while a task is pending
        // therefore returns early, but the pending task's result goes to the new listener.
        if (mFuture != null && !mFuture.isDone()) {
            LLog.e(TAG, "getLocation: 任务还在进行中,不再请求");
            return;
        }
        mFuture = mExecutorService.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return startLocation();
            }
        });
        try {
            // get blocks the calling thread for up to 10 seconds. The Future only says whether
            // startLocation set things up: a false result (no provider, or an exception) or a
            // timeout reports longitude 200, latitude 200 to onLocationLongitudeAndLatitude. The
            // real location arrives later through mLocationListener.
            if (!mFuture.get(10, TimeUnit.SECONDS) && mListener != null) {
                mListener.onLocationLongitudeAndLatitude(200, 200);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            // cancel(true) interrupts the executor thread and marks the Future done, so the next
            // getLocation call can submit a new task.
            mFuture.cancel(true);
            if (mListener != null) {
                mListener.onLocationLongitudeAndLatitude(200, 200);
            }
        }
    }

    private boolean startLocation() {
        try {
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            //按条件选择定位提供者
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);//是否至少高度信息
            criteria.setBearingRequired(false);//是否至少要有方向信息
            criteria.setCostAllowed(false);//是否必须付费
            criteria.setPowerRequirement(Criteria.POWER_LOW);//对电源的需求
            // With enabledOnly false, getBestProvider may pick a provider that is turned off. The
            // chosen one is used only to read the cached fix, while the live updates below always
            // come from the network provider every 3000 ms with no minimum distance.
            String provider = mLocationManager.getBestProvider(criteria, false);//返回最好的位置信息提供者
            if (provider == null) {
                LLog.e(TAG, "provider==null");
                return false;
            }
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                // A cached fix is handled at once on the executor thread, without waiting for any
                // update.
                mLocationListener.onLocationChanged(location);
            } else {
                //请求位置变化信息
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        3000, 0, mLocationListener, Looper.getMainLooper());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // getAddress returns at once, so stopLocal runs before the address callback. The
            // callback fires on the geocoding thread, not the main thread. When geocoding yields
            // no address, only the raw fix coordinates are reported.
            getAddress(mContext, location, new onAddressListener() {
                @Override
                public void onAddress(Address address) {
                    Log.i(TAG, "onLocationChanged: " + address);
                    if (mListener != null) {
                        if (address != null) {
                            mListener.onLocation(address.getAdminArea(), address.getLocality(), address.getSubLocality(), address.getFeatureName(), address.getLongitude(), address.getLatitude());
                        } else {
                            mListener.onLocationLongitudeAndLatitude(location.getLongitude(), location.getLatitude());
                        }
                    }
                }
            });
            stopLocal();
        }
    };

    public void getAddress(Context context, Location location, onAddressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    if (location != null) {
                        Geocoder geocoder = new Geocoder(context, mLocale);
                        // Asks for at most one address and uses the first. No location, an empty
                        // result or an exception all call back with null.
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            address = addresses.get(0);
                        }
                    }
                    if (listener != null) {
                        listener.onAddress(address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAddress(address);
                    }
                }
            }
        }).start();
    }

    public void stopLocal() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        LLog.i("TAG", "stopLocal: 停止定位");
    }

    private interface onAddressListener {
        /**
         * 获取到定位地址信息
         *
         * @param address
         */
        void onAddress(Address address);
    }

}
