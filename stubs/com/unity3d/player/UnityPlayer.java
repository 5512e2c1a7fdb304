// Stand-in for Unity's UnityPlayer: logs each message sent to a game object and keeps the
// messages in order, for the example host and the tests to read.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	/** Each message, in the order sent. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
		// Only the message text is kept; the object and method names are dropped.
		messages.add(message);
	}
}
