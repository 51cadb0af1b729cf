/*
 * Dismisses the confirm dialog and reports a skip, the same outcome as having no newer version.
 */
package com.bw30.advert.util;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	UpdateLaterListener(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		this.owner.listener.onSkip();
	}
}
