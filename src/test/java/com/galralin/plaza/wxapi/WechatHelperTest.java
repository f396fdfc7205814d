package com.galralin.plaza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaCallbacks;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WechatHelperTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	/** The request that a worker thread handed to WeChat, waited for 5 seconds at most. */
	private Intent awaitRequest() throws InterruptedException {
		Intent sent = null;
		// Polls every 10 ms, because the request is started from another thread and may not be
		// there yet.
		for (int i = 0; i < 500 && sent == null; i++) {
			Thread.sleep(10);
			sent = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("nothing was sent to WeChat", sent);
		assertEquals("com.tencent.mm", sent.getPackage());
		return sent;
	}

	static Intent reply(int type, int errCode) {
		return new Intent().putExtra("type", type).putExtra("errCode", errCode);
	}

	private String image(int size) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// A fixed seed keeps runs alike, and random pixels keep PNG from compressing the image, so
		// the file grows with size: 8 px passes as a thumbnail, 200 px is refused.
		Random random = new Random(1);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				bitmap.setPixel(x, y, random.nextInt());
			}
		}
		File file = new File(activity.getCacheDir(), "image" + size + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void loginSendsAuthAndReplyGivesCode() throws Exception {
		installWeChat();
		WechatHelper.Login(activity);
		Intent sent = awaitRequest();
		assertEquals(1, sent.getIntExtra("type", 0));
		assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
		// The state sent out is the one the reply must echo for the code to be accepted.
		assertEquals(WechatHelper.WECHAT_STATE, sent.getStringExtra("state"));

		Robolectric.buildActivity(WXEntryActivity.class, reply(1, 0).putExtra("code", "C1")
				.putExtra("state", sent.getStringExtra("state"))).create();
		assertEquals("ok:C1", LuaCallbacks.last());
	}

	@Test
	public void shareSendsPageWithThumbnail() throws Exception {
		installWeChat();
		WechatHelper.ShareWebPage(activity, "http://example.com/p", "Title", "Desc", image(8), 1);
		Intent sent = awaitRequest();
		assertEquals(2, sent.getIntExtra("type", 0));
		assertEquals("http://example.com/p", sent.getStringExtra("webpageUrl"));
		assertNotNull(sent.getByteArrayExtra("thumbData"));

		Robolectric.buildActivity(WXEntryActivity.class, reply(2, 0)).create();
		assertEquals("ok:", LuaCallbacks.last());
	}

	@Test
	public void payIsSentUnderThePayersAppid() throws Exception {
		installWeChat();
		WechatHelper.Payinfo info = new WechatHelper().new Payinfo();
		info.appid = "wxpayer";
		info.partnerid = "partner";
		info.prepayid = "prepay";
		info.noncestr = "nonce";
		info.timestamp = "1700000000";
		info.sign = "signed";
		WechatHelper.Pay(activity, info);
		Intent sent = awaitRequest();
		assertEquals(5, sent.getIntExtra("type", 0));
		// The "appid" extra is the id the api was registered with (PayReq.appId lands under
		// "appId"), so "wxpayer" here means WechatHelper registered the payer's appid before
		// sending, while WechatHelper.APPID keeps its own value.
		assertEquals("wxpayer", sent.getStringExtra("appid"));
		assertEquals("Sign=WXPay", sent.getStringExtra("packageValue"));
		assertEquals("YOUR_WECHAT_APP_ID", WechatHelper.APPID);
	}

	@Test
	public void nothingIsSentWithoutWeChatOrWithAnOversizedThumbnail() throws Exception {
		WechatHelper.Login(activity);
		// Without WeChat the not-installed text is reported and nothing is started.
		assertEquals("微信未安装", LuaCallbacks.await());
		assertNull(shadowOf(activity).getNextStartedActivity());

		installWeChat();
		// Clearing the log drops the earlier callback, so await waits for this share's answer
		// instead of returning at once.
		ShadowLog.clear();
		// 200 px of random pixels make too big a thumbnail, so the share is refused before
		// anything is sent.
		WechatHelper.ShareWebPage(activity, "http://example.com/p", "Title", "Desc", image(200), 0);
		assertEquals("图片过大", LuaCallbacks.await());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void onlyTheLatestLoginStateIsAccepted() throws Exception {
		installWeChat();
		WechatHelper.Login(activity);
		String first = awaitRequest().getStringExtra("state");
		// A second login replaces the expected state, so a reply echoing the first one is rejected
		// with the hijack text.
		WechatHelper.Login(activity);
		awaitRequest();

		Robolectric.buildActivity(WXEntryActivity.class, reply(1, 0).putExtra("code", "C1").putExtra("state", first)).create();
		assertEquals("应用被劫持", LuaCallbacks.last());
	}
}
