/*
 * Holds the fixed application key and secret for the advert module and exposes them through static
 * getters.
 */
package com.bw30.advert.util;

public final class AdvertConfig 
{
	public static String getAppKey() {
		return appKey;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	private static String appKey = "bw79OrewmfWuyJam";			//应用ID
	private static String appSecret = "bw30AdvertSecret";			//应用密钥
}
