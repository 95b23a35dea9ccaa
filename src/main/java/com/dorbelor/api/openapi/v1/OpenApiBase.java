/*
 * Holds shared constants and message helpers for the open API: host URLs, client id, public key,
 * local failure texts indexed by MsgCode, and the server's numeric return codes. getMsg joins the
 * texts of several local codes. getErrMsg maps one server code to its text, and formatRetMsg
 * combines the code, that text and an extra message into one line.
 */
package com.dorbelor.api.openapi.v1;

public class OpenApiBase {
    
    public static final String HOST="https://open.volunteer.example";
    public static final String PRJV_M_HOST="https://open.volunteer.example/prjv-m";
    
    //各Api应用于registerapp中的用户id
    public static final String CLIENT_ID="YOUR_CLIENT_ID";

    //开放平台的公钥：JVM 设置 openapi.public_key 可指向另一台服务器（如本机的替身服务器）
    public static final String PUBLIC_KEY = System.getProperty("openapi.public_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqSsIXjbTPg0zS2Rdq8ZMn5G3A4fT4FujtzXRpeO0hz23jnN6tFQkHTrjDxa3o4V1awS5HocNneD+9itv110oqVny31XXkjq9m14kBVmnQSUQG2vIDdoFRxwcyDFLDO4+44SDWwJgYfuLt21C50RDGugFwer2OdHvafDGtdt5kSQIDAQAB");

    public static enum MsgCode{
        WebError,
        ResError,
        GetTokenFailed
    }
    /**
     * Indexed by MsgCode ordinal, so the order must match the enum.
     */
    public static String[] MsgStr = {"网络错误", "异常响应", "获取服务令牌失败"};

    /**
     * Walks the codes in order and joins their texts with a full-width semicolon, so (WebError,
     * GetTokenFailed) gives "网络错误；获取服务令牌失败". With no codes it returns null.
     */
    public static String getMsg(MsgCode... mscs){
        String res = null;
        for(MsgCode msc:mscs){
            if(res==null) res = MsgStr[msc.ordinal()];
            else res += "；" + MsgStr[msc.ordinal()];
        }
        return res;
    }

    //来自OpenApi的统一错误码
    public final static int RET_OK=0;
    public final static int RET_INVALID_REQUEST=1001; //请求不正确
    public final static int RET_CLIENT_ID_INCORRECT=1002; //args中CLIENT_ID非法
    public final static int RET_TOKEN_INVALID=1003; //无效令牌
    public final static int RET_USER_NOT_EXISTS=1101; //用户不存在
    public static final int RET_USER_PASSWORD_INCORRECT=1103; //用户密码错误
    public final static int RET_USER_FREEDSON=1104; //用户被冻结
    public static final int RET_REG_ERROR_MOBILE_EXISTS=1202; //注册手机号已存在
    public final static int RET_ACTIVITY_DATA_FORMAT_ERROR=1301; //活动数据错误

    public static String getErrMsg(int ret_code){
        switch(ret_code){
            case RET_INVALID_REQUEST: return "请求不正确";
            case RET_CLIENT_ID_INCORRECT: return "非法用户ID";
            case RET_TOKEN_INVALID: return "无效令牌";
            case RET_USER_NOT_EXISTS: return "用户不存在";
            case RET_USER_PASSWORD_INCORRECT: return "用户密码错误";
            case RET_USER_FREEDSON: return "用户被冻结";
            case RET_REG_ERROR_MOBILE_EXISTS: return "注册手机号已存在";
            case RET_ACTIVITY_DATA_FORMAT_ERROR: return "活动注册数据错误";
        }
        // Unlisted codes, RET_OK (0) among them, fall through to here, so 0 gives "未定义错误响应码0".
        return "未定义错误响应码" + ret_code;
    }

    public final static int MSG_API_OK=1;
    public final static int MSG_API_ERR=0;
    /**
     * For errCode 1103 and msg "x" the result is "[1103]用户密码错误，x".
     */
    public static String formatRetMsg(int errCode, String msg){
        return String.format("[%d]%s，%s", errCode, getErrMsg(errCode), msg);
    }

}
