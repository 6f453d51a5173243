// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker overlay.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;

    Marker(BaiduMap map, View view, LatLng position) {
        super(map, view);
        this.position = position;
    }
}
