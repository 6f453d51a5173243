/*
 * A button that disables itself when started and shows the whole seconds left on each tick. When
 * the time runs out it clears its text, enables itself again and calls the finish listener.
 * initCountDownTimer must run before startCount. It must run again after setCount for a new length
 * to take effect.
 */
package com.belranix.android.customwidget.countdownbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 倒计时按钮: 倒计时中不可用并显示剩余秒数, 结束后回调
 */
@SuppressLint("AppCompatCustomView")
public class CountDownButton extends Button {

    // 倒计时总时长(毫秒)
    private long count = 60 * 1000;
    private CountDownTimer countDownTimer = null;
    private CountDownButtonOnFinishInterface countDownButtonOnFinishInterface = null;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context) {
        super(context);
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setCountDownButtonOnFinishInterface(CountDownButtonOnFinishInterface countDownButtonOnFinishInterface) {
        this.countDownButtonOnFinishInterface = countDownButtonOnFinishInterface;
    }

    /**
     * 按当前时长重建计时器
     */
    public void initCountDownTimer() {
        // Cancels the old timer so that two timers cannot update the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down; for example, 59400 ms left shows "59s".
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText("");
                setEnabled(true);
                if (countDownButtonOnFinishInterface != null) {
                    countDownButtonOnFinishInterface.timeFinish();
                }
            }
        };
    }

    public void startCount() {
        setEnabled(false);
        // Requires initCountDownTimer to have run, because countDownTimer starts as null.
        countDownTimer.start();
    }
}
