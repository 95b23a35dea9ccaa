/*
 * Holds the shared, static list of picked images and helpers around it: sizing grid cells from the
 * screen width, decoding an image file downsampled to at most 1000 pixels per side, deleting a
 * file, and joining the picked paths into one string.
 */
package com.dorbelor.util.addpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorbelor.VolunteerApplication;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
	public static int max = 0;

	/**
	 * Shared selection read by GridViewAdapter and getImgsUrl; every caller sees and changes the
	 * same list.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static int GRIDVIEWSPACE=10;

	public static int GRIDVIEWHW=40;

	/**
	 * Cell side = (screen width − (num + 1) gaps of GRIDVIEWSPACE) / num; e.g. width 1080 and num
	 * 4 give (1080 − 50) / 4 = 257.
	 */
	public static int getGridViewWH(int num) {
		int wh = (m.framework.utils.Utils
				.getScreenWidth(VolunteerApplication.getApp()) - (num + 1)
				* GRIDVIEWSPACE)
				/ num;
		return wh;
	}

	public static Bitmap revitionImageSize(String path) throws IOException {
		Bitmap bm = null;
		if(!StringUtils2.isEmpty(path)){
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();

		// The first pass reads only the image size, so no pixel memory is allocated; the stream is
		// then closed and reopened for the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		// Finds the smallest power-of-two shift that fits both sides within 1000: a 3000×2000
		// image fails at i=0 and i=1 and passes at i=2, so inSampleSize is 4.
		int i = 0;
		int maxHeight = 1000;
		int maxWidth = 1000;
		// 每次将采样率翻倍，直到宽高都不超过上限
		while (true) {
			if ((options.outWidth >> i <= maxWidth)
					&& (options.outHeight >> i <= maxHeight)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bm = BitmapFactory.decodeStream(in, null, options);
				return bm;
			}
			i += 1;
		}
		}
		// Reached only for an empty path, which returns null.
		return bm;
	}

	public static boolean deleteTempFile(String path) throws IOException {
		File file=new File(path);
		// True when the file is missing or was deleted; false only when delete fails.
		boolean deleteIsOK = true;
		if (file != null && file.exists()) {
			if (!file.delete()) {
				deleteIsOK = false;
			}
		}
		Log.e("是否删除", deleteIsOK + "");
		return deleteIsOK;
	}

	public static String getImgsUrl() {
		StringBuffer picBuffer = new StringBuffer();
		String picURL = null;
		if (Bimp.tempSelectBitmap.size() > 0) {
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {

				picBuffer.append(";" + tempSelectBitmap.get(i).getImagePath());
			}
			picURL = Util.removeFenHaoDot(picBuffer + "");
		}
		return picURL;
	}
}
