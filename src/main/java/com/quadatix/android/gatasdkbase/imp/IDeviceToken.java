/*
 * Contract for handing over a device token string along with a Context.
 */
package com.quadatix.android.gatasdkbase.imp;

import android.content.Context;

public interface IDeviceToken {
	void registDeviceToken(Context context, String deviceToken);
}
