/*
 * Receives WeChat SDK callbacks in a short-lived activity and reports each response to
 * AppActivity.onCallback as a string. onCreate and onNewIntent both pass the intent to the IWXAPI,
 * which calls onReq or onResp on this object. The activity then finishes whether or not handling
 * threw. For a login response, onResp checks the state against WechatHelper.WECHAT_STATE before
 * passing the auth code on.
 */
package com.galralin.plaza.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Locking on WechatHelper.class means APPID is read only while no Pay call has it switched
		// to a payer's appid.
		synchronized(WechatHelper.class){
			api = WXAPIFactory.createWXAPI(this, WechatHelper.APPID, false);
		}
		try{
			api.handleIntent(getIntent(), this);
		}
		catch(Exception e){
			AppActivity.onCallback("出现异常:"+e.getMessage());
        }finally{
			// Runs even after an exception, so the activity never stays open.
			finish();
		} 
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
		try{
        api.handleIntent(intent, this);
		}
		catch(Exception e){
			AppActivity.onCallback("出现异常:"+e.getMessage());
		}finally{
			finish();
		}
    }

	@Override
	public void onReq(BaseReq req) {
		Log.i("onReq","onReq");
		switch (req.getType()) {
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("onResp","errCode:"+resp.errCode);
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Type 1 is the case the code casts to SendAuth.Resp and treats as a login. Its
				// code goes back as "ok:" plus the code.
				if (resp.getType() == 1) {
					SendAuth.Resp sresp = (SendAuth.Resp) resp;
					// A state that differs from the one set by the latest WechatHelper.Login is
					// reported as hijacked, and its code is not passed on.
					if (!sresp.state.equals(WechatHelper.WECHAT_STATE)) {
						AppActivity.onCallback("应用被劫持");
						return;
					}
					AppActivity.onCallback("ok:"+sresp.code);
				} else {
					// Any other successful response type reports a bare "ok:".
					AppActivity.onCallback("ok:");
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				AppActivity.onCallback("用户取消操作");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				AppActivity.onCallback("ERR_AUTH_DENIED");
				break;
			case BaseResp.ErrCode.ERR_COMM:
				AppActivity.onCallback("ERR_COMM");
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				AppActivity.onCallback("ERR_UNSUPPORT");
				break;
			case BaseResp.ErrCode.ERR_BAN:
				AppActivity.onCallback("ERR_BAN");
				break;
			default:
				AppActivity.onCallback("ERR_UNKONW code:"+resp.errCode);
				break;
		}
		
			
	}

	/**
	 * Shows a dialog whose only button closes this activity.
	 */
	public void ShowMsgBox(String title, String msg){
		AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle(title).setMessage(msg);
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
								int which) {
				WXEntryActivity.this.finish();
			}
		};
		builder.setPositiveButton("确定",listener).show();
	}
}
