package com.bw30.advert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.View;

import com.bw30.advert.AppConstants;
import com.bw30.advert.AppTestCase;
import com.bw30.advert.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTestCase {

	static WebViewActivity open(String api, String params, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("api.INTENT", api).putExtra("params.INTENT", params).putExtra("title.INTENT", title);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void showsPageOfApiWithTitleAndProgressAndBackIconCloses() {
		WebViewActivity activity = open("article.html", "id=1", "文章");
		assertEquals(AppConstants.SERVER_URL + "article.html?id=1", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("文章", activity.titleView.getText().toString());
		assertFalse(activity.webView.getSettings().getAllowFileAccessFromFileURLs());

		shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "新标题");
		assertEquals("新标题", activity.titleView.getText().toString());
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertEquals(40, activity.progressBar.getProgress());
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
		assertEquals(View.GONE, activity.progressBar.getVisibility());

		activity.findViewById(R.id.iv_head_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyApiOrBackKeyClosesScreen() {
		assertTrue(open("", null, null).isFinishing());
		WebViewActivity activity = open("article.html", null, "文章");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ownLinksStayInWebViewOthersOpenBrowser() {
		WebViewActivity plain = open("article.html", null, "文章");
		shadowOf(plain.webView).getWebViewClient().shouldOverrideUrlLoading(plain.webView, "http://other.example/b");
		Intent any = shadowOf(plain).getNextStartedActivity();
		assertEquals("http://other.example/b", any.getDataString());
		assertNull(any.getComponent());

		ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser,
				new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		WebViewActivity activity = open("article.html", null, "文章");
		shadowOf(activity).getNextStartedActivity();

		String own = AppConstants.SERVER_URL + "index.html";
		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, own));
		assertEquals(own, shadowOf(activity.webView).getLastLoadedUrl());

		shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://other.example/a");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://other.example/a", view.getDataString());
		assertEquals(browser, view.getComponent());
		assertEquals(own, shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void bridgeCopiesToClipboardAndGoesBack() {
		WebViewActivity activity = open("article.html", null, "文章");
		WebViewJsBridge bridge = new WebViewJsBridge(activity);
		bridge.clipboard("http://copied.example/");
		ShadowLooper.idleMainLooper();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://copied.example/", clipboard.getText().toString());
		assertEquals("复制成功，可以发给朋友们了！", ShadowToast.getTextOfLatestToast());
		bridge.back();
		assertTrue(activity.isFinishing());
	}
}
