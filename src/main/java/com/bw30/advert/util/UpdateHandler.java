/*
 * Handles messages on the owner's handler thread. Message 1 copies owner.progress into the bar.
 * Message 2 closes the progress dialog and opens the system installer, but only if the downloaded
 * file exists and carries the same package name and signature set as the installed app.
 */
package com.bw30.advert.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class UpdateHandler extends Handler {
	final AppUpdater owner;

	UpdateHandler(AppUpdater appUpdater) {
		super();
		owner = appUpdater;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// 更新进度条
			owner.progressBar.setProgress(owner.progress);
			break;

		case 2:
			// 下载完成
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();

			File apkFile = new File(AppUpdater.apkPath);
			if (apkFile.exists() && matchesInstalledApp(apkFile)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.parse("file://" + apkFile.toString()),
						"application/vnd.android.package-archive");
				this.owner.context.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Reads signatures from both the archive and the installed package. Comparing them as sets
	 * ignores order and duplicates.
	 */
	private boolean matchesInstalledApp(File apk) {
		Context context = owner.context;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// An unparseable archive or missing signatures count as no match.
			if (archive == null || archive.signatures == null || installed.signatures == null) {
				return false;
			}
			return context.getPackageName().equals(archive.packageName)
					&& new HashSet<Signature>(Arrays.asList(archive.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// The installed package not being found also counts as no match.
			return false;
		}
	}
}
