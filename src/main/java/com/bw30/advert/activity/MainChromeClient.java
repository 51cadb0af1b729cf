/*
 * Keeps MainActivity's pull-to-refresh spinner in step with page loading, and confirms JavaScript
 * alerts at once.
 */
package com.bw30.advert.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// ////////////////////////////////////////////////////////
// --------------------WebChromeClient------------------//
// ////////////////////////////////////////////////////////
final class MainChromeClient extends WebChromeClient {

	final MainActivity activity;

	MainChromeClient(MainActivity activity) {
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
		// The spinner turns on for any progress below 100, even without a pull, and turns off only
		// at 100. The isRefreshing check avoids setting it again on each update.
		if (newProgress == 100) {
			activity.swipeRefreshLayout.setRefreshing(false);
		} else {
			if (!activity.swipeRefreshLayout.isRefreshing()) {
				activity.swipeRefreshLayout.setRefreshing(true);
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
