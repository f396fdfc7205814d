// Stand-in for the QQ open SDK (sign-in and share through the QQ app, which is not here).
// login and shareToQQ start an Intent for package "com.tencent.mobileqq" for a result, with
// "appid" and the scope or share params in its extras; onActivityResultData turns QQ's result
// (extras "response" as JSON, or "errorCode" and "errorMessage") into the listener's answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONObject;

public class Tencent {
	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		startQQ(activity, new Intent().putExtra("scope", scope), Constants.REQUEST_LOGIN);
		return 0;
	}

	public int shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		startQQ(activity, new Intent().putExtras(params), Constants.REQUEST_QQ_SHARE);
		return 0;
	}

	private void startQQ(Activity activity, Intent intent, int requestCode) {
		intent.setPackage("com.tencent.mobileqq").putExtra("appid", token.getAppId());
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * requestCode is ignored, so any activity result is read as QQ's answer; the QQ SDK's
	 * onActivityResultData only answers results for its own request codes.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (resultCode == Activity.RESULT_CANCELED || data == null) {
			listener.onCancel();
			return true;
		}
		if (data.hasExtra("errorCode")) {
			listener.onError(new UiError(data.getIntExtra("errorCode", -1), data.getStringExtra("errorMessage"), null));
			return true;
		}
		String response = data.getStringExtra("response");
		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (Exception e) {
			listener.onError(new UiError(-4, "response is not JSON", response));
			return true;
		}
		listener.onComplete(json);
		return true;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, "0");
	}
}
