// Stand-in for the Baidu map SDK (com.baidu.mapapi): my-location layer settings.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
