/*
 * Builds a dialog in code: a horizontal row holding a spinner and the given text. The padding
 * values are in pixels, not dp.
 */
package com.belranix.android.customwidget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈加文字
 */
public class LoadingDialog extends Dialog {

    /**
     * Public so callers can change the message while the dialog is showing.
     */
    public TextView textView;

    public LoadingDialog(Context context, String text) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(30, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }
}
