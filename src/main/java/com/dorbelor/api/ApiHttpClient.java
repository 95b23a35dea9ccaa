/*
 * Keeps one shared MyHttpUtils instance and sends POST requests through it. The caller's
 * OperationRequestCallBack goes straight to send, so each result arrives through that callback.
 */
package com.dorbelor.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.util.MyHttpUtils;

/**
 * 封装网络请求类
 *
 */
public class ApiHttpClient {
    private static MyHttpUtils client = new MyHttpUtils();
   

    public static MyHttpUtils getHttpClient() {
        if(client==null)
            client=new MyHttpUtils();
        return client;
    }


    public static void post(String url, RequestParams params,
                            OperationRequestCallBack operationRequestCallBack) {
        client.send(HttpRequest.HttpMethod.POST, url, params, operationRequestCallBack);
    }

}
