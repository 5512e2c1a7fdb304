/*
 * Contract with a single callback, onCreate, taking a Context.
 */
package com.quadatix.android.gatasdkbase.imp;

import android.content.Context;

public interface GATALifecycle {
	void onCreate(Context context);
}
