/*
 * Sends WeChat login, web-page share and payment requests, each on its own background thread,
 * through an IWXAPI obtained from CreateAPI. APPID and WECHAT_STATE are mutable statics also read
 * by WXEntryActivity. The WechatHelper class lock covers CreateAPI, WXEntryActivity's API creation
 * and the temporary APPID swap done by Pay. Login's state is checked later, when WXEntryActivity
 * compares a login response against WECHAT_STATE.
 */
package com.galralin.plaza.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.cocos2dx.lua.AppActivity;

public class WechatHelper
{
	public static String APPID="YOUR_WECHAT_APP_ID"; 
	public static String WECHAT_STATE="100001";
	
	/**
	 * An inner, non-static class, so creating one needs a WechatHelper instance. Pay(Context,
	 * Payinfo) unpacks it field by field.
	 */
	public class Payinfo{
		public String appid;
		public String partnerid;
		public String prepayid;
		public String noncestr;
		public String timestamp;
		public String sign;
	}


	/**
	 * Returns null after reporting the error when WeChat is not installed, so callers must check
	 * for null. It registers with APPID as it stands at the time of the call, and waits while a
	 * payment has APPID switched.
	 */
	public static synchronized IWXAPI CreateAPI(Context context){
		IWXAPI api = WXAPIFactory.createWXAPI(context, APPID, false);
		if (!api.isWXAppInstalled()) {
            AppActivity.onCallback("微信未安装");
			return null;
        }
		api.registerApp(APPID);
		return api;
	}
	public static void Login(final Context context)
	{
		Thread t=new Thread(new Runnable(){
				public void run(){
					// If CreateAPI returns null, nothing is sent and only its "微信未安装" callback is
					// reported.
					IWXAPI api = CreateAPI(context);
				
					if(api!=null){
						// Each login gets a fresh random state made of a fixed prefix plus a
						// 32-character UUID without dashes. Because WXEntryActivity rejects any
						// other state, only the response to the latest Login is accepted.
						WECHAT_STATE="100001"+UUID.randomUUID().toString().replace("-", "");
						SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = WECHAT_STATE;
						api.sendReq(req);
					}
				}	
			});
		t.start();
	}

	public static void ShareWebPage(final Context context,final String url,final String title,final String desc,final String imgpath,final int scene)
	{
        Thread t=new Thread(new Runnable(){
				public void run(){
					IWXAPI api = CreateAPI(context);
					if(api!=null){
						WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title =title;
						msg.description = desc;
						// The thumbnail is optional. A null or empty path, or a file BitmapFactory
						// cannot decode, sends the page without one.
						if(imgpath!=null && !imgpath.equals("")){
							Bitmap image=BitmapFactory.decodeFile(imgpath);
							if (image!=null){
								ByteArrayOutputStream os=new ByteArrayOutputStream();
								image.compress(Bitmap.CompressFormat.PNG,90,os);
								byte []data=os.toByteArray();
								// A PNG of 32768 bytes or more aborts the whole share. For
								// example, a 40000-byte thumbnail sends nothing and reports
								// "图片过大". The 90 quality argument has no effect for PNG, which is
								// lossless.
								if(data.length>=32768){
									AppActivity.onCallback("图片过大");
									return;
								}
								msg.thumbData =data;
								image.recycle();
							}
						} 
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the request's transaction id.
                        req.transaction =System.currentTimeMillis()+"";
                        req.message = msg;
                        req.scene = scene;

						api.sendReq(req);
					}
				}	
			});
		t.start(); 	
	}
	
	public static void Pay(final Context context ,Payinfo  info){
		Pay(context,info.appid,info.partnerid,info.prepayid,info.noncestr,info.timestamp,info.sign);
	}

	public static void Pay(final Context context,final String appid,final String partnerId,final String prepayId,final String nonceStr,final String timeStamp,final String sign){
		Thread t=new Thread(new Runnable(){
				public void run(){
					// 临时切换APPID以支付方的appid创建接口
					IWXAPI api;
					// APPID holds the payer's appid only while this thread holds the class lock.
					// CreateAPI, synchronized on the same class, registers with it. Other callers
					// that take the lock never see the temporary value.
					synchronized(WechatHelper.class){
						final String temp=APPID;
						APPID=appid;
						Log.i("wxdebug",APPID);
						api = CreateAPI(context);
						APPID=temp;
					}
					// As in Login, a missing WeChat install ends here after CreateAPI's callback.
					if(api!=null){
						PayReq req = new PayReq();
						req.appId   = appid;
						req.partnerId  = partnerId; 
						req.prepayId  = prepayId;
						req.packageValue = "Sign=WXPay";
						req.nonceStr = nonceStr;
						req.timeStamp = timeStamp;
						req.sign = sign;
						api.sendReq(req);
						Log.i("LUA-print",
							"appid:"+appid+
							" partnerId:" + partnerId + 
							" prepayId:" + prepayId + 
							" nonceStr:" + nonceStr + 
							" timeStamp:" + timeStamp + 
							" sign:" + sign);	
						
					}
				}	
			});
		t.start(); 	

	}

}
