/*
 * Carries a caller-supplied object into three-argument onError and onSuccess overloads for
 * subclasses to override, and ignores progress.
 */
package com.dorbelor.qiniu;

public class OperationQiniuUploadListener implements QiniuUploadListener {

	private Object obj;
	public OperationQiniuUploadListener(Object obj){
		this.obj = obj;
	}
	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onError(int errorCode, String msg) {
		this.onError(errorCode, msg, obj);

	}
	public  void onError(int errorCode, String msg,Object obj){
		
	}

	@Override
	public void onSuccess(String domain) {
		// An exception from the subclass success handler is printed and passed to onError with
		// code 0 and its message.
		try {
			this.onSuccess(domain, obj);
		} catch (Exception e) {
			e.printStackTrace();
			this.onError(0, e.getMessage(), obj);
		}

	}
	public void onSuccess(String domain,Object obj) throws Exception {
		
	}

}
