/*
 * Adapts xUtils' RequestCallBack<String> to two overridable hooks that also receive the
 * constructor's args. On library success, the request URL and body text go to onSuccess, and any
 * exception that hook throws becomes onFailure with code 0. A library failure becomes onFailure
 * with code -1 and the exception's message. Both hooks do nothing unless a subclass overrides
 * them.
 */
package com.dorbelor.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dorbelor.domain.ActivityVO;

/**
 * 用于解析xutils返回数据的自定义类
 *
 *
 */

public class OperationRequestCallBack extends RequestCallBack<String> {
	private Object[] args = null;

	/**
	 *
	 * @param args
	 *            可以传入可携带的数据：例如activity等
	 */

	public OperationRequestCallBack(Object... args) {
		Object firstArg = args.length > 0 ? args[0] : null;
		if (firstArg instanceof ActivityVO) {
			/*
			 * 请求附带的活动对象
			 */
			ActivityVO activityVO = (ActivityVO) firstArg;
		}
		// The varargs array is kept as passed, and a call with no arguments gives an empty array.
		this.args=args;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		onFailure(-1, arg0.getMessage(),args);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			onSuccess(getRequestUrl(), responseInfo.result, args);
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(0, e.getMessage(),args);
		}
	}

	/**
	 * 成功后调用
	 * 
	 * @param requestUrl
	 *            请求的URL
	 * @param result
	 *            获取返回结果
	 * @throws Exception
	 *             将错误原因抛到外部去
	 */
	public void onSuccess(String requestUrl, String result, Object[] args)
			throws Exception {

	};

	/**
	 * 请求失败时调用 (网络问题和结果处理问题)
	 * 
	 * @param errorNo
	 *            错误码
	 *            0代表处理返回结果时出错 -1代表请求失败
	 * @param strMsg
	 *            错误原因
	 */
	public void onFailure(int errorNo, String strMsg, Object[] args) {
	}


}
