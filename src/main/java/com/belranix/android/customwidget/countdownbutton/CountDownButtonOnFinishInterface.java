/*
 * Callback contract for a countdown button to report that its timer completed.
 */
package com.belranix.android.customwidget.countdownbutton;

public interface CountDownButtonOnFinishInterface {

    /*
    *   只有button的时间走完才会回调这个方法
    */
    void timeFinish();

}
