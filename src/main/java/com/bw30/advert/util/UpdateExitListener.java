/*
 * Sets the shared cancelled flag and then terminates the whole process with System.exit(0).
 */
package com.bw30.advert.util;

import android.content.DialogInterface;

final class UpdateExitListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	UpdateExitListener(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
		System.exit(0);
	}
}
