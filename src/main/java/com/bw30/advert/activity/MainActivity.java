package com.bw30.advert.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.R;
import com.bw30.advert.proto.resp.RespVersion;
import com.bw30.advert.util.AppUpdater;
import com.bw30.advert.util.UpdateListener;

/**
 * 主页面：检查版本更新后加载首页
 */
@SuppressLint("JavascriptInterface")
public class MainActivity extends BaseActivity implements UpdateListener {

	SwipeRefreshLayout swipeRefreshLayout;
	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		swipeRefreshLayout = findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.loadUrl(targetURL);
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.app_main_color);

		webView = findViewById(R.id.wv_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.addJavascriptInterface(new JsBridge(this), "advert");
		webView.setWebChromeClient(new MainChromeClient(this));
		webView.setWebViewClient(new MainWebClient(this));

		targetURL = AdvertHelper.getInstance().buildUrl("index.html", null);

		// 在后台线程获取服务器版本，回到主线程检查更新
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RespVersion version = AdvertHelper.getInstance().getVersion();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (version == null) {
							onSkip();
						} else {
							new AppUpdater(MainActivity.this, MainActivity.this).checkUpdate(
									version.getVer(), version.getPath(), version.getIs_must(), false);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 无需更新或以后再说：加载首页
	 */
	@Override
	public void onSkip() {
		webView.loadUrl(targetURL);
	}
}
