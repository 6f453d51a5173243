// Stand-in for the Baidu location SDK (com.baidu.location): no device here; fixes come from the
// position a run sets with setPosition, posted on the main looper (again every scanSpan ms if >= 1000).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
    private static BDLocation position;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation p = position;
            if (p != null) {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(copy(p));
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub; the real client uses it to reach the device's location
     * services.
     */
    public LocationClient(Context context) {
    }

    // 设置模拟位置,null表示无定位
    public static void setPosition(BDLocation location) {
        position = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private static BDLocation copy(BDLocation p) {
        BDLocation l = new BDLocation();
        l.setLatitude(p.getLatitude());
        l.setLongitude(p.getLongitude());
        l.setRadius(p.getRadius());
        return l;
    }
}
