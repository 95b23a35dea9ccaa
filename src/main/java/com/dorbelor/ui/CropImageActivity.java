/*
 * Crops a head image. The image at the "path" extra is decoded at reduced size and shown. On OK,
 * the centred square is cut out, scaled to HEAD_SIZE, saved as a JPEG in the cache, and its path
 * is returned with RESULT_OK. A missing or undecodable image closes the screen at once.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像：显示 extra "path" 的图片，确定后裁取中间的正方形并缩放为头像大小，
 * 存为文件，以 extra "path" 返回（RESULT_OK）
 */
public class CropImageActivity extends BaseActivity2 {
	/** 头像边长 **/
	private static final int HEAD_SIZE = 300;
	/**
	 * Decoded once in onCreate and reused by the OK click.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		findViewById(R.id.cropOk).setOnClickListener(this);
		findViewById(R.id.cropCancel).setOnClickListener(this);
		bitmap = decode(getIntent().getStringExtra("path"));
		// The screen closes straight away, so onClick never sees a null bitmap.
		if (bitmap == null) {
			showToast("图片没找到", true);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.cropImg)).setImageBitmap(bitmap);
	}

	/** 按不超过 1024 的边长读取图片 */
	private static Bitmap decode(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first pass reads only the dimensions, with no pixels, so that a sample size can be
		// chosen.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample until the longer side fits within 1024. For 4000x3000: 4000, then
		// 2000, then 1000, so the sample is 4 and the result is 1000x750.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 1024) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cropOk:
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// The offsets centre the square. For 1000x750 the side is 750 and the crop starts at x
			// 125, y 0.
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
			Bitmap head = Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
			File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// Quality 90 is used. If the write fails, the user gets a toast and stays on the
				// screen.
				head.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				showToast("图片保存失败", true);
				return;
			}
			Intent data = new Intent();
			data.putExtra("path", file.getAbsolutePath());
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.cropCancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty because this screen makes no network requests.
	 */
	@Override
	public void getAccessNetSuccessData(String message, String result) {
	}
}
