/*
 * Pairs a title with a RecodeVO, both fixed at construction since the class has no setters.
 */
package com.dorbelor.domain;

public class RecodeVOItemEntity {
	private String mTitle;
	private RecodeVO mContent;

	public RecodeVOItemEntity(String title, RecodeVO content) {
		this.mTitle = title;
		this.mContent = content;
	}

	public String getTitle() {
		return mTitle;
	}

	public RecodeVO getContent() {
		return mContent;
	}

}
