// Stand-in for the WeChat open SDK (sign-in, share and payment through the WeChat app, which is
// not here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
