/*
 * Sets up each test: it clears the plug-in's and the SDKs' static singletons, starts the server
 * with the app's configured public key, and launches the skdplugin activity through Robolectric.
 * await and idle drive the main looper from the test thread. close destroys the activity, waits
 * until no stored row is left to upload, then resets again and stops the server, so no work
 * carries over to the next test.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.util.GATAHeartBeatUtil;
import com.quadatix.android.gatasdkbase.util.GATANetWorkUtil;
import com.quadatix.android.gatasdkbase.util.GATASessionUtil;
import com.quadatix.android.gatasdkbase.util.GATAUploadUtil;
import com.soltaza.wrapper.util.HJInitUtil;
import com.talvidor.jztkc.skdplugin;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Plays Unity's and the device's part for the tests: a fresh process state, the server stand-in,
 * the activity Unity starts, and waits for the background work.
 */
public class Host {
	public StandInServer server;
	public ActivityController<skdplugin> controller;
	/**
	 * The activity from the latest launch; launch replaces it.
	 */
	public skdplugin plugin;

	/** Clears the process-wide singletons a new process would not have, starts the server. */
	public Host() throws Exception {
		resetProcess();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any launch, so code that reads phone state at start is allowed to.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The server is given the same public key the app's config holds.
		server = new StandInServer(HJInitUtil.getGlobalConfig(app).getHjPublicKey()).start();
	}

	/** Created, started and resumed, as Unity starts it. */
	public skdplugin launch() {
		// visible() attaches the window, which the float ball needs.
		controller = Robolectric.buildActivity(skdplugin.class).create().start().resume().visible();
		plugin = controller.get();
		return plugin;
	}

	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		// the uploads still under way finish here, so that none reaches the next test's server
		await(() -> uploadableRows().isEmpty());
		// Reset comes before the server stops, so timers and loops are halted while their server
		// still answers.
		resetProcess();
		server.stop();
	}

	/** Runs the main looper and waits until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		// The condition is tested after each idle pass, so work posted to the main looper has run
		// before it is checked. The 20 ms sleep lets background threads move on, giving roughly
		// 500 passes before the 10 s deadline.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idle() {
		// Runs only the main-looper tasks that are already due; unlike await, it never waits for
		// background work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stored rows of one data type. */
	public static List<GATAEventBean> rows(int dataType) {
		List<GATAEventBean> rows = DBEventDao.getinstall(RuntimeEnvironment.getApplication()).SelectDataByDataType(dataType, -1);
		// A null result from the DAO becomes an empty list.
		return rows == null ? new ArrayList<GATAEventBean>() : rows;
	}

	/** The rows an upload sends: all but the config's blocked types. */
	private static List<GATAEventBean> uploadableRows() {
		ArrayList<Integer> blocked = ConfigBean.getInstance().getBlockDataType();
		DBEventDao dao = DBEventDao.getinstall(RuntimeEnvironment.getApplication());
		// With no blocked types, every stored row is uploadable; otherwise the blocked types are
		// filtered out.
		List<GATAEventBean> rows = blocked == null || blocked.isEmpty() ? dao.SelectAllData() : dao.SelectDataByDataTypeFilter(blocked);
		return rows == null ? new ArrayList<GATAEventBean>() : rows;
	}

	/** Events of one data type the stats stand-in received. */
	public List<JSONObject> uploaded(int dataType) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		// Locked on the server's list while copying matches, so an event arriving during the scan
		// is not read half-way.
		synchronized (server.events) {
			for (JSONObject event : server.events) {
				if (event.optInt("dataType") == dataType) {
					found.add(event);
				}
			}
		}
		return found;
	}

	public static List<String> unityMessages() {
		synchronized (UnityPlayer.messages) {
			// Returns a copy taken under the lock, so callers can index it while more messages
			// arrive.
			return new ArrayList<String>(UnityPlayer.messages);
		}
	}

	/** The singletons of the plug-in and SDKs, and their timers and loops, as a new process has them. */
	private static void resetProcess() {
		// Each running util is stopped before its reference is cleared, because once the static
		// field is null nothing can reach the instance to stop it. isRunning is cleared after
		// these calls.
		if (hasInstance(GATAUploadUtil.class, "uploadUtil")) {
			GATAUploadUtil.getInstall().pause();
		}
		if (hasInstance(GATAHeartBeatUtil.class, "instance")) {
			GATAHeartBeatUtil.getInstance().stopCreateHeartBeat();
		}
		if (hasInstance(GATANetWorkUtil.class, "netWorkUtil")) {
			GATANetWorkUtil.getInstall().PausePingServer();
		}
		if (hasInstance(GATASessionUtil.class, "sessionUtil")) {
			GATASessionUtil.getSessionInstall().onResume();
		}
		set(GATAUploadUtil.class, "isRunning", false);
		// Class and static field pairs are set to null. A class that cannot be loaded fails the
		// test with an AssertionError.
		String[][] singletons = {
				{"com.soltaza.wrapper.imp.HJWrapper", "HJWrapperInstance"},
				{"com.soltaza.wrapper.imp.HJFloatView", "hjFloatView"},
				{"com.soltaza.wrapper.bean.HJUserInfo", "hjUserInstance"},
				{"com.soltaza.HJApi", "loadingDialog"},
				{"com.soltaza.HJApi", "alertDialog"},
				{"com.soltaza.HJApi", "progressDialog"},
				{"com.quadatix.android.gatasdkbase.db.DatabaseHelper", "instance"},
				{"com.quadatix.android.gatasdkbase.db.DBEventDao", "eventDao"},
				{"com.quadatix.android.gatasdkbase.db.DBUserDao", "userDao"},
				{"com.quadatix.android.gatasdkbase.db.DBDeviceDao", "deviceDao"},
				{"com.quadatix.android.gatasdkbase.util.GATAUploadUtil", "uploadUtil"},
				{"com.quadatix.android.gatasdkbase.util.GATAUserUtil", "userUtil"},
				{"com.quadatix.android.gatasdkbase.util.GATASessionUtil", "sessionUtil"},
				{"com.quadatix.android.gatasdkbase.util.GATAGameTimeUtil", "gameTimeUtil"},
				{"com.quadatix.android.gatasdkbase.util.GATAHeartBeatUtil", "instance"},
				{"com.quadatix.android.gatasdkbase.util.GATANetWorkUtil", "netWorkUtil"},
				{"com.quadatix.android.gatasdkbase.bean.ConfigBean", "configBean"},
				{"com.quadatix.android.gatasdkbase.GATACrashHandler", "instance"}};
		for (String[] singleton : singletons) {
			try {
				set(Class.forName(singleton[0]), singleton[1], null);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		// Unity messages from the previous test are dropped, so message indexes in each test start
		// at 0.
		UnityPlayer.messages.clear();
	}

	/**
	 * Reads the static field directly, so the stop calls above run only when an instance already
	 * exists.
	 */
	private static boolean hasInstance(Class<?> cls, String name) {
		try {
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null) != null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void set(Class<?> cls, String name, Object value) {
		try {
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
