package com.bw30.advert;

/**
 * 应用常量
 */
public final class AppConstants {
	/**
	 * 本应用在微信开放平台的AppID
	 */
	public static final String appId = "wx1b2c3d4e5f607182";
	/**
	 * 服务器地址（本机回环地址，stubs/的服务器在此监听）
	 */
	public static final String SERVER_URL = "http://127.0.0.1:18930/advert/";
}
