package com.alipay.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaCallbacks;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayHelperTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void unpaidAgain() {
		// PayTask's answer is static, so without this reset a "9000" set by one test would pay the
		// next test's orders.
		PayTask.setAnswer("6001");
	}

	@Test
	public void paidOrderReportsOk() throws Exception {
		PayTask.setAnswer("9000");
		AliPayHelper.Pay(activity, "order", activity.payHandler);
		assertEquals("ok:9000", LuaCallbacks.await());
	}

	@Test
	public void unpaidOrderReportsCancel() throws Exception {
		AliPayHelper.Pay(activity, "order", activity.payHandler);
		assertEquals("用户取消", LuaCallbacks.await());
	}

	@Test
	public void eachStatusHasItsText() {
		String[][] cases = {
				{"8000", "", "订单正在处理"},
				{"4000", "", "支付失败"},
				{"6002", "", "网络错误"},
				{"5000", "repeated", "支付失败 info:repeated code:5000"}};
		for (String[] c : cases) {
			Map<String, String> result = new HashMap<String, String>();
			result.put("resultStatus", c[0]);
			result.put("result", c[1]);
			// The map travels as the message's obj with what 20000, the only what payHandler
			// passes on; idling the main looper delivers it before last() is read.
			activity.payHandler.obtainMessage(20000, result).sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[2], LuaCallbacks.last());
		}
	}

	@Test
	public void failureInThePayThreadIsReported() throws Exception {
		// With a null handler the pay thread cannot hand back its result; the test expects that
		// failure to reach Lua anyway, starting with "failed:".
		AliPayHelper.Pay(activity, "order", null);
		assertTrue(LuaCallbacks.await().startsWith("failed:"));
	}
}
