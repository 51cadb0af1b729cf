package com.bw30.advert.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bw30.advert.util.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 以列表中应用（aid、pkg）的名义分享网页到微信，然后关闭
 */
public class WXActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = bundle.getString("surl");
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = bundle.getString("til");
		msg.description = bundle.getString("desc");
		msg.thumbData = bundle.getByteArray("simg");

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = bundle.getInt("share_to");

		String aid = bundle.getString("aid");
		try {
			Context appContext = createPackageContext(bundle.getString("pkg"), Context.CONTEXT_IGNORE_SECURITY);
			IWXAPI api = WXAPIFactory.createWXAPI(appContext, aid, false);
			api.registerApp(aid);
			Logger.log("WXActivity", "sendReq " + api.sendReq(req));
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log("WXActivity", e.toString());
		}
		finish();
	}
}
