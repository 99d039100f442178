/*
 * Reads and writes the one stored row of the current user through ActiveAndroid, loading it by id
 * 1 afresh on every call instead of caching it. Getters return 0 or null when that row is absent.
 * Writes go through the two setUserField overloads, which pick a column from an integer code, make
 * the row in memory if needed and save it. Logged-in state comes from the stored phone number
 * alone.
 */
package com.fenretix.tjdaijia.util;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.fenretix.tjdaijia.bean.UserInfo;

/**
 * 当前登录用户，存在数据库 UserInfo 表里(只有一行，id 为 1)
 */
public class UserInfoUtils {

	/**
	 * Codes for setUserField: USER_ID is handled only by the int overload, the other five only by
	 * the String overload.
	 */
	public static final int USER_ID = 100;
	public static final int PHONE_NUM = 200;
	public static final int NICK_NAME = 300;
	public static final int USER_LOGO = 500;
	public static final int ALIAS = 600;
	public static final int VISION = 800;

	private static final long ROW_ID = 1;

	private static UserInfo getUserInfo() {
		return Model.load(UserInfo.class, ROW_ID);
	}

	/** 已存的那一行，没有时新建一行(还没保存) */
	private static UserInfo getOrCreate() {
		UserInfo info = getUserInfo();
		if (info == null) {
			info = new UserInfo();
		}
		return info;
	}

	public static int getUserId() {
		UserInfo info = getUserInfo();
		return info == null ? 0 : info.UserID;
	}

	public static String getPhoneNum() {
		UserInfo info = getUserInfo();
		return info == null ? null : info.PhoneNum;
	}

	public static String getNickName() {
		UserInfo info = getUserInfo();
		return info == null ? null : info.NickName;
	}

	public static String getUserLogo() {
		UserInfo info = getUserInfo();
		return info == null ? null : info.UserLogo;
	}

	public static void setUserLogo(String logo) {
		setUserField(USER_LOGO, logo);
	}

	public static String getVision() {
		UserInfo info = getUserInfo();
		return info == null ? null : info.Vision;
	}

	public static void setVision(String vision) {
		setUserField(VISION, vision);
	}

	public static boolean hasAlias() {
		UserInfo info = getUserInfo();
		return info != null && !TextUtils.isEmpty(info.Alias);
	}

	public static void setAlias(String alias) {
		setUserField(ALIAS, alias);
	}

	/** 存了手机号才算登录 */
	public static boolean isLoggedIn() {
		// An empty string counts like null, so a row saved with "" as its phone is not logged in.
		return !TextUtils.isEmpty(getPhoneNum());
	}

	public static void clearUserInfo() {
		UserInfo info = getUserInfo();
		if (info != null) {
			info.delete();
		}
	}

	public static void setUserField(int code, int value) {
		UserInfo info = getOrCreate();
		switch (code) {
			case USER_ID:
				info.UserID = value;
				break;
			default:
				// An unknown code returns before save, so nothing is written and a missing row is
				// not created; setUserField(PHONE_NUM, 5) changes nothing.
				return;
		}
		info.save();
	}

	public static void setUserField(int code, String value) {
		UserInfo info = getOrCreate();
		switch (code) {
			case PHONE_NUM:
				info.PhoneNum = value;
				break;
			case NICK_NAME:
				info.NickName = value;
				break;
			case USER_LOGO:
				info.UserLogo = value;
				break;
			case ALIAS:
				info.Alias = value;
				break;
			case VISION:
				info.Vision = value;
				break;
			default:
				return;
		}
		// The String overload saves only the one column named by the code; the row is read again
		// on the next call, so separate calls never share an instance.
		info.save();
	}
}
