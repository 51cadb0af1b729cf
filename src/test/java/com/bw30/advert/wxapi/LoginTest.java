/*
 * Tests the WeChat login end to end under Robolectric. Clicking the login button must start an
 * auth request aimed at the WeChat package with scope snsapi_userinfo. The helper answer() then
 * plays WeChat's reply into WXEntryActivity. An OK reply must finish LoginActivity and leave a
 * user in AdvertHelper whose openid is the code prefixed with "openid-". A cancel must only show a
 * toast.
 */
package com.bw30.advert.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bw30.advert.AdvertHelper;
import com.bw30.advert.AppTestCase;
import com.bw30.advert.R;
import com.bw30.advert.activity.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

	/** WeChat's answer to the login request, as the SDK builds it on WeChat's side. */
	private static void answer(Context wechat, int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		MMessageActV2.Args args = new MMessageActV2.Args();
		// Aims the reply at the app under test, so the intent it starts lands on the app's own
		// entry activity.
		args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
		args.content = "weixin://sendresp";
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		// send must report success, otherwise no intent is started; the next started activity is
		// that reply.
		assertTrue(MMessageActV2.send(wechat, args));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// setup() runs the entry activity's lifecycle, and the activity must have finished itself
		// once it has taken the reply.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void buttonAsksWeChatAndItsCodeLogsIn() throws Exception {
		Context wechat = install("com.tencent.mm");
		final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.btn_wx_login).performClick();
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getComponent().getPackageName());
		assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);

		answer(wechat, BaseResp.ErrCode.ERR_OK, "code-a");
		// The login result arrives some time after the reply, so the test polls until the activity
		// closes.
		waitUntil(() -> login.isFinishing());
		Integer first = AdvertHelper.getInstance().getUser().getUid();
		assertEquals("openid-code-a", AdvertHelper.getInstance().getUser().getOpenid());

		final LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		answer(wechat, BaseResp.ErrCode.ERR_OK, "code-b");
		waitUntil(() -> again.isFinishing());
		// A second, different code must yield a different uid, since the stub server gives each
		// new login name its own number.
		assertNotEquals(first, AdvertHelper.getInstance().getUser().getUid());
	}

	@Test
	public void cancelledAnswerKeepsNoUser() throws Exception {
		Context wechat = install("com.tencent.mm");
		Robolectric.setupActivity(LoginActivity.class);
		answer(wechat, BaseResp.ErrCode.ERR_USER_CANCEL, null);
		assertEquals("ERR_USER_CANCEL", ShadowToast.getTextOfLatestToast());
		assertNull(AdvertHelper.getInstance().getUser());
	}
}
