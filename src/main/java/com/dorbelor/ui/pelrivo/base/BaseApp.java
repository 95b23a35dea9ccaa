/*
 * Maps message codes to fixed user-facing strings: getMsgStr looks up each MsgCode by its ordinal
 * in MsgStr and joins the results with a full-width semicolon. The lookup works only while MsgStr
 * and MsgCode list the same 18 entries in the same order, so adding, removing or reordering one
 * without the other shifts every later message.
 */
package com.dorbelor.ui.pelrivo.base;

/**
 * Buaat应用基类，提供基本的信息处理
 */
public class BaseApp {
    private static String[] MsgStr = new String[] {
            "网络错误",
            "异常响应",
            "二维码不存在",
            "注册成功",
            "内部错误",
            "登陆失败",
            "获取版本失败",
            "查找志愿者信息失败",
            "重置密码成功",
            "密码修改成功",
            "请选择省份",
            "请选择城市",
            "请选择区",
            "获取广告信息失败",
            "正在验证二维码..",
            "正在验证代码..",
            "解析服务器数据失败",
            "补登成功"
    };

    public static String getMsgStr(MsgCode... msgCodes) {
        String res = null;
        for (MsgCode msgCode : msgCodes)
        {
            if(res == null)
                res = MsgStr[msgCode.ordinal()];
            else
                res += "；" + MsgStr[msgCode.ordinal()];
        }
        // With no codes the loop never runs and null is returned; with WebError then LoginFailed
        // the result is MsgStr[0] + "；" + MsgStr[5].
        return res;
    }

    /**
     * 消息代码
     */
    public enum MsgCode {
        WebError,
        ResError,
        QRCodeNotExist,
        RegistrySuccess,
        InnerError,
        LoginFailed,
        GetVersionFailed,
        VolunteerFindFailed,
        ResetPsdSuccess,
        UpdatePsdSuccess,
        Need2SelectProvince,
        Need2SelectCity,
        Need2SelectDistrict,
        GetAdvertFailed,
        Wait4CheckQRCode,
        Wait4CheckCode,
        ParseServerDataFailed,
        ActivityRecord4UnregSuccess
    }
}
