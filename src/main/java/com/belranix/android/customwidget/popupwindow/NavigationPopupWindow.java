/*
 * Popup window whose content is inflated from a layout, sized by the caller, and dismissed by any
 * touch on its content. The constructor fixes the order: context is stored before initTab inflates
 * the view, and that view must exist before it becomes the content view, before initView narrows
 * its inner item row to 60% of the screen width, and before initListen attaches the dismiss
 * handler.
 */
package com.belranix.android.customwidget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belranix.android.R;
import com.belranix.android.common.config.Env;

public class NavigationPopupWindow extends PopupWindow {

    public static final int IMAGE_VIEW_POPUPWINDOW = 5;

    public NavigationPopupWindow(Context context, boolean isCheckInstallNavigationApp, int PopupWindowWidth, int PopupWindowHeight) {
        super(context);
        this.context = context;
        this.isCheckInstallNavigationApp = isCheckInstallNavigationApp;
        checkInstallNavigationApp();
        initTab();
        this.setWidth(PopupWindowWidth);
        this.setHeight(PopupWindowHeight);
        this.setContentView(navigationItemPopupWindowView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.gray_color)));
        initView();
        initListen();
    }

    private LinearLayout navigationItemLinearLayout = null;
    private Context context;
    private LayoutInflater navigationItemPopupWindowInflater;
    private View navigationItemPopupWindowView;

    private void initListen() {
        navigationItemPopupWindowView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    private void initTab() {
        navigationItemPopupWindowInflater = LayoutInflater.from(context);
        navigationItemPopupWindowView = navigationItemPopupWindowInflater.inflate(R.layout.navigation_item_popup_window, null);
    }

    public View getView(int id) {
        // Looks up a child inside the inflated content; findViewById gives null when the id is
        // absent.
        return navigationItemPopupWindowView.findViewById(id);
    }

    public void initView() {
        navigationItemLinearLayout = this.navigationItemPopupWindowView.findViewById(R.id.navigation_item);

        LinearLayout.LayoutParams navigationItemLinearLayoutLayoutParams =
                (LinearLayout.LayoutParams)navigationItemLinearLayout.getLayoutParams();
        // Example: a screen width of 1080 gives a row width of 648.
        navigationItemLinearLayoutLayoutParams.width = (int) (Env.SCREEN_WIDTH * 0.6);
        navigationItemLinearLayout.setLayoutParams(navigationItemLinearLayoutLayoutParams);
    }

    /**
     * Field initializers like this run before the constructor body, so the constructor's
     * assignment wins.
     */
    private boolean isCheckInstallNavigationApp = false;
    private void checkInstallNavigationApp() {
    }

}
