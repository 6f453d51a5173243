// Stand-in for the bottom bar library (com.chaychan.library): 底部导航栏，子View为BottomBarItem，
// 点击非当前项时选中它并回调监听器
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {

    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (position == mCurrentItem) {
                return;
            }
            int previous = mCurrentItem;
            setCurrentItem(position);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected((BottomBarItem) v, previous, position);
            }
        }
    };

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookItems();
        setCurrentItem(mCurrentItem);
    }

    private void hookItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(mItemClickListener);
        }
    }

    // 选中某项，不回调监听器
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
        // 之后加入的项也能响应点击
        hookItems();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
