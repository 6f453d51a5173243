/*
 * Computes the point reached after travelling a distance from a start coordinate along a bearing,
 * using the spherical destination formula. The point is returned in a small immutable result type.
 */
package com.belranix.android.utils;

/**
 * 地图计算工具类
 */
public class MapUtils {
    /**
     * Because the radius is in metres, distance must be in metres too.
     */
    private static final double EARTH_RADIUS = 6371000;// 地球半径(米)

    /**
     * 从(longitude, latitude)沿方位角azimuth(度,正北顺时针)走distance米后的经纬度
     */
    public static LongitudeAndLatitudeResult computerLonLat(double longitude, double latitude, double azimuth, double distance) {
        // Returns null instead of a result when any input is NaN or infinite.
        if (!isFinite(longitude) || !isFinite(latitude) || !isFinite(azimuth) || !isFinite(distance)) {
            return null;
        }
        double lat1 = Math.toRadians(latitude);
        double lon1 = Math.toRadians(longitude);
        double brng = Math.toRadians(azimuth);
        // Angular distance in radians; for example, 111195 m gives about 0.01745, which is one
        // degree.
        double d = distance / EARTH_RADIUS;
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(brng));
        double lon2 = lon1 + Math.atan2(Math.sin(brng) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        // Adding 540 keeps the left side positive before %. A raw 190 becomes (730 % 360) - 180 =
        // -170.
        double lon = (Math.toDegrees(lon2) + 540) % 360 - 180;// 规范到[-180,180)
        // Latitude needs no wrapping, because asin already returns a value within plus or minus 90
        // degrees.
        double lat = Math.toDegrees(lat2);
        return new LongitudeAndLatitudeResult(lon, lat);
    }

    private static boolean isFinite(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v);
    }

    /**
     * 经纬度结果
     */
    public static class LongitudeAndLatitudeResult {
        private final double longitude;
        private final double latitude;

        public LongitudeAndLatitudeResult(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
