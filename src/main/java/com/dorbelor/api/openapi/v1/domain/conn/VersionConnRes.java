/*
 * A plain holder with public fields for the service, bank and region versions and the download
 * locations; it does not extend Response.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

//版本信息连接结果响应
public class VersionConnRes {

    public String version;        //当前服务编码版本
    public String bankAddressVersion;//当前发卡银行版本
    public String regionVersion;    //当前行政区划库版本号
    public String packageLocation;    //安装地址信息
    public String downloadPage;        //安装下载页面地址
}
