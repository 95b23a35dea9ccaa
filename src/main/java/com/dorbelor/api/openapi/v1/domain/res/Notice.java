/*
 * Public-field holder; createDate stays a plain string, and noticeId defaults to zero.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class Notice {
	public String msgType;
	public int    noticeId;
	public String noticeTitle;
    public String senderName;
    public String imageUrl;
    public String link;
    public String createDate;
}
