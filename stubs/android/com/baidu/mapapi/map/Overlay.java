// Stand-in for the Baidu map SDK (com.baidu.mapapi): an item added to a BaiduMap, shown as a child view.
package com.baidu.mapapi.map;

import android.view.View;

public abstract class Overlay {
    final BaiduMap map;
    final View view;

    Overlay(BaiduMap map, View view) {
        this.map = map;
        this.view = view;
    }

    public void remove() {
        map.remove(this);
    }
}
