/*
 * Stand-in for xUtils 2's BitmapLoadFrom (not served): where BitmapUtils took a shown image from.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, URI
}
