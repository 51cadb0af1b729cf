/*
 * Feeds a WebViewActivity page's browser events into that activity's views. Progress updates stop
 * the pull-to-refresh spinner and drive the progress bar, and the page title fills the header.
 * JavaScript alerts are confirmed at once.
 */
package com.bw30.advert.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// ////////////////////////////////////////////////////////
// --------------------WebChromeClient------------------//
// ////////////////////////////////////////////////////////
final class ActivityChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	ActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		result.confirm();
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The spinner is cleared on every progress update, so a pull-to-refresh spinner goes away
		// as soon as loading reports progress.
		activity.swipeRefresh.setRefreshing(false);
		// At 100 the bar is hidden; any lower value, such as 40, shows the bar and sets it to 40.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}

		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleView.setText(title);
	}
}
