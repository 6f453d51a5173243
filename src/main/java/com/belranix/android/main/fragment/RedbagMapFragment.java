/*
 * Shows a map centred on the device's location, draws red-packet markers fetched from the server
 * around that location, and routes marker taps and button presses to the host activity's web
 * frame. initView sets up the map and starts a location client. Each fix that MyLocationListenner
 * accepts updates the location layer and requests the list through RedbagAction. Its callback,
 * redbagActionInterface, parses the coordinates and calls initMarker to redraw. The flags
 * isFirstLoc and isLocationSuccess gate this loop: once a usable fix latches, later fixes are
 * ignored until reloadUserRedbag or resetOverlay clears the flags. mMarkerList and
 * newRedbagMapList share indexes, so a tapped marker maps back to its record.
 */
package com.belranix.android.main.fragment;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.belranix.android.R;
import com.belranix.android.common.config.Interface;
import com.belranix.android.customwidget.webview.WebViewCookie;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.bean.UserRedbagBean;
import com.belranix.android.main.business.redbag.RedbagAction;
import com.belranix.android.main.business.redbag.RedbagActionInterface;
import com.belranix.android.main.business.web.LoadWeb;
import com.belranix.android.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * bmapapi地图片段
 */
public class RedbagMapFragment extends Fragment{
    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public RedbagMapFragment(){

    }

    //当前所在的activity
    public MyActivity activity;
    public Context context;
    //定位
    public MyLocationListenner myListener = new MyLocationListenner();
    private Double lastX =0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private LatLng currentLatLng = null;
    private BDLocation currentLocation = null;
    private float direction;
    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * Stays true until the next accepted fix, which re-centres the camera and sets it false;
     * reloadUserRedbag and onDestroy set it back to true.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;
    private float zoom = 17.0f;     //地图缩放级别
    /**
     * Radius used for the location circle and the scope label; it starts at 500 and doFinishLoad
     * replaces it with the server's redbag_meters.
     */
    private int accuracy =500;      //百度地图红包覆盖半径
    /**
     * Latch: while true, onReceiveLocation drops every fix, which stops both location-layer
     * updates and server requests until something sets it false again.
     */
    private boolean isLocationSuccess =false;
    private SensorManager mSensorManager;
    //定位模式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private float mCurrentAccracy;
    private UiSettings mUiSettings;

    //红包范围标注相对定位点的方位角
    private final double azimuth = 180; //正南

    //红包范围标注到定位点的距离
    private int redbagScopeDistance = 100+accuracy;
    //地图上的按钮
    private ImageView redbagRefleshBtn=null;
    private ImageView sendPersonRedbagBtn =null;
    private ImageView sendBusinessRedbagBtn =null;
    private ImageView myRedbagBtn =null;

    //红包覆盖物
    private ArrayList<Marker> mMarkerList = null;
    /**
     * Positions parsed in doFinishLoad, in the same order as newRedbagMapList; initMarker draws
     * one marker for each entry.
     */
    private ArrayList<LatLng> mMarkerLatLngList = null;
    /**
     * Label marker placed south of the fix; the click listener compares against it by reference to
     * tell it apart from red-packet markers.
     */
    private Marker increaseRedbagScopeMarker = null;
    /**
     * Every icon created by the last initMarker run, kept so that clearBitmapDescriptor can
     * recycle them before the next redraw or on destroy.
     */
    private ArrayList<BitmapDescriptor> bitmapDescriptorList = null;
    /**
     * Raw server records; index i describes the marker at index i of mMarkerList, and its id,
     * title and avatar are read when that marker is tapped.
     */
    private ArrayList< HashMap<String, String> > newRedbagMapList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MyActivity and throws ClassCastException otherwise; the
        // activity is used later to switch to the web frame and to open a red packet.
        activity = (MyActivity) getActivity();
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mapFragmentView = inflater.inflate(R.layout.fragment_redbag_map,null);
        initView(mapFragmentView);
        return mapFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must follow the fragment's lifecycle, so resume and pause are forwarded to
        // it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("\u5c0f\u660e:","RedbagMapFragment\u88ab\u9500\u6bc1\u4e86");
        // Updates stop first, then the layer is disabled and the view destroyed; setting mMapView
        // to null makes any late callback in onReceiveLocation return early.
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        // The flags are reset and the icons recycled so that a recreated view starts with a fresh
        // first fix and a fresh fetch.
        isFirstLoc =true;
        clearBitmapDescriptor();
        isLocationSuccess = false;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Log.d("\u5c0f\u660e:","RedbagMapFragment\u6062\u590d\u4e86");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 用于bmapapi地图中
     */
    public void initView(View view){
        mMapView = view.findViewById(R.id.bmapView);
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
        }
        mMapView.showScaleControl(true);
        mMapView.showZoomControls(false);

        //getMap()获取百度地图对象
        mBaiduMap = mMapView.getMap();

        //设置UI
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(true);//地图缩放
        mUiSettings.setScrollGesturesEnabled(true);//地图拖动
        // Only zoom and pan gestures stay on; with rotation, tilt and the compass off, the map
        // stays north-up.
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(context);
        // The listener is registered before start() so that the first fix reaches
        // onReceiveLocation.
        mLocClient.registerLocationListener(myListener);

        //配置定位
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix about every 1000 ms; the isLocationSuccess latch filters each one.
        option.setScanSpan(1000);//定位更新的时间
        mLocClient.setLocOption(option);
        mLocClient.start();

        //初始化标注点击监听事件
        initMarkerClickListener();

        //其他组件初始化
        redbagRefleshBtn =  view.findViewById(R.id.redbag_reflesh);
        sendPersonRedbagBtn =  view.findViewById(R.id.send_person_redbag);
        sendBusinessRedbagBtn =  view.findViewById(R.id.send_business_redbag);
        myRedbagBtn =  view.findViewById(R.id.my_redbag);
        // The buttons are looked up before their listeners are attached, because each init method
        // dereferences its field.
        initRedbagRefleshListener();
        initSendPersonRedbagListener();
        initSendBusinessRedbagListener();
        initmyRedbagListener();

    }

    /**
     * 打点
     */
    public void initMarker(BDLocation location){
        if (location == null) {
            return;
        }
        // Wipes every overlay, drops the stale marker references and recycles the previous icons
        // before building a new batch.
        mBaiduMap.clear();
        clearOverlay();
        // 上一批图标不再用了, 先回收
        clearBitmapDescriptor();

        //创建覆盖物list
        mMarkerList = new ArrayList<Marker>();
        bitmapDescriptorList = new ArrayList<BitmapDescriptor>();

         View markView;
         // Creates one icon and one marker per position; this loop order keeps mMarkerList aligned
         // with newRedbagMapList for the tap lookup.
         for(int i =0; i<mMarkerLatLngList.size();i++){
            //1.创建BitmapDescriptor并且添加到list中
             BitmapDescriptor redbagDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.redbag_1);
             bitmapDescriptorList.add(redbagDescriptor);

             //2.准备标注的点对像
             MarkerOptions redbagOptions = new MarkerOptions()
                     .position(mMarkerLatLngList.get(i))//设置标注点的位置
                     .icon(redbagDescriptor)//设置标注点的图标
                     .zIndex(9)//设置标注点的Z轴坐标
                     .draggable(false);//设置标注点是否可以拖拽

             //3.添加标注,并且添加覆盖物到list
             Marker redbagMarker = (Marker)mBaiduMap.addOverlay(redbagOptions);
             mMarkerList.add(redbagMarker);
         }

        //显示红包范围图
        //获取红包范围标注点
        MapUtils.LongitudeAndLatitudeResult locationResult = MapUtils.computerLonLat(location.getLongitude(),location.getLatitude(),azimuth,redbagScopeDistance);
        // The label marker sits redbagScopeDistance from the fix at azimuth 180: with the default
        // accuracy of 500 that distance is 600, and a server value of 300 makes it 400. Nothing is
        // drawn when MapUtils returns null.
        if(locationResult!=null){
            //1.加载布局文件
            markView = activity.getLayoutInflater().inflate(R.layout.fragment_redbag_scope_layot,null);

            //2.设置范围文字
            TextView mTextView = markView.findViewById(R.id.redbag_scope);
            // The label shows the current accuracy followed by a unit suffix.
            mTextView.setText(this.accuracy+"\u7c73");

            //3.创建BitmapDescriptor
            BitmapDescriptor increaseRedbagScopeDescriptor = BitmapDescriptorFactory.fromView(markView);
            // This icon also joins the list, so the next clearBitmapDescriptor recycles it too.
            bitmapDescriptorList.add(increaseRedbagScopeDescriptor);

            //4.准备标注的点对像
            MarkerOptions redbagScopeOptions = new MarkerOptions()
                    .position(new LatLng(locationResult.getLatitude(),locationResult.getLongitude()))//设置标注点的位置
                    .icon(increaseRedbagScopeDescriptor)//设置标注点的图标
                    .zIndex(9)//设置标注点的Z轴坐标
                    .draggable(false);//设置标注点是否可以拖拽

            //5.添加覆盖物
            increaseRedbagScopeMarker = (Marker)mBaiduMap.addOverlay(redbagScopeOptions);
        }

    }

    /**
     * 初始化标注点击监听事件
     * 点击逻辑：
     * 1.判断点击了哪一个红包
     * 2.根据点击的红包Index,打开红包
     */
    public void initMarkerClickListener(){

        if(mBaiduMap ==null){
            return;
        }
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A reference check; the label marker opens a web page instead of a red packet.
                if (increaseRedbagScopeMarker ==marker) {
                    //点击对象是增加红包选项
                    activity.showWebviewFrameAndHideRedbagFrame();
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.DISTRIBUTORPOSTER_URL);
                    return true;
                }
                //打开某一个红包
                int mMarkerListSize = mMarkerList.size();
                // Linear search by reference; the matching index selects the record in
                // newRedbagMapList. A tap on an unknown marker does nothing, and true is returned
                // either way, so the tap counts as handled.
                for (int i=0; i<mMarkerListSize;i++){
                    if (mMarkerList.get(i) == marker) {
                        HashMap<String, String> orderInfoMap = newRedbagMapList.get(i);
                        String order_id = orderInfoMap.get("id");
                        String order_title = orderInfoMap.get("title");
                        String order_avatar = orderInfoMap.get("avatar");
                        activity.showOpenRedbagView(order_id,order_title,order_avatar);
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 地图监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // location或mapView为空、或已定位成功则不处理
            if (location == null || mMapView == null||isLocationSuccess) {
                return;
            }

            //获取地图定位经纬度
            currentLocation = location;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .accuracy(accuracy)
                    .build();

            //设置定位数据
            mBaiduMap.setMyLocationData(locData);

            //是否第一次定位，是就移动地图到定位点
            if (isFirstLoc) {
                // Only the first accepted fix moves the camera, animating to the fix at zoom 17,
                // so later fixes leave the user's view alone.
                isFirstLoc = false;
                currentLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentLatLng).zoom(zoom);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            /*保证获取到了定位数据*/
            if (mCurrentLat >0 && mCurrentLon >0) {
                // Only a fix with both coordinates above 0 sets the latch; otherwise the next fix,
                // about a second later, is processed again.
                isLocationSuccess =true;
            }

            // Runs for every accepted fix, so until the latch is set, each update sends a new
            // request; currentLocation has to be stored before this call.
            reloadUserRedbagFromServer();
        }

        public void onReceivePoi(BDLocation location) {
        }
    }

    /**
     * 更新地图上覆盖物
     */
    public void initRedbagRefleshListener(){
       redbagRefleshBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {//下面是按按钮的时候的逻辑
               reloadUserRedbag();
           }
       });
    }

    /**
     * 刷新页面获取地图数据
     */
    public void reloadUserRedbag(){

        //是否登录
        if(!new WebViewCookie().hasUserLogin()){
            // When the user is not logged in, this switches to the web frame and loads the login
            // page, leaving both flags untouched.
            activity.showWebviewFrameAndHideRedbagFrame();
            LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.LOGIN_URL);
            return;
        }

        //更改地图状态
        isFirstLoc =true;
        // Clearing both flags lets the next fix re-centre the map and start a new server fetch;
        // nothing is fetched directly here.
        isLocationSuccess = false;
    }

    /**
     * 从服务器获取地图红包数据
     */
    public void reloadUserRedbagFromServer(){
        // Reads the last accepted fix; currentLocation is null before any fix is stored, so call
        // this only after onReceiveLocation has run.
        new RedbagAction().getMapRedbagList(redbagActionInterface, this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
    }

    /**
     * 地图红包数据加载完成的回调
     */
     public RedbagActionInterface redbagActionInterface =  new RedbagActionInterface() {
         @Override
         public void doFinishLoad(UserRedbagBean bean) {
             // The server radius drives both the circle and the label distance; for example, 250
             // gives a redbagScopeDistance of 350.
             accuracy = bean.getRedbag_meters();
             redbagScopeDistance = 100+accuracy;
             locData = new MyLocationData.Builder()
                     // 此处设置开发者获取到的方向信息，顺时针0-360
                     .direction(mCurrentDirection)
                     .latitude(mCurrentLat)
                     .longitude(mCurrentLon)
                     .accuracy(accuracy)
                     .build();
             // The location data is rebuilt from the stored coordinates, so the circle shows the
             // new radius without waiting for a fix.
             mBaiduMap.setMyLocationData(locData);

             //更新完成后显示红包
             mMarkerLatLngList = new ArrayList<LatLng>();
             newRedbagMapList = bean.getUser_redbag_list();
             // Each record needs latitude and longitude strings; Double.valueOf throws on a
             // missing or non-numeric value.
             for(HashMap<String, String> item:newRedbagMapList){
                 Double latitude = Double.valueOf(item.get("latitude"));
                 Double longitude = Double.valueOf(item.get("longitude"));
                 LatLng latLng = new LatLng(latitude, longitude);
                 mMarkerLatLngList.add(latLng);
             }

             //打点
             initMarker(currentLocation);
         }
    };

    /**
     * 支付申投红包
     */
    public void initSendPersonRedbagListener(){
        sendPersonRedbagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //是否登录
                if(!new WebViewCookie().hasUserLogin()){
                    // Logged-out users get the login page instead; either way, the web frame is
                    // shown afterwards.
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.LOGIN_URL);
                }else{
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.REDBAG_USER_ADD_URL);
                }
                activity.showWebviewFrameAndHideRedbagFrame();
            }
        });
    }

    /**
     * 支付申投红包
     */
    public void initSendBusinessRedbagListener(){
        sendBusinessRedbagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //是否登录
                if(!new WebViewCookie().hasUserLogin()){
                    // Same login check as the personal button, but loads the seller page.
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.LOGIN_URL);
                }else{
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.REDBAG_SELLER_ADD_URL);
                }
                activity.showWebviewFrameAndHideRedbagFrame();
            }
        });
    }

    /**
     * 打开我的红包页面
     */
    public void initmyRedbagListener(){
        myRedbagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //是否登录
                if(!new WebViewCookie().hasUserLogin()){
                    // Same login check, but loads the order detail page.
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.LOGIN_URL);
                }else{
                    LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.REDBAG_ORDER_DETAIL_URL);
                }
                activity.showWebviewFrameAndHideRedbagFrame();
            }
        });
    }

    /**
     * 清空红包操作
     */
    public void clearOverlay(){
        // If nothing has been drawn yet, there is nothing to clear.
        if(mMarkerList ==null){
            return;
        }

        if(!mMarkerList.isEmpty()){
            // Only the references are dropped here; in initMarker, mBaiduMap.clear() removes the
            // map's own markers.
            mMarkerList.clear();
        }

        increaseRedbagScopeMarker.remove();
    }

    public void resetOverlay(){
        // Also clears the latch, so the next fix fetches the list and redraws the markers.
        clearOverlay();
        isLocationSuccess = false;
    }

    public void clearBitmapDescriptor(){
        if(bitmapDescriptorList ==null){
            return;
        }
        //先回收bitmapDescriptor,再将list清空
        if(!bitmapDescriptorList.isEmpty()){
            // Each icon is recycled before the list is emptied; the list object itself is kept.
            for(int i =0;i<bitmapDescriptorList.size();i++){
                bitmapDescriptorList.get(i).recycle();
            }
            bitmapDescriptorList.clear();
        }
    }
}
