package com.bw30.advert.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.R;
import com.bw30.advert.SYSApplication;
import com.bw30.advert.dialog.LoadingDialog;
import com.bw30.advert.proto.resp.RespAppUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录页面：微信授权后用code登录服务器
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 接收WXEntryActivity发来的微信code（消息1）
	 */
	public static Handler handler;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViewById(R.id.btn_wx_login).setOnClickListener(this);

		handler = new Handler() {
			@Override
			public final void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					login(msg.getData().getString("code"));
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "advert_login";
		SYSApplication.wxApi.sendReq(req);
	}

	private void login(final String code) {
		final LoadingDialog dialog = LoadingDialog.show(this);
		LoadingDialog.setMessage(getString(R.string.logging_in));
		dialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				final RespAppUser user = AdvertHelper.getInstance().login(code);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (user != null) {
							finish();
						} else {
							AdvertHelper.getInstance().showToast(LoginActivity.this, getString(R.string.net_error));
						}
					}
				});
			}
		}).start();
	}
}
