/*
 * Lazily opens one private SharedPreferences file and keeps it in a static field, so every later
 * caller shares the same instance.
 */
package com.bw30.advert.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>Description: 配置服务类</p>
 */

public final class AdvertPrefs 
{
	private static SharedPreferences prefs;

	/**
	 * 获取配置服务
	 */
	public static SharedPreferences getPrefs(Context context) 
	{
		// Only the first call's context is used to open the file; later calls return the cached
		// instance whatever context they pass.
		if (prefs == null) 
		{
			prefs = context.getSharedPreferences("advert_pre_file", Context.MODE_PRIVATE);
		}
		return prefs;
	}
}
