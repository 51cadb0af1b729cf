package com.bw30.advert;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SYSApplication extends Application {
	public static IWXAPI wxApi;

	@Override
	public void onCreate() {
		super.onCreate();
		AdvertHelper.getInstance().init(this);
		// 注册到微信
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.appId, false);
		wxApi.registerApp(AppConstants.appId);
	}
}
