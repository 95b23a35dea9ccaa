/*
 * Holds a picked image's path and caches its reduced bitmap. The cache is transient, so it is
 * reloaded after deserialization.
 */
package com.dorbelor.util.addpic;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

/** 一张已选图片：本地路径，缩小后的位图在首次使用时读出 */
public class ImageItem implements Serializable {
	private String imagePath;
	private transient Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
		// Clearing the cache makes the next getBitmap call load the new path.
		this.bitmap = null;
	}

	public Bitmap getBitmap() {
		if (bitmap == null) {
			try {
				bitmap = Bimp.revitionImageSize(imagePath);
			} catch (IOException e) {
				// On failure, null is returned and the next call tries again.
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
