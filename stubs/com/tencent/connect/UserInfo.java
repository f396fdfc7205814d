// Stand-in for the QQ open SDK (sign-in and share through the QQ app, which is not here):
// the player's profile, which holds the session's openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Answers at once with only the openid; the QQ SDK fetches the profile over the network and
	 * answers later.
	 */
	public void getUserInfo(IUiListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new UiError(-1, "no valid token", null));
			return;
		}
		JSONObject profile = new JSONObject();
		try {
			profile.put("openid", token.getOpenId());
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return;
		}
		listener.onComplete(profile);
	}
}
