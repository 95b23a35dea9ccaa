/*
 * Public-field data holder without methods; unset ints read zero and unset strings null.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class MyNotice {
  public String senderName;
  public int    groupId;
  public int    senderId;
  public int    noticeId;
  public int    noticeStatus;
  public String noticeTitle;
  public String noticeContentUrl;
  public String sendDate;
}
