/*
 * Stand-in for xUtils 2's BitmapUtils (not served): display() reads an image from an http(s) URL
 * (HttpURLConnection) or a file path on a background thread, decodes it with BitmapFactory and shows it on
 * the main thread: as the image of an ImageView, as the background of another view. The configured
 * loading image shows meanwhile, the failed image on failure; a given BitmapLoadCallBack gets the result
 * instead. Decoded images stay in a memory cache shared by all instances.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** the last uri asked for each view (main thread only): a late image for a recycled list row is dropped */
	private static final Map<View, String> WANTED = new WeakHashMap<View, String>();
	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		config.loadingDrawable = context.getDrawable(resId);
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		config.loadFailedDrawable = context.getDrawable(resId);
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
		config.bitmapConfig = bitmapConfig;
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultCallBack<T>();
		Bitmap cached = TextUtils.isEmpty(uri) ? null : CACHE.get(uri);
		if (TextUtils.isEmpty(uri) || cached != null) {
			WANTED.remove(container);
			if (cached != null) {
				cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			} else {
				cb.onLoadFailed(container, uri, config.loadFailedDrawable);
			}
			return;
		}
		WANTED.put(container, uri);
		show(container, config.loadingDrawable);
		Handler main = new Handler(Looper.getMainLooper());
		Bitmap.Config bitmapConfig = config.bitmapConfig;
		EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				long total;
				InputStream in;
				if (uri.startsWith("http://") || uri.startsWith("https://")) {
					HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
					conn.setConnectTimeout(15 * 1000);
					conn.setReadTimeout(15 * 1000);
					in = conn.getInputStream();
					total = conn.getContentLengthLong();
				} else {
					File file = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
					in = new FileInputStream(file);
					total = file.length();
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (InputStream is = in) {
					byte[] buf = new byte[8192];
					long current = 0;
					for (int n; (n = is.read(buf)) != -1;) {
						out.write(buf, 0, n);
						current += n;
						long now = current;
						if (total > 0) {
							main.post(() -> {
								if (uri.equals(WANTED.get(container))) {
									cb.onLoading(container, uri, config, total, now);
								}
							});
						}
					}
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = bitmapConfig;
				bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), opts);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap result = bitmap;
			main.post(() -> {
				if (!uri.equals(WANTED.get(container))) {
					return;
				}
				WANTED.remove(container);
				if (result == null) {
					cb.onLoadFailed(container, uri, config.loadFailedDrawable);
				} else {
					CACHE.put(uri, result);
					cb.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
				}
			});
		});
	}

	private static void show(View view, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	/** without a callback of the caller's: the image goes onto the view */
	private static class DefaultCallBack<T extends View> extends BitmapLoadCallBack<T> {
		@Override
		public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			show(container, new BitmapDrawable(container.getResources(), bitmap));
		}

		@Override
		public void onLoadFailed(T container, String uri, Drawable drawable) {
			show(container, drawable);
		}
	}
}
