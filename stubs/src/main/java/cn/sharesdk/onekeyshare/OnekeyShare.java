/*
 * Stand-in for ShareSDK's OnekeyShare (not served): a plain stand-in for the share dialog. It keeps what
 * is to be shared; show() reports the share as completed, as OnekeyShare's default callback does (a toast).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String platform;
	private boolean silent;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** one of the platforms' NAME */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** no client app signs in here */
	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
