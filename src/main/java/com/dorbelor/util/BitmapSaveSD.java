/*
 * Saves bitmaps as JPEG files in a zyzg folder on external storage. It derives file names from
 * image URLs and tells the media scanner about each saved file so it appears in the gallery.
 */
package com.dorbelor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到 SD 卡
 */
public class BitmapSaveSD {
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 图片保存目录（以 / 结尾），不存在则创建 */
	public static String getDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), "zyzg");
		// mkdirs returns false when the folder already exists; only the path is needed, so the
		// result is ignored.
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/** 由图片地址得到文件名，去掉参数，没有扩展名时加 .jpg */
	public static String convertUrlToFileName2(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (name.contains("?")) {
			name = name.substring(0, name.indexOf('?'));
		}
		// For example, ".../img/123?w=200" becomes "123" and then "123.jpg", while "photo.png" is
		// kept as is.
		return name.contains(".") ? name : name + ".jpg";
	}

	/** 保存为 JPEG 并通知相册 */
	public static void saveBitmap(String dir, String fileName, Bitmap bitmap, Context context) {
		File file = new File(dir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the cost of file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			// Without this broadcast, the new file may not show up in the gallery until the next
			// media scan.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(context, "保存路径:" + file.getPath(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
