/*
 * Lets the user pick images from the system gallery. It opens the picker, collects one or more
 * returned Uris, turns each into a local path, and appends them to the shared
 * Bimp.tempSelectBitmap. It stops at PublicWay.num images and then finishes. Content Uris are
 * copied into the cache directory first, so later code always gets a file path.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.ImageItem;
import com.dorbelor.util.addpic.PublicWay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从手机相册选图片：打开系统的图片选择器，把选回的图片（文件或内容 Uri，内容先存成本地文件）
 * 加入 Bimp.tempSelectBitmap，最多 PublicWay.num 张，然后回到发布页
 */
public class AlbumActivity extends Activity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is recreated, the picker was already launched, so it is not opened a
		// second time.
		if (savedInstanceState != null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		try {
			startActivityForResult(intent, PICK);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
			List<Uri> uris = new ArrayList<Uri>();
			// A multi-selection arrives as ClipData, while a single pick may come only as getData.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
			for (Uri uri : uris) {
				// The limit is checked before each add. With a limit of 9 and 7 already chosen,
				// picking 4 adds 2 and then shows the toast.
				if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
					Toast.makeText(this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
					break;
				}
				String path = toFile(uri);
				// Images that failed to copy are skipped silently.
				if (path != null) {
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					Bimp.tempSelectBitmap.add(item);
				}
			}
		}
		// The activity finishes in every case, including cancel, so the screen beneath is shown
		// again.
		finish();
	}

	/** 文件 Uri 取其路径；内容 Uri 复制到缓存目录 */
	private String toFile(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Using nanoTime keeps the copied files from overwriting one another. The ".jpg" suffix is
		// used whatever the real format is.
		File file = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
