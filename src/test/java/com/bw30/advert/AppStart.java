package com.bw30.advert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Example, not a test: starts the app under Robolectric, its host, as a launcher would (the stub
 * server up, the manifest's application and launcher activity created) and prints what the
 * screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		final WebView webView = activity.findViewById(R.id.wv_web);
		waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null || ShadowAlertDialog.getLatestAlertDialog() != null);

		System.out.println("application: " + app.getClass().getName());
		System.out.println("screen:      " + activity.getClass().getName());
		System.out.println("page loaded: " + shadowOf(webView).getLastLoadedUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog:      " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
	}
}
