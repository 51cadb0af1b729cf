package com.bw30.advert.util;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger 
{
	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
