/*
 * Reads and writes app settings in two private SharedPreferences files: SHARED_MYMEMBER holds the
 * member as fastjson text, the scan list and two flags, while PUBLICSET holds the user-change
 * marker, city choices, IP, GPS and per-screen scroll flags. Every accessor gets the application
 * context through a lazily cached static, and each setter commits synchronously. Getters return a
 * fixed default when a key is absent. City values are dash-separated strings that the city getters
 * split to pick one level. clearUserData and setMemberInfo wipe only SHARED_MYMEMBER, so PUBLICSET
 * settings survive those calls.
 */
package com.dorbelor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ScanVO;

import java.util.LinkedList;
import java.util.List;

/**
 * Shared Preferences utils
 */
public class SPUtils {
	/**
	 * SHARED_MYMEMBER and PUBLICSET are file names; the other constants are keys inside one of
	 * those two files.
	 */
	public static  final String SETMIGHTHINT="setMightHint";
	private static final String IP = "ip";
	private static final String GPS = "gps";
	private static final String GPSCITY = "gpsCity";
	private static final String ADDR = "addr";
	public static final String PUBLICSET = "publiceSet";
	public static final String SCAN = "scan";
	private static final String INDEXTOFIRST = "indexToFirst";// 首页
	private static final String FOUNDTOFIRST = "foundToFirst";// 发现
	private static final String DIALYTOFIRST = "dialyToFirst";// 每日
	public static final String ACTIVITYCHANGE = "activityChange";
	public static final String SHARED_MYMEMBER = "mymember";
	public static final String MEMBERINFO = "nativeMemberVoStr";// 用户信息
	public static final String CHOOSECITY="chooseCity";//选择的城市
	public static final String ISUSERCHANGE="isUserChange";//用户变化
	private static final String ISCHOOSECITY="isChooseCity";//选择推荐拟用城市
	private static final String MAINCITY="mainCity";//主城市，一般定位和用户最熟悉的城市
	public static final String PROVINCE="province";//一级行政单位省或者市级
	public static final String CITYMAP="cityMap";//首次选择城市
	public static final String HOTCITYSUM="hotCitySum";
	/**
	 * Filled on the first getAppContext call and reused afterwards; app is cached the same way by
	 * getApp.
	 */
	private static Context context = null;
	private static VolunteerApplication app = null;// 全局变量
	private static String defaultArea;

	/**
	 * Get an Application Context
	 */
	public static Context getAppContext() {
		if (context == null) {
			context = VolunteerApplication.getAppContext();
		}
		return context;
	}

	public static VolunteerApplication getApp() {
		if (app == null) {
			app = VolunteerApplication.getApp();
		}
		return app;
	}

	/**
	 * 清除扫描的数据
	 */

	public static void cleanScanShared() {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		// Putting null for a key removes it, so getScanShared returns null afterwards.
		edit.putString(SCAN, null);
		edit.commit();
	}

	/**
	 * 设置扫描的数据
	 */

	public static void setScanShared(LinkedList<ScanVO> list) {
		// The key is removed and committed before the new JSON is written, so each call makes two
		// commits.
		cleanScanShared();
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		String json = JSON.toJSONString(list);
		edit.putString(SCAN, json);
		edit.commit();
	}

	/**
	 * 获取扫描的数据
	 */

	public static List<ScanVO> getScanShared() {
		String json = getAppContext().getSharedPreferences(
				SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE).getString(SCAN,
				null);
		// Absent or empty text gives null rather than an empty list, so callers must check for
		// null.
		if (json == null || "".equals(json)) {
			return null;
		} else
			return JSON.parseArray(json, ScanVO.class);
	}
	/**
	 * 从sharedpreference获取是否开启提示
	 */
	public static boolean isMightHint() {
		// Defaults to true until setMightHint stores false.
		return getAppContext().getSharedPreferences(SPUtils.SHARED_MYMEMBER,Context.MODE_PRIVATE)
				.getBoolean(SETMIGHTHINT, true);
	}
	/**
	 * 开启或者关闭提示并将此信息存入sharedpreference
	 */
	public static void setMightHint(boolean mightHint) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		  edit.putBoolean(SETMIGHTHINT, mightHint);
		            edit.commit();
	}
	/**
	 * 从sharedpreference获取判断是否隐藏活动
	 */
	public static boolean isActivityRefresh() {
		// Defaults to false until setActivityRefresh stores true.
		return getAppContext().getSharedPreferences(SPUtils.SHARED_MYMEMBER,Context.MODE_PRIVATE)
				.getBoolean(ACTIVITYCHANGE, false);
	}

	/**
	 * 设置活动隐藏或者显示并将此信息存入sharedpreference
	 */
	public static void setActivityRefresh(boolean isShow) {
		SharedPreferences sharedpre = getAppContext()
				.getSharedPreferences(SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putBoolean(ACTIVITYCHANGE, isShow);
		edit.commit();
	}
	/**
	 * 获取用户变化标识
	 */
	public static String getUserChange() {
		// Kept in PUBLICSET, so clearUserData does not erase it; returns the empty string when
		// unset.
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getString(ISUSERCHANGE, "");
	}

	/**
	 * 设置用户变化标识
	 */
	public static void setUserChange(String memeberId) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putString(ISUSERCHANGE, memeberId);
		edit.commit();
	}
	/**
	 * 设置用户信息
	 */
	public static void setMemberInfo(NativeMemberVO nativeMemberVO) {
		String nativeMemberVoStr = JSON.toJSONString(nativeMemberVO);

		SharedPreferences success_sharedpre = getAppContext()
				.getSharedPreferences(SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);

		Editor edit = success_sharedpre.edit();
		// The whole SHARED_MYMEMBER file is cleared and committed before the member JSON is
		// written, which also erases the scan list, hint and activity flags stored there.
		edit.clear().commit();
		edit.putString(MEMBERINFO, nativeMemberVoStr).commit();

	}

	/**
	 * 获取用户信息
	 */
	public static NativeMemberVO getMemberFromShared() {
		 SharedPreferences sharedpre = SPUtils.getAppContext().getSharedPreferences(SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);
			String nativeMemberVoStr = sharedpre.getString(MEMBERINFO, null);
		// No stored member yields null; MyHttpUtils reads the member ID from this result after its
		// login check.
		if (nativeMemberVoStr == null || "".equals(nativeMemberVoStr)) {
			return null;
		} else
			return JSON.parseObject(nativeMemberVoStr, NativeMemberVO.class);
	}
	/**
	 * 获取是否推荐城市
	 */
	public static boolean isChooseCity() {
		// Defaults to false when never set.
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(ISCHOOSECITY, false);
	}
	/**
	 * 设置是否推荐城市
	 */
	public static void setChooseCity(boolean isChoose) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putBoolean(ISCHOOSECITY, isChoose);
		edit.commit();
	}
	/**
	 * 设置主城市(定位和用户最熟悉的城市)并将此信息存入sharedpreference
	 */
	public static void setMainCity(String mainCity) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putString(MAINCITY, mainCity);
		edit.commit();
	}
    /**
     * 获取主城市(定位和用户最熟悉的城市)
     */
	public static String getMainCity(String type) {
		String mainCity = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE).getString(MAINCITY,
				null);
		if (mainCity == null) {
			return null;
		}
		    // type picks a dash-separated segment: for "P-C-D", "first" gives "P", "center" gives
		    // "C", "last" gives "D"; any other type, or a value without a dash, returns the stored
		    // text whole.
		    if ("first".equals(type)) {
			if (mainCity.contains("-")) {
				String[] strs = mainCity.split("-");
				mainCity = strs[0];
			}
		} else if ("center".equals(type)) {
			if (mainCity.contains("-")) {
				mainCity = mainCity.split("-")[1];
			}
		} else if ("last".equals(type)) {
			if (mainCity.contains("-")) {
				String[] strs = mainCity.split("-");
				int len = strs.length;
				mainCity = strs[len - 1];
			}
		}
		return mainCity;
	}
	/**
	 * 获取设置的一级行政单位
	 */
	public static String getChooseProvince() {
		String chooseCity = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE).getString(CHOOSECITY,
				null);
		// Keeps only the part before the first dash: "P-C" gives "P", a value without a dash comes
		// back unchanged, and null stays null.
		if(chooseCity!=null&&chooseCity.contains("-")){
			chooseCity=chooseCity.split("-")[0];
		}
		return chooseCity;
	}
	
	/**
	 * 获取选择的二级省市
	 */
	
	public static String getChooseCity() {
		String chooseCity = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE).getString(CHOOSECITY,
				null);
		// An unset value becomes an empty array, so the length check below needs no separate null
		// guard.
		String strs[]=chooseCity != null ? chooseCity.split("-") : new String[0];

		// Needs at least two segments: "P-C-D" gives "C", while "P" or an unset value give the
		// empty string.
		if (chooseCity != null && chooseCity.contains("-")&&strs.length>1) {
			chooseCity = chooseCity.split("-")[1];
		} else
			chooseCity = "";
		return chooseCity;
	}
    /**
     * 获取选择的三级省市区
     */
	public static String getChooseArea(String type) {
		String chooseCity = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE).getString(CHOOSECITY,
				null);
		// An unset choice falls back to a fixed default string; only type "last" splits, so
		// "P-C-D" gives "D" and every other type returns the stored text whole.
		if (chooseCity == null) {
			chooseCity = "全国";
		} else if ("last".equals(type)) {
			if (chooseCity.contains("-")) {
				String[] strs = chooseCity.split("-");
				int len = strs.length;
				chooseCity = strs[len - 1];
			}
		}
		return chooseCity;
	}
	/**
	 * 设置选择的省（市）
	 */
	public static void setChoosePCD(String chooseCity) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		// Stores the dash-separated string that getChooseProvince, getChooseCity and getChooseArea
		// later split.
		edit.putString(CHOOSECITY, chooseCity);
		edit.commit();
	}

	/**
	 * 存储IP
	 */
	public static void saveIP(String ip) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putString(IP, ip);
		edit.commit();
	}

	/**
	 * 获取IP
	 */
	public static String getIP() {
		// Returns the loopback address when no IP was saved.
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getString(IP, "127.0.0.1");
	}

	/**
	 * 存储GPS
	 */
	public static void saveGPS(double latitude, double longitude, String addr) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		// Latitude and longitude are joined by a colon, so 22.5 and 114.0 become "22.5:114.0"; the
		// address goes into the same commit.
		edit.putString(GPS, latitude + ":" + longitude);
		edit.putString(ADDR, addr);
		edit.commit();
	}

	/**
	 * 获取GPS
	 */
	public static String getGPS() {
		// Returns null if saveGPS was never called.
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getString(GPS, null);
	}

	/**
	 * 获取地址
	 */
	public static String getAddr() {
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getString(ADDR, null);
	}

	/**
	 * 清空数据
	 */
	public static void clearUserData() {
		// 删除shareperence 数据，用户信息等
		SharedPreferences myshare = getAppContext().getSharedPreferences(
				SPUtils.SHARED_MYMEMBER, Context.MODE_PRIVATE);
		// Whatever setMemberInfo writes is removed by the clear that follows, leaving
		// SHARED_MYMEMBER empty while PUBLICSET is untouched.
		setMemberInfo(null);
		if (myshare != null) {
			Editor editor = myshare.edit();
			editor.clear().commit();
		}

	}

	/**
	 * 存储GPS定位城市
	 */
	public static void setGPSCity(String addr) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putString(GPSCITY, addr);
		edit.commit();
	}

	/**
	 * 获取GPS定位城市
	 */
	public static String getGPSCity() {
		// Falls back to the same fixed default string that getChooseArea uses.
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getString(GPSCITY, "全国");
	}
    //首页自动回到顶部flags
	/**
	 * 获取首页是否跳转到首页第一条官方活动
	 */
	public static boolean isIndexToFirst() {
		// The three scroll-to-first flags default to true until their setters store false.
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(INDEXTOFIRST, true);
	}
	public static void setIndexToFirst(boolean isFirst) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putBoolean(INDEXTOFIRST, isFirst);
		edit.commit();
	}
	//发现界面自动回到顶部
	/**
	 * 获取发现界面是否跳转到首页第一条活动
	 */
	public static boolean isFoundToFirst() {
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(FOUNDTOFIRST, true);
	}
	public static void setFoundToFirst(boolean isFirst) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putBoolean(FOUNDTOFIRST, isFirst);
		edit.commit();
	}

	//每日界面自动回到顶部
	/**
	 * 获取每日首页是否跳转到首页第一条活动
	 */
	public static boolean isDialyToFirst() {
		return getAppContext().getSharedPreferences(SPUtils.PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(DIALYTOFIRST, true);
	}
	public static void setDialyToFirst(boolean isFirst) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SPUtils.PUBLICSET, Context.MODE_PRIVATE);
		Editor edit = sharedpre.edit();
		edit.putBoolean(DIALYTOFIRST, isFirst);
		edit.commit();
	}
}
