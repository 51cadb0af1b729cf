/*
 * Keeps every navigation in MainActivity's WebView inside that view. On a load error it shows a
 * network-error toast and loads a bundled error page instead.
 */
package com.bw30.advert.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.R;

// ///////////////////////////////////////////////////////////
// --------------------WebViewClient------------------------//
// ///////////////////////////////////////////////////////////

final class MainWebClient extends WebViewClient {
	final MainActivity activity;

	MainWebClient(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		AdvertHelper.getInstance().showToast(
				activity,
				activity.getResources().getString(R.string.net_error));
		view.loadUrl("file:///android_asset/error.html");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// No link is sent to an outside app here. Each URL loads in this view, and returning true
		// stops the WebView's default handling.
		view.loadUrl(url);
		return true;
	}
}
