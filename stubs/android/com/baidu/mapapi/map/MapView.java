// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map view. Overlays are child views placed
// by BaiduMap; a click on the view itself is a map click at the last touch point (or the view centre).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean scaleControl;
    private boolean zoomControls = true;
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public BaiduMap getMap() {
        return map;
    }

    // 绘制由宿主做, 暂停与恢复时没有要停下或重新开始的
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        map.placeOverlays();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = e.getX();
            tapY = e.getY();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boolean noTouch = Float.isNaN(tapX);
        map.clickAt(noTouch ? getWidth() / 2f : tapX, noTouch ? getHeight() / 2f : tapY);
        tapX = tapY = Float.NaN;
        return true;
    }
}
