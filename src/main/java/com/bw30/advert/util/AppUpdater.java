/*
 * Compares a server-supplied version string with the installed versionName, segment by segment.
 * When the server's is higher, it shows a non-cancelable confirm dialog whose buttons hand control
 * to the listener classes. Confirming starts DownloadTask on its own thread, which reports through
 * UpdateHandler using the shared fields progress, cancelled and apkUrl. The static apkPath and
 * tempDir are set in the constructor and read by DownloadTask and UpdateHandler, so an instance
 * must be built before either runs.
 */
package com.bw30.advert.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;

import com.bw30.advert.proto.resp.RespVersion;

import java.io.File;

/**
 * 应用软件版本更新
 */
@SuppressLint("HandlerLeak")
public final class AppUpdater
{
	Context context;
	UpdateListener listener;
	private String promptText = "有最新的软件包哦，亲快下载吧~";
	
	Dialog progressDialog;
	private Dialog confirmDialog;
	ProgressBar progressBar;
	int progress;
	boolean cancelled = false;
	Thread downloadThread; 
	String apkUrl;
	
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so construct this on a
     * thread that has one, such as the main thread.
     */
    Handler handler = new UpdateHandler(this);
	
	/**
	 * Static and shared by all instances; each constructor call overwrites them.
	 */
	static String apkPath, tempDir;

    Runnable downloadTask = new DownloadTask(this);

	public AppUpdater(Context context, UpdateListener listener)
	{
		this.context = context;
		this.listener = listener;
		
		// Uses external storage when it is mounted, otherwise the app's internal files directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{  
			tempDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "advert" + File.separator + "temp";
		} 
		else 
		{  
			tempDir = context.getFilesDir().getAbsolutePath() + File.separator + "advert" + File.separator + "temp";
		}  
		
		apkPath = tempDir + "/UpdateRelease.apk";
	}
	
	/**
	 * 检查版本更新
	 * 
	 * @param apkVer 最新版本
	 * @param apkUrl 下载链接地址
	 * @param isForced 是否强制更新
	 */
    @SuppressWarnings("unused")
	public final void checkUpdate(String apkVer, String apkUrl, Integer isForced, boolean isDev)
    {
		//是否有新版本
		String versionNo1 = apkVer, versionNo2 = "1.1";
		// If the package lookup fails, the installed version is taken as "1.1".
		try
		{
			versionNo2 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		String[] abVer1 = versionNo1.split("\\."), abVer2 = versionNo2.split("\\.");
		int intVer1 = 0, intVer2 = 0;
		// Comparing "1.2.10" with "1.2": three parts. Steps 0 and 1 are equal, step 2 gives 10
		// against a padded 0, the loop stops and 10 > 0 means an update. A non-numeric segment
		// throws NumberFormatException out of this method.
		int partCount = abVer1.length>=abVer2.length ? abVer1.length : abVer2.length;

		//逐段取数据版本号，到第一个不同的段为止
		for (int i = 0; i < partCount && intVer1 == intVer2; i++)
		{
			if (i < abVer1.length)
			{
				intVer1 = Integer.valueOf(abVer1[i]);
			} 
			else
			{
				intVer1 = 0;
			}

			if (i < abVer2.length)
			{
				intVer2 = Integer.valueOf(abVer2[i]);
			} 
			else
			{
				intVer2 = 0;
			}
		}

		//比较版本号，大于则需要升级
		if (intVer1 > intVer2)
		{
			this.apkUrl = apkUrl;

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("软件版本更新");
			builder.setMessage(promptText);
			
			// 点击下载事件
			builder.setPositiveButton("下载", new UpdateConfirmListener(this));

			// 点击忽略事件（强制更新时不显示）
			if(isForced.intValue() != RespVersion.IS_MUST_YES)
			{
				// Only offered when the update is not forced; a forced update shows only the
				// download button.
				builder.setNegativeButton("以后再说", new UpdateLaterListener(this));
			}

			confirmDialog = builder.create();
			// Not cancelable, so the back key cannot close it and the user must press a button.
			confirmDialog.setCancelable(false);
			confirmDialog.show();
		}
		else
		{
			// Equal or older server version: the caller is told directly that no update happens.
			listener.onSkip();
		}
    }
    
}
