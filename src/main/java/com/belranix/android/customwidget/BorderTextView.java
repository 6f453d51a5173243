/*
 * Text view that paints a 5-pixel line along its bottom edge, colored from a hex string field;
 * setBorder restores the configured color and clearBorder swaps in a transparent one, each forcing
 * a redraw.
 */
package com.belranix.android.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.android.common.config.Interface;

@SuppressLint("AppCompatCustomView")
public class BorderTextView extends TextView {
    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderTextView(Context context) {
        super(context);
    }

    public String toolbarBtnBorderBottomColor = Interface.TOOL_BAR_BTN_BORDER_BOTTOM_COLOR;
    private int sroke_width = 5;

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // A null color string falls back to black; a malformed one makes Color.parseColor throw.
        if (this.toolbarBtnBorderBottomColor != null){
            paint.setColor(Color.parseColor(this.toolbarBtnBorderBottomColor));
        }else {
            paint.setColor(Color.BLACK);
        }
        paint.setStrokeWidth(sroke_width);
        // The line sits at height minus stroke width, e.g. height 100 gives y 95, so the stroke
        // stays inside the view.
        canvas.drawLine(0, this.getHeight() - sroke_width, this.getWidth(),
                this.getHeight() - sroke_width, paint);
        // Drawn before super so the text paints over the line.
        super.onDraw(canvas);
    }

    public void setBorder(){
        this.toolbarBtnBorderBottomColor = Interface.TOOL_BAR_BTN_BORDER_BOTTOM_COLOR;
        this.invalidate();
    }

    public void clearBorder(){
        this.toolbarBtnBorderBottomColor = "#00000000";
        this.invalidate();
    }

}
