/*
 * Lets the user tap a point on a Baidu map and type a place and a house number. On confirm, the
 * results are stored in static fields, SUCCESS_LOCATION_USER_CHOOSE is sent to MyHandler, and the
 * activity closes. The results travel through static fields rather than an Intent, so whatever
 * handles the message reads them after this activity has written them. callbackId is not set here.
 */
package com.belranix.android.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belranix.android.R;

/**
 * 用户在百度地图上选择位置: 点击地图选点, 填写地点与门牌号, 确定后通知网页
 */
public class BaiduMapSearchLocationActivity extends Activity {

    // 网页回调的id与用户选择的结果
    public static String callbackId = "";
    /**
     * Null until the user taps the map, and reset to null on each onCreate.
     */
    public static LatLng userChooseLatLng = null;
    public static String userChooseScope = "";
    public static String mLocationValue = "";

    private MapView mMapView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map_search_location);
        mMapView = findViewById(R.id.location_map);
        final EditText placeView = findViewById(R.id.location_place);
        final EditText numberView = findViewById(R.id.location_number);
        final Button confirmBtn = findViewById(R.id.location_confirm);
        final BaiduMap baiduMap = mMapView.getMap();

        // 点击地图选点, 选点后才能确定
        userChooseLatLng = null;
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                userChooseLatLng = point;
                // Clearing the map first keeps a single marker at the most recent tap.
                baiduMap.clear();
                baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.redbag_1)));
                // The button is enabled here, once a point exists.
                confirmBtn.setEnabled(true);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userChooseScope = placeView.getText().toString();
                mLocationValue = numberView.getText().toString();
                // The fields are written before the message is sent, so the handler sees the new
                // values.
                MyHandler.getSingleton().sendEmptyMessage(MyHandler.SUCCESS_LOCATION_USER_CHOOSE);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The MapView lifecycle must be forwarded, so the map is released before the activity goes
        // away.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
