/*
 * Drives BaseActivity2.sendRequest through a minimal subclass that records what reaches
 * getAccessNetSuccessData. One case removes the active network and expects a false return, a toast
 * and no callback. The other sends to a local port that was just released and expects the callback
 * with the request's tag and a null result.
 */
package com.dorbelor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dorbelor.Jobs;
import com.dorbelor.util.CustomRequestParams;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** sendRequest: without a network nothing is sent; a failed request still ends in getAccessNetSuccessData with null. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

	/**
	 * Screen counts the callbacks and keeps the last arguments. message and result start as empty
	 * strings, so asserting null later proves the callback overwrote them.
	 */
	public static class Screen extends BaseActivity2 {
		int calls;
		String message = "", result = "";

		@Override
		public void getAccessNetSuccessData(String message, String result) {
			calls++;
			this.message = message;
			this.result = result;
		}

		@Override
		public void onClick(View v) {
		}
	}

	@Test
	public void noNetworkSendsNothing() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info is what selects the no-network branch. The URL on port
		// 1 is never reached, since calls must stay 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(screen.sendRequest("list", new CustomRequestParams(), "http://127.0.0.1:1/x"));
		assertEquals("未检测到网络，请检测网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.calls);
	}

	@Test
	public void failureEndsWithNull() throws Exception {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		int port;
		// Binding to port 0 lets the system pick a free port. Closing the socket at once leaves
		// that port with no listener.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort(); // closed again: the request is refused
		}
		assertTrue(screen.sendRequest("list", new CustomRequestParams(), "http://127.0.0.1:" + port + "/x"));
		// The callback arrives asynchronously, so calls is waited on before message and result are
		// read.
		Jobs.until(() -> screen.calls > 0);
		assertEquals("list", screen.message);
		assertEquals(null, screen.result);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
