/*
 * Decides where navigations in a WebViewActivity go. Links that the activity's isOwnURL accepts
 * stay in the WebView, and all others are sent out as an ACTION_VIEW intent. A load error shows a
 * network-error toast and swaps in a bundled error page. Because the override always returns true,
 * the WebView never follows a link on its own.
 */
package com.bw30.advert.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.R;

// ///////////////////////////////////////////////////////////
// --------------------WebViewClient------------------------//
// ///////////////////////////////////////////////////////////

final class ActivityWebClient extends WebViewClient {
	final WebViewActivity activity;

	ActivityWebClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		AdvertHelper.getInstance().showToast(
				activity,
				activity.getResources().getString(R.string.net_error));
		// Loading the bundled asset replaces the failed page's content in the same view.
		view.loadUrl("file:///android_asset/error.html");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.isOwnURL(url)) {
			view.loadUrl(url);

		} else {
			// 其余链接交给系统自带浏览器打开，没有它时交给任一浏览器
			PackageManager pm = activity.getApplicationContext()
					.getPackageManager();
			Intent browser = pm.getLaunchIntentForPackage("com.android.browser");

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			if (browser != null) {
				// If the stock browser package is installed, the intent is pinned to the activity
				// it resolves to. Otherwise the system chooses any handler for the URL.
				intent.setClassName("com.android.browser", browser.resolveActivity(pm).getClassName());
			}
			activity.startActivity(intent);

		}
		return true;
	}
}
