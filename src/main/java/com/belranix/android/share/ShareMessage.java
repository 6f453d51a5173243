/*
 * Mutable holder for the pieces of a share: title, body text, image URL, image resource id and
 * link URL, each read and written through a getter and setter pair.
 */
package com.belranix.android.share;

/* 分享内容信息类 */
public class ShareMessage {
	
	private String titleStr = null;
	private String textBodyStr = null;
	private String imageUrl = null;
	/**
	 * The string fields start null, but this one starts at -1 until setImageResource is called.
	 */
	private int imageResource = -1; 
	private String urlStr = null;
	
	
	public String getTitleStr() {
		return titleStr;
	}
	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}
	public String getTextBodyStr() {
		return textBodyStr;
	}
	public void setTextBodyStr(String textBodyStr) {
		this.textBodyStr = textBodyStr;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getImageResource() {
		return imageResource;
	}
	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}
	public String getUrlStr() {
		return urlStr;
	}
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}
	
}
