/*
 * Static bitmap helpers that download an image over HTTP, read one from a file, round its corners,
 * and JPEG-compress it toward a size limit. The methods share no state.
 */
package com.belranix.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具类
 */
public class BitmapUtils {
    /**
     * 从网络地址获取图片,失败返回null
     */
    public static Bitmap getBitmapFromURL(String url) {
        // Declared outside the try so the outer finally can disconnect on every path.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, so a null result can also
                // mean the content was not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure ends here with null. That includes a malformed URL, or an error status
            // whose getInputStream throws.
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Clears the output to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // With SRC_IN, bitmap pixels are kept only where the rounded rectangle was painted, so the
        // corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 从文件读取图片
     */
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 质量压缩:大于pointLen(KB)时每次降低10的质量,最低到10
     */
    public static ByteArrayOutputStream compressBitmapImage(Bitmap bitmap, int quality, int pointLen) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The size is floored to whole KB, so with pointLen 100 anything under 101 KB passes. The
        // loop stops once quality is 10 or less, so the final value depends on the start. Starting
        // at 95, it steps 85, 75 and so on down to 15, then 5, and stops at 5.
        while (baos.size() / 1024 > pointLen && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }
}
