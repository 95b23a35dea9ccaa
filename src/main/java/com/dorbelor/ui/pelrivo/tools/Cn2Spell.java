/*
 * Turns the first character of a name into an uppercase A–Z index letter, using pinyin4j for
 * non-ASCII characters, or returns "#".
 */
package com.dorbelor.ui.pelrivo.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class Cn2Spell {
	/**
	 * 姓名的拼音首字母（大写），用于通讯录分组；英文字母转为大写，其他字符为“#”
	 */
	public static String converterChines(String chines) {
		if (chines == null || chines.trim().length() == 0) {
			return "#";
		}
		char c = chines.trim().charAt(0);
		// Only characters above 128 go through the pinyin lookup. For example, 张 reads ZHANG,
		// which gives 'Z'.
		if (c > 128) {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			try {
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (pinyin != null && pinyin.length > 0) {
					// A character with several readings uses only the first one. With no pinyin, c
					// stays as it was and is left to the A–Z check below.
					c = pinyin[0].charAt(0);
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
		}
		c = Character.toUpperCase(c);
		// For example, "  li" trims to 'l' and gives "L", while "3M" gives "#".
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
