/*
 * Reads images from a content Uri at reduced resolution and turns them into Base64 JPEG text for
 * upload. decodeSampledBitmapFromUri decodes in two passes: bounds first, then pixels at a
 * power-of-two sample size. compressImageToBase64 builds on it: it scales the long side down to
 * 1024, then lowers JPEG quality by 10 until the bytes fit in 200 KB or quality reaches 10.
 */
package com.dorbelor.ui.pelrivo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：按显示尺寸采样读取图片；上传前压缩为JPEG并转为Base64
 */
public class PictureCompresser {
	/** 上传图片的最大边长（像素） */
	private static final int UPLOAD_SIZE = 1024;
	/** 上传图片的最大字节数 */
	private static final int UPLOAD_MAX_BYTES = 200 * 1024;

	/**
	 * 读取不小于 reqWidth x reqHeight 的最小采样图片
	 */
	public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight, which is why the stream is opened twice.
		options.inJustDecodeBounds = true;
		decode(context, uri, options);
		// For example, a 4000 x 3000 photo with 1024 x 1024 requested gives 2, because 2000 and
		// 1500 both reach 1024 but 1000 does not. The image decodes at 2000 x 1500.
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = decode(context, uri, options);
		if (bitmap == null) {
			throw new IOException("无法读取图片：" + uri);
		}
		return bitmap;
	}

	/**
	 * 压缩图片（边长不超过1024，JPEG不超过200K），返回其Base64字符串
	 */
	public static String compressImageToBase64(Context context, Uri uri) throws IOException {
		Bitmap bitmap = decodeSampledBitmapFromUri(context, uri, UPLOAD_SIZE, UPLOAD_SIZE);
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longSide > UPLOAD_SIZE) {
			// Sampling can leave the long side above the limit. For example, 2000 x 1500 becomes
			// 2000*1024/2000 by 1500*1024/2000, which is 1024 x 768, keeping the aspect ratio.
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * UPLOAD_SIZE / longSide,
					bitmap.getHeight() * UPLOAD_SIZE / longSide, true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality goes 90, 80, … 10. If quality 10 is still above 200 KB, the loop stops and that
		// output is used as is.
		while (out.size() > UPLOAD_MAX_BYTES && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// NO_WRAP yields a single line with no inserted newlines.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Keeps doubling while a further halving still leaves both sides at or above the request,
		// so the decoded image is never smaller than asked.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
