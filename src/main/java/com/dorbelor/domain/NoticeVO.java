/*
 * Carries one notice's id, sender name, link, message type, creation date and title as independent
 * fields with plain setters and getters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class NoticeVO implements Serializable {

    /**
     * An int, so a notice never given an id reads 0.
     */
    private int noticeId;
    private String senderName;
    private String link;
    private String msgType;
    /**
     * Dates stay as text with no parsing, so sorting by createDate is lexical and matches time
     * order only under a fixed-width format.
     */
    private String createDate;
    private String noticeTitle;

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getLink() {
        return link;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }
}
