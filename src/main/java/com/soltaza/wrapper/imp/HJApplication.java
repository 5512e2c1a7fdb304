/*
 * Logs a debug line when the application process creates its Application object.
 */
package com.soltaza.wrapper.imp;

import android.app.Application;
import android.util.Log;

public class HJApplication extends Application {

	@Override
    public void onCreate() {
        super.onCreate();
        Log.d("HJWrapper", "HJApplication");
    }
}
