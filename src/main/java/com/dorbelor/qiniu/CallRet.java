/*
 * Abstract HTTP upload callback: subclasses implement success and failure, while init, progress
 * and pause default to doing nothing.
 */
package com.dorbelor.qiniu;

/**
 * HTTP 回调响应
 */
public abstract class CallRet implements IOnProcess{

	public void onInit(int token) {
		
	}

	public abstract void onSuccess(byte[] response);

	public abstract void onFailure(Exception ex);

	@Override
	public void onProcess(long current, long total) {
		
	}

	public void onPause(Object object) {
		
	}

}
