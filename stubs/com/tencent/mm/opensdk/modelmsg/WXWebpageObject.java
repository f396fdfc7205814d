// Stand-in for the WeChat open SDK (sign-in, share and payment through the WeChat app, which is
// not here): a web page to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
