// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map of one MapView. Markers are ImageView
// children centred on their point; pixels per degree = 256 * 2^zoom / 360 from the map centre, y southwards.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    private LatLng centre;
    private float zoom = 12f;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The flag is only stored here and no location layer is drawn, whereas the real map shows one
     * when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    /**
     * The new centre and zoom take effect at once in this stub, unlike the real SDK, which
     * animates the change.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) {
            centre = update.status.target;
        }
        if (!Float.isNaN(update.status.zoom)) {
            zoom = update.status.zoom;
        }
        view.requestLayout();
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only MarkerOptions work in this stub, and other overlay options throw
        // ClassCastException; the real SDK also draws shapes such as polylines.
        MarkerOptions o = (MarkerOptions) options;
        if (centre == null) {
            centre = o.position;
        }
        ImageView iv = new ImageView(view.getContext());
        if (o.icon != null) {
            iv.setImageBitmap(o.icon.bitmap);
        }
        iv.setZ(o.zIndex);
        final Marker marker = new Marker(this, iv, o.position);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        view.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        for (Marker m : markers) {
            view.removeView(m.view);
        }
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void remove(Overlay overlay) {
        markers.remove(overlay);
        view.removeView(overlay.view);
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    // 按投影摆放标注,MapView布局时调用
    void placeOverlays() {
        double ppd = pixelsPerDegree();
        for (Marker m : markers) {
            View v = m.view;
            int x = (int) Math.round(view.getWidth() / 2.0 + (m.position.longitude - centre.longitude) * ppd);
            int y = (int) Math.round(view.getHeight() / 2.0 - (m.position.latitude - centre.latitude) * ppd);
            int left = x - v.getMeasuredWidth() / 2;
            int top = y - v.getMeasuredHeight() / 2;
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
    }

    // 地图表面点击:像素反投影为经纬度
    void clickAt(float x, float y) {
        if (mapClickListener == null) {
            return;
        }
        LatLng c = centre != null ? centre : new LatLng(0, 0);
        double ppd = pixelsPerDegree();
        double lat = c.latitude - (y - view.getHeight() / 2.0) / ppd;
        double lon = c.longitude + (x - view.getWidth() / 2.0) / ppd;
        mapClickListener.onMapClick(new LatLng(lat, lon));
    }
}
