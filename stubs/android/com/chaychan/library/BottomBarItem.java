// Stand-in for the bottom bar library (com.chaychan.library): 底部导航的一项，图标和文字是布局里的子View
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BottomBarItem extends LinearLayout {

    public BottomBarItem(Context context) {
        super(context);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 第一个ImageView子View（图标）
    public ImageView getImageView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageView) {
                return (ImageView) getChildAt(i);
            }
        }
        return null;
    }
}
