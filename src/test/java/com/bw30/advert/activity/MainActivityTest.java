package com.bw30.advert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bw30.advert.AppConstants;
import com.bw30.advert.AppTestCase;
import com.bw30.advert.R;
import com.bw30.advert.stubs.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MainActivityTest extends AppTestCase {
	private static final String HOME = AppConstants.SERVER_URL + "index.html";

	private static MainActivity startWithVersion(String ver, int isMust) throws Exception {
		StubServer.answers.put("version.do", "{\"ver\":\"" + ver + "\",\"path\":\""
				+ AppConstants.SERVER_URL + "advert.apk\",\"is_must\":" + isMust + "}");
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				|| shadowOf(activity.webView).getLastLoadedUrl() != null);
		return activity;
	}

	private static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void sameVersionLoadsHomePage() throws Exception {
		MainActivity activity = startWithVersion("1.1", 0);
		assertEquals(HOME, loaded(activity.webView));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void comparesWithInstalledVersionPartByPart() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0";
		MainActivity activity = startWithVersion("1.10", 0);
		assertEquals(HOME, loaded(activity.webView));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionAsksAndLaterLoadsHomePage() throws Exception {
		MainActivity activity = startWithVersion("1.2", 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
		assertNull(loaded(activity.webView));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(HOME, loaded(activity.webView));
	}

	@Test
	public void forcedUpdateDownloadsApkWithoutInstallingAForeignOne() throws Exception {
		final MainActivity activity = startWithVersion("1.1.1", 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitUntil(() -> !progress.isShowing());
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : activity.getFilesDir();
		assertEquals(Files.size(Paths.get("stubs/www/advert.apk")), new File(dir, "advert/temp/UpdateRelease.apk").length());
		// the stub's APK is not this package signed like the installed app: no install
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loadErrorShowsToastAndErrorPage() throws Exception {
		MainActivity activity = startWithVersion("1.1", 0);
		shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "down", HOME);
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertEquals("file:///android_asset/error.html", loaded(activity.webView));
	}

	@Test
	public void bridgeOpensPageAndLoginAndReloads() throws Exception {
		MainActivity activity = startWithVersion("1.1", 0);
		JsBridge bridge = new JsBridge(activity);
		bridge.api("article.html", "id=1");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("article.html", page.getStringExtra("api.INTENT"));
		assertEquals("id=1", page.getStringExtra("params.INTENT"));
		bridge.login();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.webView.loadUrl("about:blank");
		bridge.refresh();
		ShadowLooper.idleMainLooper();
		assertEquals(HOME, loaded(activity.webView));
		assertFalse(activity.isFinishing());
	}
}
