/*
 * Lets the user pick a city for the watch weather from province data that is loaded from JSON on a
 * background thread. The tapped entry's name is returned as the "city" extra with RESULT_OK. An
 * optional "address" extra fills the current-location label. The close button finishes the screen
 * without setting a result.
 */
package com.solretro.moduleleapwatch.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.solretro.moduleleapwatch.activity.adapter.WeatherCityAdapter;
import com.solretro.moduleleapwatch.bean.ProvinceDataBean;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WatchCityActivity extends WatchAppBaseActivity {


    private ImageView img_watch_city_close;
    private TextView tv_watch_weather_city_location;

    private RecyclerView rv_watch_weather_city;


    /**
     * Shared by reference with the adapter; its contents are replaced only inside runOnUiThread,
     * so the adapter never sees a change off the main thread.
     */
    public List<ProvinceDataBean> mList;

    public WeatherCityAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_city;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        img_watch_city_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
    }

    @Override
    protected void initData() {
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            tv_watch_weather_city_location.setText(address);
        }

        mList = new ArrayList<>();
        // The adapter gets the list while it is still empty; rows appear only after the background
        // load finishes.
        mAdapter = new WeatherCityAdapter(mContext, mList);
        // A tapped city is handed back to the weather screen, which fetches its weather.
        mAdapter.setOnSelectListener(pos -> {
            // pos indexes mList directly, so the name returned is that of a top-level
            // ProvinceDataBean entry.
            setResult(RESULT_OK, new Intent().putExtra("city", mList.get(pos).getName()));
            myFinish();
        });
        rv_watch_weather_city.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_watch_weather_city.setAdapter(mAdapter);
        // Reading the JSON and parsing it with Gson run off the main thread so the screen is not
        // blocked.
        new Thread(() -> {
            String cityJson = WatchWeatherUtils.getProvinceCityJson(mContext);
            // Gson returns null for null or empty input, which is why the result is checked before
            // it is copied into mList.
            List<ProvinceDataBean> dataBeanList = new Gson().fromJson(cityJson, new TypeToken<List<ProvinceDataBean>>() {
            }.getType());
            if (mList == null) {
                mList = new ArrayList<>();
            }
            // The list is filled and the adapter is then told on the UI thread,
            // which shows the rows.
            runOnUiThread(() -> {
                mList.clear();
                // Empty or unparsed data leaves the list cleared, and the adapter is still told to
                // refresh.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    mList.addAll(dataBeanList);
                }
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    protected void initView() {
        img_watch_city_close = (ImageView) findViewById(R.id.img_watch_city_close);
        tv_watch_weather_city_location = (TextView) findViewById(R.id.tv_watch_weather_city_location);
        rv_watch_weather_city = (RecyclerView) findViewById(R.id.rv_watch_weather_city);

        // initData sets its own vertical LinearLayoutManager as well; whichever of the two runs
        // later is the one the list keeps.
        rv_watch_weather_city.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_weather_city.addItemDecoration(new MyItemDecoration(mContext, RecyclerView.VERTICAL, 1, getResources().getColor(R.color.btnDisenableColor)));
    }
}
