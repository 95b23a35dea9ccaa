/*
 * Generic envelope of a numeric code, a message and a payload of type T.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * OpenApi统一响应：ret 响应码(0 为成功)，msg 响应信息，result 响应数据
 */
public class Response<T> {
    /**
     * A new instance starts at 0, the success value, until setRet is called.
     */
    private int ret;
    private String msg;
    private T result;

    public int getRet() { return ret; }
    public void setRet(int ret) { this.ret = ret; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
}
