/*
 * Gives every subclass a title-less window filled from the layout id returned by getLayoutResId,
 * then makes that layout's root view fit system windows so it is padded clear of the status bar.
 */
package com.belranix.android.main.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * @功能说明: App主要界面的抽象基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示指定布局到窗口中，免除一些默认布局的占用(如不显示标题)
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs inside onCreate, so getLayoutResId must not rely on state a subclass sets after
        // calling super.onCreate.
        setContentView(getLayoutResId());

		// 开启4.4状态栏透明模式时, 对状态栏进行处理
        ViewGroup rootViewGroup = findViewById(android.R.id.content);// 获取根view
		View firstChildView = rootViewGroup.getChildAt(0);// 获取第一部分view
		if(firstChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ViewCompat.setFitsSystemWindows(firstChildView, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @功能说明: 设置界面的布局
	 */
	protected abstract int getLayoutResId();
}
