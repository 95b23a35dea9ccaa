package com.dorbelor.qiniu.io;

import java.util.HashMap;

/**
 * 表单上传 额外的参数
 */
public class PutExtra {
	/**
	 * 参数
	 */
	public HashMap<String, String> params;
	/**
	 * 文件的 mimeType
	 */
	public String mimeType;

	/**
	 * 0 不验证 crc32
	 * 1 自动验证 crc32
	 * 2 验证指定的 crc32
	 */
	public int checkCrc;

	/**
	 * crc32 值
	 */
	public long crc32;

	public static final int UNUSE_CRC32 = 0;
	public static final int AUTO_CRC32 = 1;
	public static final int SPECIFY_CRC32 = 2;

	/**
	 * params is never null after construction, and CRC checking starts off.
	 */
	public PutExtra() {
		params = new HashMap<String, String>();
		checkCrc = UNUSE_CRC32;
	}
}
