/*
 * Runs an Alipay payment on a worker thread and turns its result into a text message for
 * AppActivity.onCallback. Pay wraps the result map in a Message with what set to 20000 and sends
 * it to the caller's Handler. HandleResult then reads msg.obj back as that map and reports one
 * string chosen by the status code.
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;

public class AliPayHelper
{
 
 	/**
 	 * Sends exactly one callback. Success sends "ok:" plus the code, and the four other listed
 	 * codes each send a fixed message. Any other status, including a null one (TextUtils.equals is
 	 * false for it), reaches the last line with both info and code appended.
 	 */
 	public static void  HandleResult(Message msg){
		PayResult payResult = new PayResult((Map<String, String>) msg.obj);
		String resultInfo = payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为9000则代表支付成功
		if(TextUtils.equals(resultStatus, "9000")) {
			AppActivity.onCallback("ok:"+resultStatus);
			return;
		}
		if(TextUtils.equals(resultStatus, "8000")) {
			AppActivity.onCallback("订单正在处理");
			return;
		}
		if(TextUtils.equals(resultStatus, "4000")) {
			AppActivity.onCallback("支付失败");
			return;
		}
		if(TextUtils.equals(resultStatus, "6001")) {
			AppActivity.onCallback("用户取消");
			return;
		}
		if(TextUtils.equals(resultStatus, "6002")) {
			AppActivity.onCallback("网络错误");
			return;
		}
        AppActivity.onCallback("支付失败 info:"+resultInfo+" code:"+resultStatus);
    }
	/**
	 * The result reaches HandleResult only through the handler, so HandleResult runs on whatever
	 * thread owns that handler's Looper.
	 */
	public static void Pay(final Activity context,final String orderInfo,final Handler handler){
		Thread payThread=new Thread (new Runnable() {
			@Override
			public void run () {
				// Any exception here is reported directly from the worker thread as "failed:" plus
				// its message, and no Message is sent to the handler in that case.
				try {
					PayTask alipay = new PayTask(context);
					Map<String,String> result = alipay.payV2(orderInfo,true);
					Log.i("AliPay","Pay2");
					Message msg=new Message();
					msg.what = 20000;
					msg.obj = result;
					handler . sendMessage (msg); 
				} catch (Exception e) {
					Log.i("AliPay","failed:"+e.getMessage());
					AppActivity.onCallback("failed:"+e.getMessage());
				}

			}
		});
		payThread.start();
	}

}
