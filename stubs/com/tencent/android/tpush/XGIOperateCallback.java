// Stand-in for the push service's callback interface.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object token, int flag);

	void onFail(Object token, int errCode, String msg);
}
