/*
 * Runs on the background thread. It streams owner.apkUrl into AppUpdater.apkPath in 1 KB chunks
 * and stores the percentage in owner.progress. After each read it posts message 1 so the handler
 * can refresh the bar, and message 2 once the stream ends. The loop stops early when
 * owner.cancelled is set.
 */
package com.bw30.advert.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
	final AppUpdater owner;

	DownloadTask(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	@Override
	public final void run() {

		try {
			URL downUrl = new URL(owner.apkUrl);
			Logger.log("apkUrl：", owner.apkUrl);

			HttpURLConnection conn = (HttpURLConnection) downUrl
					.openConnection();
			conn.connect();
			// Content length is -1 when the server does not send it, which makes the computed
			// percentage negative.
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();

			// The temp directory may not exist yet on first download.
			File file = new File(AppUpdater.tempDir);
			if (!file.exists()) {
				boolean result = file.mkdirs();
				Logger.log("创建下载目录结果：", result + "");
			}
			Logger.log("下载更新文件路径", AppUpdater.apkPath + "=============");
			File apkFile = new File(AppUpdater.apkPath);
			FileOutputStream fos = new FileOutputStream(apkFile);

			int count = 0;
			byte buf[] = new byte[1024];

			do {
				int numread = is.read(buf);
				// The end-of-stream read returns -1; clamping keeps it from reducing the byte
				// count.
				count += Math.max(numread, 0);

				// 更新进度
				owner.progress = (int) (((float) count / length) * 100);

				// 更新进度
				owner.handler.sendEmptyMessage(1);
				// A read of zero or fewer bytes is treated as the end of the download and triggers
				// the install step.
				if (numread <= 0) {
					// 下载完成通知安装
					owner.handler.sendEmptyMessage(2);
					break;
				}
				// cancelled is checked only after each write, so a cancel leaves a partial file
				// behind.
				fos.write(buf, 0, numread);
			} while (!owner.cancelled);

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
