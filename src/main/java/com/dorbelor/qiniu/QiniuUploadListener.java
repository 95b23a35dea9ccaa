/*
 * Callbacks for int progress, coded errors with a message, and success.
 */
package com.dorbelor.qiniu;

public interface QiniuUploadListener {
	void onProgress(int progress);

	void onError(int errorCode, String msg);

	void onSuccess(String domain);
}
