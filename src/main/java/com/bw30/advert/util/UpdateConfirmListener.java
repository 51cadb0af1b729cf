/*
 * Handles the download button. It swaps the confirm dialog for a non-cancelable progress dialog
 * built from a layout, stores that dialog and its progress bar on the owner for UpdateHandler, and
 * then starts DownloadTask on a new thread.
 */
package com.bw30.advert.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.bw30.advert.R;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	UpdateConfirmListener(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// 显示下载进度
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
		builder.setTitle("软件版本更新");

		final LayoutInflater inflater = LayoutInflater
				.from(this.owner.context);
		View v = inflater.inflate(R.layout.download_progress, null);
		// Must be set before the thread starts, because the handler's progress message writes to
		// this bar.
		owner.progressBar = v.findViewById(R.id.progress);

		builder.setCancelable(false);
		builder.setView(v);

		// 点击取消事件
		builder.setNegativeButton("取消", new UpdateExitListener(owner));

		owner.progressDialog = builder.create();
		owner.progressDialog.show();

		owner.downloadThread = new Thread(owner.downloadTask);
		owner.downloadThread.start();
	}
}
