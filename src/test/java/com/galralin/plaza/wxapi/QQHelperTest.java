package com.galralin.plaza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaCallbacks;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQHelperTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Starts the QQ login and answers it as QQ would, through AppActivity.onActivityResult. */
	private void loginAnswered(int resultCode, Intent data) {
		QQHelper.Login();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Makes sure the started activity was the login request before answering it.
		assertEquals(Constants.REQUEST_LOGIN, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
	}

	@Test
	public void loginReportsCredentialsThenLogsOut() {
		// A RESULT_OK answer with a JSON "response" goes to the listener's onComplete; the
		// expected callback is built from it with appid, openid under key "opendid" and token.
		loginAnswered(Activity.RESULT_OK, new Intent().putExtra("response",
				"{\"access_token\":\"T1\",\"expires_in\":\"7776000\",\"openid\":\"O1\"}"));
		assertEquals("ok:login:{\"appid\":\"YOUR_QQ_APP_ID\",\"opendid\":\"O1\",\"token\":\"T1\"}", LuaCallbacks.last());
		// No valid session is left once the credentials have been reported.
		assertFalse(QQHelper.mTencent.isSessionValid());

		// A token 3600 seconds ahead plus an openid makes the session valid before Login is
		// called.
		QQHelper.mTencent.setAccessToken("T2", "3600");
		QQHelper.mTencent.setOpenId("O2");
		QQHelper.Login();
		// With a valid session Login reports it at once and starts no QQ activity, so nothing is
		// found here.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("ok:login:{\"appid\":\"YOUR_QQ_APP_ID\",\"opendid\":\"O2\",\"token\":\"T2\"}", LuaCallbacks.last());
		assertFalse(QQHelper.mTencent.isSessionValid());
	}

	@Test
	public void loginAnswersWithoutCredentials() {
		// "{}" parses as JSON but holds no credentials, which QQHelper answers with its "code2"
		// failure text.
		loginAnswered(Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
		assertEquals("返回为空,登录失败 code2", LuaCallbacks.last());
		loginAnswered(Activity.RESULT_OK, new Intent().putExtra("errorCode", -6).putExtra("errorMessage", "denied"));
		assertEquals("错误:denied", LuaCallbacks.last());
		loginAnswered(Activity.RESULT_CANCELED, null);
		assertEquals("用户取消操作", LuaCallbacks.last());
	}

	@Test
	public void shareLeavesNullParamsOutAndReportsQQsAnswer() {
		// ShareParams is an inner class, so it is created through a QQHelper instance.
		QQHelper.ShareParams params = new QQHelper().new ShareParams();
		params.title = "Title";
		params.targetUrl = "http://example.com/p";
		QQHelper.Share(params);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Constants.REQUEST_QQ_SHARE, started.requestCode);
		Bundle sent = started.intent.getExtras();
		assertEquals("Title", sent.getString(QQShare.SHARE_TO_QQ_TITLE));
		// summary was never set: a null param must be left out of the bundle, not put as null.
		assertFalse(sent.containsKey(QQShare.SHARE_TO_QQ_SUMMARY));
		// The share type 5 and the QZone auto-open flag are expected to be set by Share itself,
		// since the test leaves them unset.
		assertEquals(5, sent.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE));
		assertEquals(QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN, sent.getInt(QQShare.SHARE_TO_QQ_EXT_INT));

		// QQ's answer JSON is reported as given after "ok:".
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
		assertEquals("ok:{\"ret\":0}", LuaCallbacks.last());
	}
}
