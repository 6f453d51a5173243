/*
 * Starts a Baidu location request. On the first non-null result it stops the client, stores
 * longitude and latitude in static fields and sends SUCCESS_LOCATION to MyHandler. The constructor
 * sets up GPS and bd09ll coordinates, and start must be called afterwards.
 */
package com.belranix.android.main.business.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belranix.android.main.activity.MyHandler;

/**
 * 网页请求的百度定位: 取第一次定位结果, 通过MyHandler通知网页
 */
public class BaiduLocation {

    // 网页回调的id与定位结果
    public static String callbackId = "";
    /**
     * Both stay at -1.0 until a fix arrives. Because they are static, a later request overwrites
     * them.
     */
    public static double longitude_result = -1.0;
    public static double latitude_result = -1.0;

    public LocationClient mLocationClient = null;

    public BaiduLocation(Context context, String callbackId) {
        // Static, so creating a second instance replaces the callback id of the first.
        BaiduLocation.callbackId = callbackId;
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                // 只要第一次定位结果
                mLocationClient.stop();
                longitude_result = location.getLongitude();
                latitude_result = location.getLatitude();
                MyHandler.getSingleton().sendEmptyMessage(MyHandler.SUCCESS_LOCATION);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
    }

    public void start() {
        mLocationClient.start();
    }
}
