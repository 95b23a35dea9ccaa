/*
 * Adds typed response handling on top of HttpConn. Subclasses supply the URL, the request body and
 * a parser, and run4RetCode returns Ok only when the connection succeeded and parseResContent
 * returned non-null. beforeRun overwrites urlStr and content from the subclass hooks, replacing
 * any earlier setUrlStr or setContent values.
 */
package com.dorbelor.api.openapi.v1;

public abstract class OpenApiConn<T> extends HttpConn{

	//enum
	public enum ApiRetCode { Ok, Err }

	private T apiResponse;
	public T getApiResponse()
	{
		return apiResponse;
	}

	//get para
	protected String apiRetMsg;
	public String getApiRetMsg() {
		return apiRetMsg;
	}

	//app响应码
	protected ApiRetCode apiRetCode;

	public ApiRetCode getApiRetCode()
	{
		return apiRetCode;
	}
	
	//con
	public OpenApiConn(String clientId, String token) {
		super(clientId, token);
	}

	//method
	public ApiRetCode run4RetCode() {
		super.run();
		return this.apiRetCode;
	}

	@Override
	protected void beforeRun() {
		this.urlStr = setReqUrl();
		this.content = setReqContent();
	}

	protected abstract String setReqContent();

	protected abstract String setReqUrl();

	@Override
	protected void afterRun() {
		switch(this.connRes) {
		case Ok:
			this.apiResponse = parseResContent();
			// A null parse result counts as a bad response and reuses the ResErr message.
			if(this.apiResponse==null) {
				this.apiRetMsg = getResMsg(HttpConnRes.ResErr);
				this.apiRetCode = ApiRetCode.Err;
			}
			else {
				this.apiRetCode = ApiRetCode.Ok;
			}
			break;
		case ResErr:
			this.apiRetCode = ApiRetCode.Err;
			this.apiRetMsg = getResMsg(HttpConnRes.ResErr);
			break;
		case WebErr:
			this.apiRetCode = ApiRetCode.Err;
			this.apiRetMsg = getResMsg(HttpConnRes.WebErr);
			break;
		default:
			break;
		}
	}
	
	protected abstract T parseResContent();

}
