// Stand-in for the Baidu map SDK (com.baidu.mapapi): base of overlay options.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
