// Stand-in for the QQ open SDK (sign-in and share through the QQ app, which is not here):
// the request codes of QQ's activities.
package com.tencent.connect.common;

public class Constants {
	public static final int REQUEST_LOGIN = 3101;
	public static final int REQUEST_APPBAR = 3102;
	public static final int REQUEST_QQ_SHARE = 3103;
}
