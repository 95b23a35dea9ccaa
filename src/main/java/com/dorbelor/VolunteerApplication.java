/*
 * Holds process-wide state for the app: onCreate records the single instance in a static field,
 * builds the server settings from string resources, stores the main city through SPUtils, reads
 * the screen size and initialises JPush. Other code reaches the instance through the static getApp
 * and getAppContext, so these return a usable value only after onCreate has run. Code tables
 * parsed elsewhere are kept here in plain fields with getters and setters, live only in memory,
 * and stay null until their setter is called. startGPS writes the newest last-known position into
 * SPUtils and signals the caller through GPSInterface.
 */
package com.dorbelor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.SetVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.SPUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 全局应用：服务器设置、登录状态、屏幕尺寸、定位，以及各页面共用的编码表
 */
public class VolunteerApplication extends Application {
	/**
	 * Set in onCreate; read by the static helpers and by imageGetter, which all fail with
	 * NullPointerException if used before that.
	 */
	private static VolunteerApplication app;
	private SetVO set;
	private int screenWidth;
	private int screenHeight;
	// 编码表，由 XUtilsUtil.getSkills 等接口解析后存入
	private LinkedList<SkillVO> skills, specialtys, partys, userTypes, nations, cardTypes, educations,
			groupCategorys, actTypes;
	private LinkedList<ProvinceModel> cityList, nativePlaceCityList;
	/**
	 * LinkedHashMap keeps entries in the order they were put, so anything iterating it sees that
	 * same order.
	 */
	private LinkedHashMap<String, String> SERVICE_OBJ_OBJ;

	/** 文字中的图片：src 为本应用的资源 id */
	public static Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// The img src must be a decimal resource id; Integer.parseInt throws
			// NumberFormatException on anything else, such as a URL.
			Drawable d = app.getResources().getDrawable(Integer.parseInt(source));
			// Html needs explicit bounds to lay out the drawable; using the intrinsic size draws
			// it at its natural size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

	/** 定位完成回调，位置已存入 SPUtils.getGPS() */
	public interface GPSInterface {
		void callBack();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that getApp, getAppContext and imageGetter work for everything started
		// after this point.
		app = this;
		set = new SetVO();
		set.setPath(getString(R.string.server_path));
		set.setClientID(getString(R.string.client_id));
		// Overwrites the stored main city with the resource value on each launch.
		SPUtils.setMainCity(getString(R.string.main_city));
		getScreenHW();
		JPushInterface.init(this);
	}

	public static VolunteerApplication getApp() {
		return app;
	}

	public static Context getAppContext() {
		return app.getApplicationContext();
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Callers get null when the package cannot be found.
			return null;
		}
	}

	public static String getVersion() {
		return app.getPackageInfo().versionName;
	}

	public SetVO getSet() {
		return set;
	}

	/** 本地存有用户信息即为已登录 */
	public boolean isLogin() {
		return SPUtils.getMemberFromShared() != null;
	}

	public boolean CheckNetwork() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null and so false; a network that exists but is not yet
		// connected also gives false.
		return info != null && info.isConnected();
	}

	/** 读取屏幕宽高 */
	public void getScreenHW() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Values are in pixels for the display at call time; only this method and the setters
		// change them afterwards.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/** 收起软键盘 */
	public static void hideInput(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (view != null) {
			((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 取设备最近的位置存入 SPUtils，有位置（本次或以前的）时回调 */
	public void startGPS(GPSInterface gpsInterface) {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location best = null;
		// getProviders(true) lists only enabled providers; each one's cached fix is read without
		// requesting a new fix.
		for (String provider : lm.getProviders(true)) {
			Location l = lm.getLastKnownLocation(provider);
			// Keeps the fix with the largest timestamp regardless of accuracy, e.g. of fixes at
			// times 1000 and 2000 the one at 2000 wins.
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		if (best != null) {
			// The address already stored is saved again with the new coordinates, since the
			// location fix supplies only coordinates.
			SPUtils.saveGPS(best.getLatitude(), best.getLongitude(), SPUtils.getAddr());
		}
		// Checked separately from best: if no provider had a fix but an earlier run saved one, the
		// callback still fires with the old position; if nothing was ever saved, the callback is
		// not called at all.
		if (SPUtils.getGPS() != null) {
			gpsInterface.callBack();
		}
	}

	/**
	 * Plain accessors; each getter returns null until the matching setter has been called.
	 */
	public LinkedList<SkillVO> getSkills() { return skills; }
	public void setSkills(LinkedList<SkillVO> skills) { this.skills = skills; }
	public LinkedList<SkillVO> getSpecialtys() { return specialtys; }
	public void setSpecialtys(LinkedList<SkillVO> specialtys) { this.specialtys = specialtys; }
	public LinkedList<SkillVO> getPartys() { return partys; }
	public void setPartys(LinkedList<SkillVO> partys) { this.partys = partys; }
	public LinkedList<SkillVO> getUserTypes() { return userTypes; }
	public void setUserTypes(LinkedList<SkillVO> userTypes) { this.userTypes = userTypes; }
	public LinkedList<SkillVO> getNations() { return nations; }
	public void setNations(LinkedList<SkillVO> nations) { this.nations = nations; }
	public LinkedList<SkillVO> getCardTypes() { return cardTypes; }
	public void setCardTypes(LinkedList<SkillVO> cardTypes) { this.cardTypes = cardTypes; }
	public LinkedList<SkillVO> getEducations() { return educations; }
	public void setEducations(LinkedList<SkillVO> educations) { this.educations = educations; }
	public LinkedList<SkillVO> getGroupCategorys() { return groupCategorys; }
	public void setGroupCategorys(LinkedList<SkillVO> groupCategorys) { this.groupCategorys = groupCategorys; }
	public LinkedList<SkillVO> getActTypes() { return actTypes; }
	public void setActTypes(LinkedList<SkillVO> actTypes) { this.actTypes = actTypes; }
	public LinkedList<ProvinceModel> getCityList() { return cityList; }
	public void setCityList(LinkedList<ProvinceModel> cityList) { this.cityList = cityList; }
	public LinkedList<ProvinceModel> getNativePlaceCityList() { return nativePlaceCityList; }
	public void setNativePlaceCityList(LinkedList<ProvinceModel> list) { this.nativePlaceCityList = list; }
	public LinkedHashMap<String, String> getSERVICE_OBJ_OBJ() { return SERVICE_OBJ_OBJ; }
	public void setSERVICE_OBJ_OBJ(LinkedHashMap<String, String> map) { this.SERVICE_OBJ_OBJ = map; }
}
