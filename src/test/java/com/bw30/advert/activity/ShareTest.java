package com.bw30.advert.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.AppConstants;
import com.bw30.advert.AppTestCase;
import com.bw30.advert.util.StringCodec;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

public class ShareTest extends AppTestCase {

	private static String code(String ids) {
		return new StringBuffer(StringCodec.encode(ids.getBytes(), Base64.NO_PADDING)).reverse().toString().replaceAll("\\s", "");
	}

	@Test
	public void shareAndAppShareHandAnInstalledListedAppToWXActivity() throws Exception {
		install("com.UCMobile");
		int uid = AdvertHelper.getInstance().login("share-user").getUid();
		WebViewActivity activity = WebViewActivityTest.open("article.html", null, "文章");
		WebViewJsBridge bridge = new WebViewJsBridge(activity);

		bridge.share("http://127.0.0.1:18930/advert/s/", "1", "7", "标题", AppConstants.SERVER_URL + "thumb.png", "描述");
		Bundle share = shadowOf(activity).getNextStartedActivity().getExtras();
		assertEquals("http://127.0.0.1:18930/advert/s/" + code("7|" + uid + "|" + AppConstants.appId) + ".htm", share.getString("surl"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/thumb.png")), share.getByteArray("simg"));
		assertEquals("com.UCMobile", share.getString("pkg"));
		assertEquals("wx4b5c6d7e8f901234", share.getString("aid"));
		assertEquals(1, share.getInt("share_to"));
		assertEquals("标题", share.getString("til"));

		bridge.appShare("0", "应用", "描述");
		Intent appShare = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXActivity.class.getName(), appShare.getComponent().getClassName());
		assertEquals("http://share.example/app/appShare.do?app=" + code(uid + "|" + AppConstants.appId),
				appShare.getStringExtra("surl"));
		assertEquals("com.UCMobile", appShare.getStringExtra("pkg"));
	}

	@Test
	public void noListedAppInstalledPromptsThePage() throws Exception {
		AdvertHelper.getInstance().login("share-user");
		WebViewActivity activity = WebViewActivityTest.open("article.html", null, "文章");
		new WebViewJsBridge(activity).appShare("0", "应用", "描述");
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:promptAlert("));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wxActivitySendsWebpageToWeChatAndFinishes() throws Exception {
		install("com.tencent.mm");
		install("com.UCMobile");
		Bundle bundle = new Bundle();
		bundle.putString("til", "标题");
		bundle.putString("desc", "描述");
		bundle.putString("surl", "http://127.0.0.1:18930/advert/s/abc.htm");
		bundle.putInt("share_to", SendMessageToWX.Req.WXSceneTimeline);
		bundle.putByteArray("simg", Files.readAllBytes(Paths.get("stubs/www/thumb.png")));
		bundle.putString("pkg", "com.UCMobile");
		bundle.putString("aid", "wx4b5c6d7e8f901234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXActivity.class).putExtras(bundle);
		assertTrue(Robolectric.buildActivity(WXActivity.class, intent).setup().get().isFinishing());

		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		assertEquals("com.UCMobile", sent.getStringExtra("_mmessage_appPackage"));
		SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("标题", req.message.title);
		assertEquals("http://127.0.0.1:18930/advert/s/abc.htm", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}
}
