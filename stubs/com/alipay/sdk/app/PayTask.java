// Stand-in for the Alipay payment service's client: the service is not rebuilt here. Every order
// is answered unpaid ("6001", cancelled) and an empty one "4000"; only a test's own call to
// setAnswer gives another status.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static String answer = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests only: the status that the next orders are answered with. */
	public static void setAnswer(String resultStatus) {
		answer = resultStatus;
	}

	/**
	 * showLoading and the order's content are ignored, unlike Alipay's payV2, which shows the
	 * payment to the user.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", TextUtils.isEmpty(orderInfo) ? "4000" : answer);
		result.put("result", "");
		return result;
	}
}
