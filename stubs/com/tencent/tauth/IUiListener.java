// Stand-in for the QQ open SDK (sign-in and share through the QQ app, which is not here):
// receives the answer to a login, share or profile request.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
