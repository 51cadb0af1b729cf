/*
 * Lets page script in a WebViewActivity open further pages, share, copy text, close or reload the
 * activity, or start login. Both share methods join ids with "|" and encode them via StringCodec
 * with Base64.NO_PADDING. They reverse the result into a link and pass it, with title, description
 * and target, to WXActivity along with a random app's package and id. When no app is available,
 * they send message 0 to the activity's handler instead.
 */
package com.bw30.advert.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.AppConstants;
import com.bw30.advert.proto.resp.RespAppDatas.RespAppData;
import com.bw30.advert.util.ImageDownloader;
import com.bw30.advert.util.StringCodec;

public final class WebViewJsBridge {

	final WebViewActivity activity;// 盛放在这个Activity里面

	public WebViewJsBridge(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进入一个带有api的url的activity
	 */
	@JavascriptInterface
	public final void api(String api, String params) {
		// The new activity builds its URL from these two extras. No title extra is set, so its
		// header starts empty.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("api.INTENT", api);
		intent.putExtra("params.INTENT", params);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public final void appShare(String jsonTo, String jsonTitle, String jsonDesc) {
		// 对外调用
		Intent intent = new Intent(activity, WXActivity.class);

		String uidStr = AdvertHelper.getInstance().getUser().getUid() + "|"
				+ AppConstants.appId;
		String enc = StringCodec.encode(uidStr.getBytes(), Base64.NO_PADDING);
		enc = new StringBuffer(enc).reverse().toString();
		String reqUrl = "http://share.example/app/appShare.do?app=" + enc;

		Bundle bundle = new Bundle();

		bundle.putString("til", jsonTitle);
		bundle.putString("desc", jsonDesc);
		// replaceAll strips every whitespace character from the link before it is stored.
		bundle.putString("surl", reqUrl.replaceAll("\\s", ""));
		// jsonTo must be a decimal integer string; anything else, including null, throws
		// NumberFormatException inside this call.
		bundle.putInt("share_to", Integer.valueOf(jsonTo));
		RespAppData randomApp = AdvertHelper.getInstance().getRandomApp(
				activity);
		// With no app to share through, no share screen opens; the handler makes the page show a
		// prompt instead.
		if (randomApp == null) {
			Message message = new Message();
			message.what = 0;
			activity.getHandler().sendMessage(message);
		} else {
			bundle.putString("pkg", randomApp.getPkg());
			bundle.putString("aid", randomApp.getAid());

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public final void back() {
		activity.finish();
	}

	@JavascriptInterface
	public final void clipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		AdvertHelper.getInstance().showToast(activity, "复制成功，可以发给朋友们了！");
	}

	@JavascriptInterface
	public final void login() {
		activity.turnToLogin();
	}

	@JavascriptInterface
	public final void refresh() {

		// Posted to the main looper because WebView calls must run on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {// 切换到主线程重新加载页面

			@Override
			public void run() {
				activity.webView.loadUrl(activity.targetURL);

			}
		});
	}

	@JavascriptInterface
	public final void share(String path, String jsonTo, String jsonID,
			String jsonTitle, String jsonImg, String jsonDesc) {
		// 对外调用
		Intent intent = new Intent(activity, WXActivity.class);

		// Here the plain text has three parts: jsonID, uid and app id. The link is path plus the
		// reversed encoding plus ".htm"; for example, path "p/" and encoding "abc" give
		// "p/cba.htm".
		String uidStr = jsonID + "|" + AdvertHelper.getInstance().getUser().getUid() + "|"
				+ AppConstants.appId;
		String enc = StringCodec.encode(uidStr.getBytes(), Base64.NO_PADDING);
		enc = new StringBuffer(enc).reverse().toString();
		String reqUrl = path + enc + ".htm";

		Bundle bundle = new Bundle();

		bundle.putString("til", jsonTitle);
		bundle.putString("desc", jsonDesc);
		bundle.putString("surl", reqUrl.replaceAll("\\s", ""));
		bundle.putInt("share_to", Integer.valueOf(jsonTo));
		// The image is downloaded during this call, before the app check, so the bridge call
		// returns only after the download finishes.
		bundle.putByteArray("simg", ImageDownloader.download(jsonImg));
		RespAppData randomApp = AdvertHelper.getInstance().getRandomApp(
				activity);
		if (randomApp == null) {
			Message message = new Message();
			message.what = 0;
			activity.getHandler().sendMessage(message);
		} else {
			bundle.putString("pkg", randomApp.getPkg());
			bundle.putString("aid", randomApp.getAid());

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}

}
