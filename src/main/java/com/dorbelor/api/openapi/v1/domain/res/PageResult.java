/*
 * Generic holder of one page's data, of a type T the caller chooses.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 分页查询结果，result 为当前页数据
 */
public class PageResult<T> {
    private T result;

    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
}
