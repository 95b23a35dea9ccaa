/*
 * Callback taking current and total long values for progress reporting.
 */
package com.dorbelor.qiniu;

/**
 * 进度
 */
public interface IOnProcess {
	public void onProcess(long current, long total );
}
