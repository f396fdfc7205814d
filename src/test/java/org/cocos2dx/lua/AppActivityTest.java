/*
 * Resolves the launch intent that the app declares for package "com.galralin.plaza", builds the
 * activity it names, and checks it is AppActivity with QQ ready: a Login right after setup must
 * start QQ's activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galralin.plaza.wxapi.QQHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launcherOpensAppActivityWithQQReady() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galralin.plaza");
		// The class is taken from the launch intent's component, so the test fails if another
		// activity is the launcher.
		Class<? extends Activity> launched = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launched, launch).setup().get();

		assertEquals(AppActivity.class, activity.getClass());
		QQHelper.Login();
		assertEquals("com.tencent.mobileqq", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());
	}
}
