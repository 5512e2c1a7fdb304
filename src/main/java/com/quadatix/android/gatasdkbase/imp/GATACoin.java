/*
 * Contract for recording a coin gain or loss: reason, coin type, amount changed and coinNum.
 */
package com.quadatix.android.gatasdkbase.imp;

import android.content.Context;

public interface GATACoin {
	void gain(Context context, String reason, String coinType, long gain, long coinNum);

	void lost(Context context, String reason, String coinType, long lost, long coinNum);
}
