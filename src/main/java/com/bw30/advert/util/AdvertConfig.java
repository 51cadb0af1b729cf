package com.bw30.advert.util;

public final class AdvertConfig 
{
	public static String getAppKey() {
		return appKey;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	private static String appKey = null;			//应用ID
	private static String appSecret = null;			//应用密钥
}
