/*
 * Wraps one ApplyVO with a title and a status code; title and content are fixed by the
 * constructor, while status alone can be changed later through setStatus.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/**
 * @Description: 机构负责人成员列表实体类
 **/
public class OrgMemberListEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	private String mTitle;
    private ApplyVO mContent;
    /**
     * No range check; any int is kept as given.
     */
    private int status;

    public OrgMemberListEntity(String title, ApplyVO pContent, int status) {
        this.mTitle = title;
        this.mContent = pContent;
        this.status = status;
    }

    public String getmTitle() {
        return mTitle;
    }

    public ApplyVO getmContent() {
        return mContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
