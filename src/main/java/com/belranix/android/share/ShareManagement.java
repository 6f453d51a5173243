/*
 * Keeps the context and share message given to its constructor in package-private fields.
 */
package com.belranix.android.share;

import android.content.Context;

public class ShareManagement {
	Context context = null;
	ShareMessage shareMessage = null;
	
	public ShareManagement(Context context,ShareMessage shareMessage){
		this.context = context;
		this.shareMessage = shareMessage;
	}
}
