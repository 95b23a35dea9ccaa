package com.dorbelor.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** The date, distance, pinyin and string rules that lists, records and forms rest on. */
public class UtilRulesTest {

	@Test
	public void dateRules() {
		// Three and a half hours show as "3 小时前", with the half hour dropped. Util puts spaces
		// around the number and DateUtil does not, so the two wordings are not interchangeable.
		assertEquals("3 小时前", Util.getDifferenceFrom2Date("2015-03-01 10:00:00", "2015-03-01 13:30:00"));
		// Nine days count as one week here.
		assertEquals("1周前", DateUtil.getDifferenceFrom2Date("2015-03-01 10:00:00", "2015-03-10 10:00:00"));
		// past two months the date itself shows
		assertEquals("2015-01-01 10:00:00", Util.getDifferenceFrom2Date("2015-01-01 10:00:00", "2015-05-01 10:00:00"));
		// apply times: a later "to" is positive, an earlier one negative, an unset one never an error
		assertTrue(DateUtil.getDifferenceFromDate("2015-03-01 09:00", "2015-03-01 10:30 ") > 0);
		assertTrue(DateUtil.getDifferenceFromDate("2015-03-02 09:00", "2015-03-01 10:30") < 0);
		assertEquals(0, DateUtil.getDifferenceFromDate("2015-03-02 09:00", null));
		// 90 minutes give "1小时30分钟"; whole hours drop the minutes part, and under 60 only minutes
		// show.
		assertEquals("1小时30分钟", DateUtil.minByHour2(90));
		assertEquals("2小时", DateUtil.minByHour2(120));
		assertEquals("45分钟", DateUtil.minByHour2(45));
		// The month name is read from the month field of a yyyy-MM-dd day.
		assertEquals("三月", DateUtil.getMonthCN("2015-03-05"));
		// The time of day is cut off and only the date part is kept.
		assertEquals("2015-03-05", DateUtil.formatDay("2015-03-05 08:00:00"));
	}

	/**
	 * Each point is given longitude first, then latitude.
	 */
	@Test
	public void distanceInMetres() {
		// Tiananmen to the Bund, about 1068 km
		assertEquals(1068000, MapUtils.getDistance(116.397, 39.908, 121.490, 31.240), 5000);
		// the map refetches past 3000 m: 0.03 degrees of latitude is about 3.3 km, 0.02 about 2.2 km
		assertTrue(MapUtils.getDistance(118.78, 32.04, 118.78, 32.07) > 3000);
		assertTrue(MapUtils.getDistance(118.78, 32.04, 118.78, 32.06) < 3000);
	}

	@Test
	public void pinyinHeads() {
		assertEquals("bj", Util.getPinYinHeadChar("北京"));
		// Characters other than Chinese pass through unchanged, so the digit stays.
		assertEquals("nj1", Util.getPinYinHeadChar("南京1"));
		// polyphones at the head are fixed
		assertEquals("c", Util.getPinYinHeadChar("重庆"));
		assertEquals("x", Util.getPinYinHeadChar("厦门"));
	}

	@Test
	public void stringRules() {
		// Leading, doubled and trailing separators are removed. An empty input gives null, not an
		// empty string.
		assertEquals("a,b", Util.removeDot(",,a,b,"));
		assertEquals("1;2", Util.removeFenHaoDot(";1;2;"));
		assertNull(Util.removeDot(""));
		// Empty parts between the commas are dropped before the names are returned.
		assertEquals(Arrays.asList("张三", "李四"), Arrays.asList(Util.getAgreeName(",张三,李四,")));
		// Past the limit, the first 3 characters are kept and a dot is added. Null gives an empty
		// string.
		assertEquals("志愿者.", Util.getSubString("志愿者服务", 3));
		assertEquals("", Util.getSubString(null, 3));
		// "市" is added only when the name does not already end with it.
		assertEquals("南京市", Util.addShi("南京"));
		assertEquals("南京市", Util.addShi("南京市"));
		// isEmpty treats whitespace as empty, and isEmpty2 also treats the text "null" as empty.
		assertTrue(StringUtils2.isEmpty(" \n"));
		assertTrue(StringUtils2.isEmpty2("null"));
		assertFalse(StringUtils2.isEmpty("null"));
		assertFalse(StringUtils2.isInteger("12a"));
		assertEquals(1, StringUtils2.indexOfArray(new String[] { "a.jpg", "b.jpg" }, "b.jpg"));
		assertEquals("a.jpg;b.jpg", StringUtils2.join(Arrays.asList("a.jpg", "b.jpg"), ";"));
	}
}
