/*
 * Static helpers that match SkillVO entries against a code string holding one code or several
 * joined by commas, to look up names or an entry, mark matches as clicked, or test whether a value
 * appears among separated parts.
 */
package com.dorbelor.util;

import com.dorbelor.domain.SkillVO;

import java.util.LinkedList;

public class ListUtils {
	// 通过id匹配返回name
	public static String getValueById(LinkedList<SkillVO> linkedList, String code) {
		String temp = "";
		if (code != null) {
			// 如果包含逗号分隔成数组来进行比较
			if (code != null && code.contains(",")) {
				// Names are appended in list order, not code order: with codes A→x and B→y, input
				// "B,A" builds ",x,y" before Util.removeDot.
				String[] ids = code.split(",");
				for (SkillVO vo : linkedList) {
					for (String idss : ids) {
						if (vo.getCode().equals(idss)) {
							temp = temp + "," + vo.getName();
						}
					}
				}
				temp = Util.removeDot(temp);
			} else {
				// If several entries share the code, the last one's name wins; no match leaves the
				// empty string.
				for (SkillVO vo : linkedList) {
					if (vo.getCode().equals(code)) {
						temp = vo.getName();
					}
				}
			}
		}
		return temp;
	}

	/**
	 * Returns the last entry whose code matches, or null when none matches or code is null.
	 */
	public static SkillVO getObjById(LinkedList<SkillVO> linkedList, String code) {
		SkillVO temp = null;
		if (code != null) {
			for (SkillVO vo : linkedList) {
				if (vo.getCode().equals(code)) {
					temp = vo;
				}
			}
		} else {
			temp = null;
		}
		return temp;
	}

	// 根据选择的进行重置list
	public static LinkedList<SkillVO> getNewList(
			LinkedList<SkillVO> linkedList, String code) {
		if (linkedList == null) {
			// 如果传入为空，返回空
			linkedList = new LinkedList<SkillVO>();
		} else {
			// 循环号默认设置成false
			for (SkillVO vo : linkedList) {
				// Every entry is reset first, so only codes in the new selection end up clicked;
				// entries change in place and the same list is returned.
				vo.setClick(false);
				linkedList.set(linkedList.indexOf(vo), vo);
			}
			if (code != null) {
				if (code.contains(",")) {
					String[] ids = code.split(",");
					for (SkillVO vo : linkedList) {
						for (String idss : ids) {
							if (vo.getCode().equals(idss)) {
								vo.setClick(true);
								linkedList.set(linkedList.indexOf(vo), vo);
							}
						}
					}
				} else {
					for (SkillVO vo : linkedList) {
						if (vo.getCode().equals(code)) {
							vo.setClick(true);
							linkedList.set(linkedList.indexOf(vo), vo);
						}
					}
					
				}
			}
		}
		return linkedList;

	}

	public static boolean lookupValueIntoStrings(String string, String value,
			String separator) {
		boolean result = true;
		if (string != null && value != null) {
			if (string.contains(separator)) {
				// split treats separator as a regular expression; "1,2,3" with value "2" and
				// separator "," returns true, while a null string or value returns false.
				String[] parts = string.split(separator);
				for (String part : parts) {
					if (value.equals(part)) {
						return result;
					}
				}
			} else {
				if(value.equals(string)) {
					return result;
				}
			}
			result = false;
		} else {
			result = false;
		}
		return result;
	}
}
