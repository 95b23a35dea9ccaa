/*
 * Holds a QR code's kind and its payload string; the QRCodeType constant inside the same-named
 * enum marks unknown codes.
 */
package com.dorbelor.ui.pelrivo.domain;

public class QRCodeParseResult {

    public enum QRCodeType { Volunteer, Group, Activity, QRCodeType }       // 二维码类型：志愿者，团体，活动二维码和未知

    public QRCodeType type;                                                 // 二维码类型
    public String code;                                                     // 信息代码：志愿者代码、单位代码、活动代码或未知二维码数据
}
