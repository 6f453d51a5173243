/*
 * A TextView subclass that adds only the two standard constructors. Any ellipsizing comes from
 * attributes set on it.
 */
package com.belranix.android.customwidget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏中可省略显示的文字
 */
@SuppressLint("AppCompatCustomView")
public class EllipsizeText extends TextView {

    public EllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeText(Context context) {
        super(context);
    }
}
