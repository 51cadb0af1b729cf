/*
 * Exposes methods to page script in MainActivity's WebView. They open a WebViewActivity for an api
 * name and params, hand off to the activity's login flow, or reload the activity's target URL.
 */
package com.bw30.advert.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class JsBridge {

	final MainActivity activity;// 盛放在这个Activity里面

	public JsBridge(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进入一个带有api的url的activity
	 */
	@JavascriptInterface
	public final void api(String api, String params) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("api.INTENT", api);
		intent.putExtra("params.INTENT", params);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public final void login() {
		activity.turnToLogin();
	}

	@JavascriptInterface
	public final void refresh() {

		// JavascriptInterface methods run off the main thread, so the reload is posted to the main
		// looper, where WebView calls must be made.
		new Handler(Looper.getMainLooper()).post(new Runnable() {//切换到主线程重新加载页面

			@Override
			public void run() {
				activity.webView.loadUrl(activity.targetURL);

			}
		});
	}

}
