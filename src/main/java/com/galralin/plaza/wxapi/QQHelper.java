/*
 * Wraps the Tencent QQ SDK for login and sharing, and reports every outcome as a string through
 * AppActivity.onCallback. Init stores the activity, creates the shared Tencent instance and builds
 * the two listeners. onActivityResult later routes SDK results to those listeners by request code.
 * Login either opens QQ login or, when a session is already valid, reports the stored openid and
 * token at once; both paths then log out. Share turns ShareParams into a Bundle and posts the
 * share call to the main thread through a lazily created Handler.
 */
package com.galralin.plaza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class QQHelper {

	public static final String APPID="YOUR_QQ_APP_ID";

	/**
	 * Serialized by Gson in postResult, where the field names become the JSON keys. Renaming a
	 * field therefore changes the "ok:login:" payload seen by the receiver.
	 */
	static class QQInfo{ //登录结果回传的数据格式
		public String appid;
		public String opendid;
		public String token;
	}

    /**
     * Set only in Init. Until Init runs, Login, postResult and getUserInfo throw a
     * NullPointerException when they dereference it.
     */
    static Tencent mTencent=null;
    static IUiListener loginListener=null;
	static IUiListener qqShareListener=null;

	static Activity mActivity=null;
	private static Handler mMainHandler;
	/**
	 * Guards only the lazy creation of mMainHandler in getMainHandler.
	 */
	private static Object mMainHandlerLock = new Object();

	public static void Init(Activity activity){
		Log.i("QQHelper","Init");
		mActivity=activity;

		mTencent= Tencent.createInstance(APPID,activity);
		// A null instance is only logged. The listeners are still built, but any later call on
		// mTencent will throw.
		if (mTencent==null){
			Log.e("QQHelper","mTencent==null");
		}
		loginListener=new IUiListener(){
			@Override
			public void onComplete(Object response)
			{
				// A null response reports code1 and an empty JSON object reports code2. Both
				// return before any token is stored.
				if (response==null){
					AppActivity.onCallback("返回为空,登录失败 code1");
					return;
				}
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					AppActivity.onCallback("返回为空,登录失败 code2");
					return;
				}
				try{
					String token=jsonResponse.getString("access_token");
					String expires=jsonResponse.getString("expires_in");
					String openId=jsonResponse.getString("openid");
					// The session is updated only when all three values are non-empty. postResult
					// below reads openid and token back from mTencent, so it depends on these
					// setters having run.
					if (!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(expires)&&!TextUtils.isEmpty(openId)){
						mTencent.setAccessToken(token,expires);
						mTencent.setOpenId(openId);
					}
				}catch(Exception e){
					// A missing key makes getString throw, and the login is reported as failed.
					AppActivity.onCallback("错误:"+e.getMessage());
					return;
				}
   				// postResult must read the session values before logout ends the session.
   				postResult();
				mTencent.logout(activity);
			}

			@Override
			public void onError(UiError error)
			{
                AppActivity.onCallback("错误:"+error.errorMessage);
				Log.e("onError","code:" + error.errorCode + " msg:"
						+ error.errorMessage + " detail:" + error.errorDetail);
			}

			@Override
			public void onCancel()
			{
                AppActivity.onCallback("用户取消操作");
			}
		};

		qqShareListener=new IUiListener(){
			@Override
			public void onCancel()
			{
				AppActivity.onCallback("用户取消操作");
			}

			@Override
			public void onComplete(Object response)
			{
				AppActivity.onCallback("ok:" + response.toString());
			}

			@Override
			public void onError(UiError error)
			{
				AppActivity.onCallback("错误:"+error.errorMessage);
				Log.e("onError","code:" + error.errorCode + " msg:"
						+ error.errorMessage + " detail:" + error.errorDetail);
			}
		};
	}

    /**
     * Login and app-bar request codes go to loginListener, and QQ share goes to qqShareListener.
     * Other codes are ignored, so no callback is sent for them.
     */
    static public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("onActivityResult","-->onActivityResult " + requestCode			  + " resultCode=" + resultCode);
		if (requestCode == Constants.REQUEST_LOGIN
			|| requestCode == Constants.REQUEST_APPBAR)
		{									
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		}else if(requestCode == Constants.REQUEST_QQ_SHARE){
			Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		}
	}

	/**
	 * Fetches the profile with the current token. It adds the stored openid and token to the
	 * returned JSON and reports it as "ok:login:" plus the serialized object.
	 */
	static void getUserInfo(){
        UserInfo info=new UserInfo(mActivity,mTencent.getQQToken());
        info.getUserInfo(new IUiListener(){

                @Override
                public void onComplete(Object response)
                {
					if (response==null){
						AppActivity.onCallback("返回为空,登录失败 code3");
						return;
					}
					JSONObject jsonResponse = (JSONObject) response;
					if (jsonResponse != null && jsonResponse.length() == 0) {
						AppActivity.onCallback("返回为空,登录失败 code4");
						return;
					}
  					// A missing avatar key is only printed, and reporting still continues.
  					try {
                        String url = jsonResponse.getString("figureurl_qq_2");
						Log.i("QQHelper", "url:" + url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
 					// If a put fails, the response is still reported, without that field.
 					try {
						jsonResponse.put("openid",mTencent.getOpenId());
						jsonResponse.put("token", mTencent.getAccessToken());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Gson gson=new Gson();
					AppActivity.onCallback("ok:login:"+	gson.toJson(jsonResponse));
                }

                @Override
                public void onError(UiError error)
                {
                    AppActivity.onCallback("错误2:" + error.errorMessage);
					Log.e("onError2","code:" + error.errorCode + " msg:"
						   + error.errorMessage + " detail:" + error.errorDetail);
                }

                @Override
                public void onCancel()
                {
                    AppActivity.onCallback("用户取消操作  code2");
                }
            });
    }

	static void postResult(){
		QQInfo info=new QQInfo();
		info.appid=APPID;
		info.opendid=mTencent.getOpenId();
		info.token=mTencent.getAccessToken();
		Gson gson=new Gson();
		AppActivity.onCallback("ok:login:"+	gson.toJson(info));
	}
    
    public static void Login()
    {
		// With a valid session, no login UI opens. The existing openid and token are reported,
		// then the session is closed.
		if (!mTencent.isSessionValid()){
			mTencent.login(mActivity, "all", loginListener);
		}else{
   			postResult();
			mTencent.logout(mActivity);
		}
    }
	/**
	 * An inner, non-static class, so creating one needs a QQHelper instance. Null fields are left
	 * out of the Bundle. shareType is always written and defaults to 5.
	 */
	public class ShareParams{
		public String title=null;//分享的标题
    	public String targetUrl=null;//这条分享消息被好友点击后的跳转URL。
		public String summary=null;//分享的消息摘要
		public String localImageUrl=null; //分享图片的本地存放路径
    	public String imageUrl=null;//分享图片的网络连接
    	public String appName=null; //应用名称
		public int shareType=5;//分享方式
	}
	static public void Share(ShareParams shareParams){
        Bundle params = new Bundle();
		if (shareParams.title!=null){
			params.putString(QQShare.SHARE_TO_QQ_TITLE , shareParams.title);
		}
		if(shareParams.targetUrl!=null){
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL ,shareParams.targetUrl);
		}
		if (shareParams.summary!=null){
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareParams.summary);
		}
		if (shareParams.localImageUrl!=null){
        	params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareParams.localImageUrl);
		}
		if (shareParams.imageUrl!=null){
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareParams.imageUrl);
		}
		if (shareParams.appName!=null){
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareParams.appName);
		}
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareParams.shareType);
        int extraFlag = 0;
        extraFlag |= QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN;
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, extraFlag);
		doShareToQQ(params);
	}

	/**
	 * Bound to the main Looper, so anything posted to it runs on the UI thread whatever the
	 * calling thread.
	 */
	public static Handler getMainHandler() {
        if (mMainHandler == null) {
            synchronized (mMainHandlerLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mMainHandler;
    }
	/**
	 * If Init never ran, mTencent is null and the share is dropped without any callback.
	 */
	private static void doShareToQQ(final Bundle params) {
        getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					if (mTencent != null) {
						mTencent.shareToQQ(mActivity, params, qqShareListener);
					}
				}
			});
    }

}
