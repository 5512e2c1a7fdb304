/*
 * Contract for item consume, get and purchase records; each takes item id, type, count and level,
 * and purchase also takes currency amount, currency type and failPoint.
 */
package com.quadatix.android.gatasdkbase.imp;

import android.content.Context;

public interface GATAItem {
	void consume(Context context, String itemId, String itemType, int itemCount, String extra, int levelId);

	void get(Context context, String itemId, String itemType, int itemCount, String extra, int levelId);

	void purchase(Context context, String itemId, String itemType, int itemCount, long currencyAmount,
			String currencyType, String failPoint, int levelId);
}
