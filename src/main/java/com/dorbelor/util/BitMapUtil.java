/*
 * Reads a bitmap from a file, maps its EXIF orientation tag to 0, 90, 180 or 270 degrees, and
 * rotates a bitmap. Used together, the last two turn a photo upright.
 */
package com.dorbelor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片读取与旋转
 */
public class BitMapUtil {
	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 照片的拍摄方向（0、90、180、270 度） */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored and transposed orientations are not listed, so they count as 0, like
			// ORIENTATION_NORMAL.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// A file whose EXIF data cannot be read counts as not rotated.
			return 0;
		}
	}

	/** 把图片旋转 angle 度 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Returns a new bitmap whose width and height are swapped for 90 or 270 degrees; filtering
		// smooths the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
