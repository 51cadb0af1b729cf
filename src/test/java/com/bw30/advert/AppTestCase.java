package com.bw30.advert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bw30.advert.stubs.StubServer;
import com.bw30.advert.util.AdvertPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric with the stub server up and no user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		AdvertPrefs.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	/** Installs a package on the device, as a listed app or WeChat itself. */
	protected static Context install(String packageName) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.dataDir = Files.createTempDirectory(packageName).toString();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return RuntimeEnvironment.getApplication().createPackageContext(packageName, 0);
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
