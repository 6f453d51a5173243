package com.belranix.android.main.listener;

import android.view.View;

/**
 * 
 * 对所有的Fragment做的一些基本的处理
 *
 */
public interface BaseFragmentProcessListener {
	
	/**
	 * 初始化Fragment的View的时候
	 * @param fragmentView
	 */
	public void initView(View fragmentView);
	
	
	/**
	 * 设置监听器的时候
	 */
	public void setListener();
}
