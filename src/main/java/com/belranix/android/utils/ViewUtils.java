/*
 * Converts dp to pixels and sets a view's margins.
 */
package com.belranix.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View工具类
 */
public class ViewUtils {
    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.33 gives 13.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置外边距
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // A view whose layout params carry no margins is left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // requestLayout makes the new margins take effect on the next layout pass.
            v.requestLayout();
        }
    }
}
