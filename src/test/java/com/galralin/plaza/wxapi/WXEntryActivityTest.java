package com.galralin.plaza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lua.LuaCallbacks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void repliesAndRequestsAreHandledAndTheScreenFinishes() {
		ActivityController<WXEntryActivity> screen = Robolectric.buildActivity(WXEntryActivity.class,
				WechatHelperTest.reply(5, -2)).create();
		// errCode -2 is the user's cancel.
		assertEquals("用户取消操作", LuaCallbacks.last());
		assertTrue(screen.get().isFinishing());

		// newIntent hands the already created screen a second reply; type 5 with errCode 0 reports
		// "ok:" with nothing after it.
		screen.newIntent(WechatHelperTest.reply(5, 0));
		assertEquals("ok:", LuaCallbacks.last());

		// Without "errCode" this is a request from WeChat, which the screen only logs under tag
		// "onReq".
		screen.newIntent(new Intent().putExtra("type", 4));
		assertFalse(ShadowLog.getLogsForTag("onReq").isEmpty());
	}

	@Test
	public void eachErrCodeHasItsText() {
		// -3 has no name of its own, so it falls to the unknown text with its code appended.
		Object[][] cases = {{-1, "ERR_COMM"}, {-4, "ERR_AUTH_DENIED"}, {-5, "ERR_UNSUPPORT"}, {-6, "ERR_BAN"},
				{-3, "ERR_UNKONW code:-3"}};
		for (Object[] c : cases) {
			Robolectric.buildActivity(WXEntryActivity.class, WechatHelperTest.reply(2, (Integer) c[0])).create();
			assertEquals(c[1], LuaCallbacks.last());
		}
	}

	@Test
	public void failureInHandlingIsReportedAndTheScreenFinishes() {
		// A sign-in reply (type 1) with no code and no state: the expected text shows handling
		// ended in an exception, which is reported while the screen still finishes.
		WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, WechatHelperTest.reply(1, 0)).create().get();
		assertTrue(LuaCallbacks.last().startsWith("出现异常:"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void messageBoxOkFinishes() {
		// Built but not created, so no intent is handled before the dialog is shown.
		WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class).get();
		screen.ShowMsgBox("Title", "Message");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		// Showing the box alone does not finish the screen; its positive button does.
		assertFalse(screen.isFinishing());

		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
