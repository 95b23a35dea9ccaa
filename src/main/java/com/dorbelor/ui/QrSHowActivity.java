/*
 * Draws the string from the "userQR" extra as a square QR code whose side is 70% of the screen
 * width, and shows it. Encoding problems, including a missing or empty string, arrive as
 * WriterException and become a failure toast.
 */
package com.dorbelor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码：把志愿者的二维码内容（extra "userQR"）生成二维码图片显示，供扫码签到
 */
public class QrSHowActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_show);
		findViewById(R.id.vol_back).setOnClickListener(this);
		((TextView) findViewById(R.id.vol_title)).setText("我的二维码");
		// Integer math truncates. For example, a 1080-pixel-wide screen gives 1080 * 7 / 10 = 756,
		// so the bitmap is 756 x 756.
		int size = Util.getApp().getScreenWidth() * 7 / 10;
		try {
			((ImageView) findViewById(R.id.qrImg)).setImageBitmap(createQRImage(getIntent().getStringExtra("userQR"), size));
		} catch (WriterException e) {
			showToast("二维码生成失败", true);
		}
	}

	/** 生成边长为 size 的二维码图片 */
	private static Bitmap createQRImage(String content, int size) throws WriterException {
		// Missing and empty content both become WriterException, so the single catch in onCreate
		// covers them.
		if (content == null || "".equals(content)) {
			throw new WriterException("二维码内容为空");
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// A one-module blank border, smaller than the library's default, lets the symbol fill more
		// of the size x size area.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		// One ARGB int per pixel in row-major order, so pixel (x, y) sits at index y * size + x.
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Set modules are opaque black; all others are opaque white.
				pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vol_back) {
			finish();
		}
	}

	@Override
	public void getAccessNetSuccessData(String message, String result) {
	}
}
