/*
 * Declares one cancel method taking an interrupt flag and returning a boolean.
 */
package com.dorbelor.qiniu;

public interface ICancel {
	public boolean cancel(boolean mayInterruptIfRunning);
}
