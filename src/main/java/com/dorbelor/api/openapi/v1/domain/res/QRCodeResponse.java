package com.dorbelor.api.openapi.v1.domain.res;

public class QRCodeResponse {
	/** 二维码内容 **/
	private String qcContent = null;
	
	/** 二维码（图片） **/
	private String qcImg =  null;

	/**
	 * 获取 二维码内容
	 * @return 二维码内容
	 */
	public String getQcContent() {
		return qcContent;
	}

	/**
	 * 设置 二维码内容
	 * @param 二维码内容
	 */
	public void setQcContent(String qcContent) {
		// Content and image are set apart; changing one does not rebuild the other.
		this.qcContent = qcContent;
	}

	/**
	 * 获取 二维码（图片）
	 * @return 二维码（图片）
	 */
	public String getQcImg() {
		return qcImg;
	}

	/**
	 * 设置 二维码（图片）
	 * @param 二维码（图片）
	 */
	public void setQcImg(String qcImg) {
		this.qcImg = qcImg;
	}
}
