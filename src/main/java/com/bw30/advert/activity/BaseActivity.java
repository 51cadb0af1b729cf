package com.bw30.advert.activity;

import android.app.Activity;
import android.content.Intent;

import com.bw30.advert.AppConstants;

/**
 * 各页面的基类
 */
public class BaseActivity extends Activity {
	/**
	 * 当前页面加载的地址，刷新时重新加载
	 */
	String targetURL;

	/**
	 * 进入登录页面
	 */
	public final void turnToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 是否为服务器自己的页面（留在WebView中打开）
	 */
	public final boolean isOwnURL(String url) {
		return url != null && url.startsWith(AppConstants.SERVER_URL);
	}
}
