/*
 * Checks what launching the activity starts: the game-start and device-token uploads, a config
 * fetched from the server, an idle wake lock, and the float ball built through HJWrapper. The
 * config's post_limit is set before launch, so the value can be seen arriving in ConfigBean later.
 */
package com.talvidor.jztkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.example.hjgamesdk_demo.R;
import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.util.GATASharedPreferenceHelper;
import com.soltaza.wrapper.imp.HJWrapper;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void startBuildsFloatViewStoresLaunchAndRegistersPushToken() throws Exception {
		host.server.config.put("post_limit", 7);
		skdplugin plugin = host.launch();

		// Both events are uploaded in the background, so the test waits until each has reached the
		// server exactly once.
		host.await(() -> host.uploaded(GATAConstant.GAME_START).size() == 1
				&& host.uploaded(GATAConstant.DEVICE_TOKEN).size() == 1);
		String token = GATASharedPreferenceHelper.getDeviceToken(plugin);
		assertNotNull(token);
		assertEquals(token, host.uploaded(GATAConstant.DEVICE_TOKEN).get(0).optString("deviceToken"));
		assertEquals("app1001", host.uploaded(GATAConstant.GAME_START).get(0).optString("appId"));
		// the stats server is asked over TLS only
		assertEquals(Collections.emptyList(), host.server.plain);
		Host.await(() -> ConfigBean.getInstance().getPostLimit() == 7);
		assertNotNull(plugin.wakeLock);
		assertFalse(plugin.wakeLock.isHeld());
		// The float layout is reached through the HJWrapper singleton's float view, both by
		// reflection.
		View floatLayout = (View) field(field(HJWrapper.getInstance(), "hjFloatView"), "mFloatLayout");
		assertNotNull(floatLayout.findViewById(R.id.hj_com_gaeagame_float));
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
