// Stand-in for the WeChat open SDK (sign-in, share and payment through the WeChat app, which is
// not here). Requests go to package "com.tencent.mm" as an Intent whose extras are "appid",
// "type" and each request field under its own name; WeChat's answer comes back in extras "type",
// "errCode", and for sign-in "code" and "state". An intent with "type" and no "errCode" is a
// request from WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

public class WXAPIFactory {
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * checkSignature is ignored; the SDK uses it to check WeChat's signing certificate.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAPI(context, appId);
	}

	private static class WXAPI implements IWXAPI {
		private final Context context;
		private String appId;

		WXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Bundle extras = new Bundle();
			try {
				putFields(req, extras);
			} catch (IllegalAccessException e) {
				return false;
			}
			extras.putString("appid", appId);
			extras.putInt("type", req.getType());
			Intent intent = new Intent().setPackage(WECHAT_PACKAGE).putExtras(extras);
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		}

		/** Puts each public field under its own name; a message or media object is put field by field. */
		private static void putFields(Object object, Bundle extras) throws IllegalAccessException {
			for (Field field : object.getClass().getFields()) {
				Object value = field.get(object);
				if (value instanceof String) {
					extras.putString(field.getName(), (String) value);
				} else if (value instanceof Integer) {
					extras.putInt(field.getName(), (Integer) value);
				} else if (value instanceof byte[]) {
					extras.putByteArray(field.getName(), (byte[]) value);
				} else if (value != null) {
					putFields(value, extras);
				}
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("type")) {
				return false;
			}
			final int type = intent.getIntExtra("type", 0);
			if (!intent.hasExtra("errCode")) {
				handler.onReq(new BaseReq() {
					@Override
					public int getType() {
						return type;
					}
				});
				return true;
			}
			BaseResp resp;
			if (type == SendAuth.TYPE) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("code");
				auth.state = intent.getStringExtra("state");
				resp = auth;
			} else {
				resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
			}
			resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
			handler.onResp(resp);
			return true;
		}
	}
}
