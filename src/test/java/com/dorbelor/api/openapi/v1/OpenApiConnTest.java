/*
 * Tests OpenApiConn's reply parsing and its error reporting against a closed port and a local
 * server that fails after reading the body.
 */
package com.dorbelor.api.openapi.v1;

import static org.junit.Assert.*;

import com.dorbelor.api.openapi.v1.conn.MyRegActivityConn;
import com.dorbelor.api.openapi.v1.domain.conn.MyRegActivityConnRes;
import com.dorbelor.api.openapi.v1.domain.res.MyRegActivityResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class OpenApiConnTest {

	/**
	 * Minimal connection for the network tests: fixed URL, a fixed JSON body, and parseResContent
	 * returning the raw reply string.
	 */
	static class PostConn extends OpenApiConn<String> {
		private final String url;
		PostConn(String url) { super("client", "token"); this.url = url; }
		@Override protected String setReqUrl() { return url; }
		@Override protected String setReqContent() { return "{\"groupCode\":\"G1\"}"; }
		@Override protected String parseResContent() { return resStr; }
	}

	@Test
	public void pagedReplyParsedIntoBeans() {
		OpenApiConn<MyRegActivityConnRes> conn = new MyRegActivityConn("client", "token", null);
		// Sets the raw reply directly so parsing is checked without any network call.
		conn.resStr = "{\"ret\":0,\"msg\":\"ok\",\"result\":{\"result\":[{\"activityCode\":\"A1\",\"activityName\":\"清洁河道\"}]}}";
		MyRegActivityConnRes res = conn.parseResContent();
		assertEquals(0, res.getRet());
		assertEquals("ok", res.getMsg());
		MyRegActivityResponse act = res.getResult().getResult().get(0);
		assertEquals("A1", act.getActivityCode());
		assertEquals("清洁河道", act.getActivityName());
	}

	@Test
	public void closedPortGivesWebErr() throws Exception {
		int port;
		// Binding port 0 picks a free port; closing the socket leaves it unused, so the connection
		// is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		PostConn conn = new PostConn("http://127.0.0.1:" + port + "/api/v1/x");
		assertEquals(OpenApiConn.ApiRetCode.Err, conn.run4RetCode());
		assertEquals(HttpConn.HttpConnRes.WebErr, conn.getConnRes());
		assertEquals("网络错误", conn.getApiRetMsg());
	}

	@Test
	public void serverErrorAfterPostGivesResErr() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final StringBuilder body = new StringBuilder();
		// The handler records the posted body, then answers 500 with -1, meaning no response body.
		server.createContext("/", ex -> {
			body.append(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		server.start();
		try {
			PostConn conn = new PostConn("http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/x");
			assertEquals(OpenApiConn.ApiRetCode.Err, conn.run4RetCode());
			assertEquals(HttpConn.HttpConnRes.ResErr, conn.getConnRes());
			assertEquals("异常响应", conn.getApiRetMsg());
			// Proves the request content was sent as the POST body before the error reply.
			assertEquals("{\"groupCode\":\"G1\"}", body.toString());
		} finally {
			// Stops the server with no wait, even when an assertion failed.
			server.stop(0);
		}
	}
}
