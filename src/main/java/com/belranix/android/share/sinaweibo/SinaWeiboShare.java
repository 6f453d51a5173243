/*
 * Launches WBShareActivity with the text, link and image resource held by this object, asking for
 * an all-in-one share of text, image and web page.
 */
package com.belranix.android.share.sinaweibo;

import android.content.Context;
import android.content.Intent;

public class SinaWeiboShare {
	public Context context = null;
	
	public String textBodyStr = null;
	public String urlStr = null;
	public int   imageResource = -1;
	
	public SinaWeiboShare(Context context,String textBodyStr,String urlStr,int imageResource){
		this.context = context;
		this.textBodyStr = textBodyStr;
		this.urlStr = urlStr;
		this.imageResource = imageResource;
	}

	public void share() {
		Intent intent = new Intent(context, WBShareActivity.class);
		
		// SHARE_ALL_IN_ONE makes WBShareActivity send a multi-message with authorization info
		// instead of checking the client's API level.
		intent.putExtra(WBShareActivity.KEY_SHARE_TYPE,WBShareActivity.SHARE_ALL_IN_ONE);
		intent.putExtra(WBShareActivity.shareText, true);
		intent.putExtra(WBShareActivity.shareImage, true);
		intent.putExtra(WBShareActivity.shareWebPage, true);
		intent.putExtra(WBShareActivity.shareMusic, false);
		intent.putExtra(WBShareActivity.shareVideo, false);
		intent.putExtra(WBShareActivity.shareVoice, false);
		
		intent.putExtra(WBShareActivity.shareTextStr, textBodyStr);
		// The web page gets an empty title and reuses the body text as its description.
		intent.putExtra(WBShareActivity.sharepageTitleStr, "");
		intent.putExtra(WBShareActivity.sharepageDescriptionStr, textBodyStr);
		intent.putExtra(WBShareActivity.shareWebPageStr, urlStr);
		intent.putExtra(WBShareActivity.shareImageResourceStr, imageResource);
		

		context.startActivity(intent);
	}

}
