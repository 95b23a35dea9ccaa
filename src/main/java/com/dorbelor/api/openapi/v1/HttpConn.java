package com.dorbelor.api.openapi.v1;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpConn {

	//enum
	public static enum HttpConnRes {
		Ok, WebErr, ResErr
	}
	/**
	 * Indexed by HttpConnRes ordinal, so this order must match the enum: Ok gives the empty
	 * message, WebErr the second and ResErr the third. Adding an enum constant without a message
	 * makes getResMsg throw ArrayIndexOutOfBoundsException.
	 */
	public static final String[] HttpConnResMsg = { "", "网络错误", "异常响应" };
	public static String getResMsg(HttpConnRes res) {
		return HttpConnResMsg[res.ordinal()];
	}

	public static enum HttpMethod {
		Get, Post
	}
	
	//const
	protected static final int WEB_TIMEOUT = 5000;
	protected static final String URI_API_PREFIX = "/api/v1";
	
	//client para&res
	protected String clientId;
	protected String token;
	protected HttpConnRes connRes;
	public HttpConnRes getConnRes() { return connRes; }

	// come out para&res
	protected int retCode;
	protected String resStr = "";
	public String getResStr() {
		return resStr;
	}
	
	protected HttpMethod httpMethod = HttpMethod.Post;
	public void setHttpMethod(HttpMethod httpMethod) { this.httpMethod = httpMethod; }

	// get para
	protected String urlStr;
	public String getUrlStr() {
		return urlStr;
	}
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}

	// post para
	protected String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	//con&de
	public HttpConn(String clientId, String token) {
		super();
		this.clientId = clientId;
		this.token = token;
	}

	//methods
	public void run() {
		beforeRun();
		try{  
		     URL url = new URL(this.urlStr);
		     InputStream inStream=null;
		     
		     if (this.urlStr.indexOf("https://")==0){
		     HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		    	 if (this.httpMethod == HttpMethod.Get) {
						conn.setRequestMethod("GET");
					} else {
						conn.setRequestMethod("POST");
						// A POST with null content sends no body and opens no output stream.
						if(this.content!=null){
							conn.setDoOutput(true);
							OutputStream out = conn.getOutputStream();
							out.write(this.content.getBytes("utf-8"));
							out.close();						
						}
					}
					conn.setConnectTimeout(WEB_TIMEOUT);
					this.retCode = conn.getResponseCode();
		    	// Only a 200 opens the input stream. Any other code leaves inStream null and leads
		    	// to ResErr below.
		    	if(this.retCode == 200) inStream = conn.getInputStream();
		     }
		     else{
		    	    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					if (this.httpMethod == HttpMethod.Get) {
						conn.setRequestMethod("GET");
					} else {
						conn.setRequestMethod("POST");
						if(this.content!=null){
							conn.setDoOutput(true);
							OutputStream out = conn.getOutputStream();
							out.write(this.content.getBytes("utf-8"));
							out.close();						
						}
					}
					conn.setConnectTimeout(WEB_TIMEOUT);
					this.retCode = conn.getResponseCode();
					if(this.retCode == 200) inStream = conn.getInputStream();
		     }
		     
	     if (this.retCode == 200) {  
			BufferedReader in = new BufferedReader(new InputStreamReader(inStream, "utf-8"));								
			while(true) {
				// readLine drops line terminators, so the lines are joined with no separator: a
				// body "a\nb" is stored as "ab".
				String retData = in.readLine();
				if(retData==null) break;
				this.resStr += retData;
			}
			in.close();
			this.connRes = HttpConnRes.Ok;
	     }
	     else{
	    		 this.connRes = HttpConnRes.ResErr;
	     }
		} 
		catch(Exception e) {
			this.connRes = HttpConnRes.WebErr;
		}
		afterRun();
	}

	protected abstract void beforeRun();

	protected abstract void afterRun();
	
}
