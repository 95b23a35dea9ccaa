/*
 * Callback with one method that hands the implementer an int view value.
 */
package com.dorbelor.util;

public interface NewGuideOnViewChangeListener {
	void OnViewChange(int view);
}
