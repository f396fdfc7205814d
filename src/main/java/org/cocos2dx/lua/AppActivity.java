/*
 * Hosts the game and links the helpers to it: creation readies QQHelper, every activity result is
 * passed to QQHelper, and pay result messages come back on the main thread through payHandler to
 * AliPayHelper.HandleResult. The helpers' answers all end in the static onCallback, which hands
 * one string to Lua.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.pay.AliPayHelper;
import com.galralin.plaza.wxapi.QQHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. Every helper reports its result through onCallback, which hands it to the
 * Lua global function "onCallback".
 */
public class AppActivity extends Activity {

	/** The handler that AliPayHelper.Pay is given: its result messages (what 20000) end in HandleResult. */
	public final Handler payHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Any message with another what is dropped without a word.
			if (msg.what == 20000) {
				AliPayHelper.HandleResult(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, before the game can ask for a QQ login or share; AppActivityTest
		// logs in right after setup and expects QQ to be started.
		QQHelper.Init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first, then every result goes on, whatever its requestCode, which is how QQ's
		// login and share answers arrive.
		QQHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Static, so a helper can reach Lua without holding this activity; the string is passed on
	 * unchanged.
	 */
	public static void onCallback(String result) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onCallback", result);
	}
}
