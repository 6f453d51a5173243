/*
 * Callback interface receiving a boolean each time the ellipsized state changes.
 */
package com.belranix.android.customwidget.textview;

public interface EllipsizeListener {
    void ellipsizeStateChanged(boolean ellipsized);
}
