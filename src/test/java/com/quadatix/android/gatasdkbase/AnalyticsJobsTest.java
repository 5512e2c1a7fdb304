/*
 * Exercises the analytics pipeline through skdplugin calls. Each test builds a Host, may seed
 * host.server.config, launches, calls the plug-in, and then checks either the rows kept in the
 * local event store through Host.rows or the events the server received through host.uploaded.
 * Uploads happen off the test thread, so checks on them go through Host.await with a condition
 * that the server has the events and that the matching rows are deleted. ConfigBean is a shared
 * instance, so tests that depend on its values set them first or wait for them.
 */
package com.quadatix.android.gatasdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.util.GATAConfigUtil;
import com.quadatix.android.gatasdkbase.util.GATASessionUtil;
import com.quadatix.android.gatasdkbase.util.GATASharedPreferenceHelper;
import com.talvidor.jztkc.skdplugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

/**
 * The analytics jobs, through the plug-in's calls, against the stats server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
	private Host host;
	/**
	 * Set by launch; the tests call plug-in methods on it.
	 */
	private skdplugin plugin;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.close();
	}

	/** Launches and waits until the launch event and push token are uploaded and deleted. */
	private void launch() {
		// Launch itself uploads one GAME_START and one DEVICE_TOKEN event; waiting for both rows
		// to be gone means later counts of either type start from one uploaded event and none
		// stored.
		plugin = host.launch();
		Host.await(() -> host.uploaded(GATAConstant.DEVICE_TOKEN).size() == 1 && host.uploaded(GATAConstant.GAME_START).size() == 1
				&& Host.rows(GATAConstant.GAME_START).isEmpty() && Host.rows(GATAConstant.DEVICE_TOKEN).isEmpty());
	}

	private static GATAEventBean onlyRow(int dataType) {
		List<GATAEventBean> rows = Host.rows(dataType);
		// Fails unless exactly one row of the type is stored.
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	/** Waits until the server has count events of the type and their rows are deleted. */
	private List<JSONObject> awaitUploaded(int dataType, int count) {
		// Uses >= so events from earlier steps count toward the total; callers pass the running
		// count, such as 2 after register and role_login.
		Host.await(() -> host.uploaded(dataType).size() >= count && Host.rows(dataType).isEmpty());
		return host.uploaded(dataType);
	}

	@Test
	public void roleEventsAreStoredWithSessionAndLoginLogoutUploadAtOnce() throws Exception {
		launch();
		plugin.register("acc1", "s1");
		// register uploads at once with action 0, role_login with action 1, and role_logout below
		// with action 2.
		assertEquals(0, awaitUploaded(GATAConstant.LOGIN_TYPE, 1).get(0).getInt("action"));
		plugin.role_login("acc1", "s1", 3);
		assertEquals(1, awaitUploaded(GATAConstant.LOGIN_TYPE, 2).get(1).getInt("action"));
		plugin.role_levelUp("acc1", 4);
		plugin.set_age("acc1", 20);
		plugin.set_gender("acc1", 1);
		String session = GATASessionUtil.getSessionInstall().getSession();
		assertNotNull(session);
		// Level, age and gender are only stored at this point, each row with the current session
		// and a begin time.
		assertEquals(4, onlyRow(GATAConstant.USER_LEVEL).getLevelId());
		assertEquals(20, onlyRow(GATAConstant.USER_AGE).getAge());
		assertEquals(1, onlyRow(GATAConstant.USER_GENDER).getGender());
		for (int type : new int[] {GATAConstant.USER_LEVEL, GATAConstant.USER_AGE, GATAConstant.USER_GENDER}) {
			assertEquals(session, onlyRow(type).getSession());
			assertTrue(onlyRow(type).getBeginTime() > 0);
		}

		plugin.role_logout("acc1");
		JSONObject logout = awaitUploaded(GATAConstant.LOGIN_TYPE, 3).get(2);
		assertEquals(2, logout.getInt("action"));
		assertTrue(logout.getLong("endTime") >= logout.getLong("beginTime"));
		// Duration is in whole seconds: begin 1,000 ms and end 4,700 ms give 3.
		assertEquals((logout.getLong("endTime") - logout.getLong("beginTime")) / 1000, logout.getLong("duration"));
		// levels, gender and age are sent as type 6
		assertEquals(3, awaitUploaded(GATAConstant.USER_LEVEL, 3).size());
		// After logout, the level and age rows must also be gone from the store, not just
		// uploaded.
		Host.await(() -> Host.rows(GATAConstant.USER_LEVEL).isEmpty() && Host.rows(GATAConstant.USER_AGE).isEmpty());

		// platform_login uploads a GAEA_LOGIN event carrying the gaeaId.
		plugin.platform_login("gaea1", "test");
		assertEquals("gaea1", awaitUploaded(GATAConstant.GAEA_LOGIN, 1).get(0).getString("gaeaId"));
	}

	@Test
	public void economyEventsAreStoredAndRechargeUploadsAtOnce() throws Exception {
		launch();
		plugin.register("acc1", "s1");
		// Coin and item calls only store rows, and counts and amounts are kept as strings, so a
		// gain of 5 reads back as "5".
		plugin.gain("quest", "acc1", 5, 105);
		plugin.lost("shop", "acc1", 3, 102);
		plugin.getItem("sword", "weapon", 1, "gold", 4);
		plugin.consumeItem("potion", "drink", 2, "gold", 4);
		plugin.purchaseItem("shield", "armour", 1, 50, "shop", "gold", 4);
		assertEquals("5", onlyRow(GATAConstant.COIN_GAIN).getGain());
		assertEquals("3", onlyRow(GATAConstant.COIN_LOST).getLost());
		assertEquals("sword", onlyRow(GATAConstant.ITEM_GET).getItemId());
		assertEquals("2", onlyRow(GATAConstant.ITEM_CONSUME).getItemCount());
		assertEquals("50", onlyRow(GATAConstant.ITEM_PURCHASE).getCurrencyAmount());
		// purchaseItem takes no account argument, so the account on the row comes from the earlier
		// register.
		assertEquals("acc1", onlyRow(GATAConstant.ITEM_PURCHASE).getAccountId());

		// The recharge is uploaded at once; its third argument, "CNY", is expected in
		// currencyAmount, and order result 0 in orderStatus as "0".
		plugin.onRecharge("tx1", "gems", "CNY", "6", "acc1", 0);
		JSONObject recharge = awaitUploaded(GATAConstant.VIRTUALCURRENCY, 1).get(0);
		assertEquals("tx1", recharge.getString("transactionId"));
		assertEquals("CNY", recharge.getString("currencyAmount"));
		assertEquals("0", recharge.getString("orderStatus"));
		// The recharge upload leaves the stored gain row behind.
		assertEquals(1, Host.rows(GATAConstant.COIN_GAIN).size());
	}

	@Test
	public void taskTypesMapCodesOneToFiveAndCompletionTakesBeginTime() throws Exception {
		launch();
		// Task codes go through a mapping: 2 and 5 are stored unchanged, while 9, outside 1 to 5,
		// is stored as 0.
		plugin.task_begin("t1", 2);
		plugin.task_begin("t2", 9);
		plugin.task_begin("t3", 5);
		// task_finish takes t1's begin time and task type, and result 1 is stored as status "1".
		plugin.task_finish("t1", "done", 1);
		plugin.set_event("e1");
		List<GATAEventBean> begins = Host.rows(GATAConstant.TASK_START);
		assertEquals(Arrays.asList(2, 0, 5), Arrays.asList(begins.get(0).getTaskType(), begins.get(1).getTaskType(), begins.get(2).getTaskType()));
		GATAEventBean finish = onlyRow(GATAConstant.TASK_COMPLETE);
		assertEquals(2, finish.getTaskType());
		assertEquals(begins.get(0).getBeginTime(), finish.getBeginTime());
		assertEquals("1", finish.getStatus());
		assertEquals("e1", onlyRow(GATAConstant.MY_EVENT).getIdentifier());
	}

	@Test
	public void deviceTokenIsUploadedOnlyWhenItChanges() throws Exception {
		launch();
		// A new token is uploaded at once, and repeating tokA adds nothing, so the server ends
		// with exactly three: launch, tokA and tokB.
		plugin.register_deviceToken("tokA");
		awaitUploaded(GATAConstant.DEVICE_TOKEN, 2);
		plugin.register_deviceToken("tokA");
		plugin.register_deviceToken("tokB");
		List<JSONObject> tokens = awaitUploaded(GATAConstant.DEVICE_TOKEN, 3);
		assertEquals(3, host.uploaded(GATAConstant.DEVICE_TOKEN).size());
		assertEquals("tokA", tokens.get(1).getString("deviceToken"));
		assertEquals("tokB", tokens.get(2).getString("deviceToken"));
		// The latest token is also kept in shared preferences.
		assertEquals("tokB", GATASharedPreferenceHelper.getDeviceToken(plugin));
	}

	@Test
	public void periodicUploadSendsAllRowsInBatchesOfPostLimitAndDeletesThem() throws Exception {
		// Config the server hands out: an upload every second and at most two rows per batch.
		host.server.config.put("upload_all_interval", 1);
		host.server.config.put("post_limit", 2);
		// the loop sleeps the interval it finds at resume, which may come before the fetched config
		ConfigBean.getInstance().setUploadAllInterval(1);
		launch();
		// Waits until the fetched config has replaced the default post limit before any rows are
		// stored.
		Host.await(() -> ConfigBean.getInstance().getPostLimit() == 2);
		int before = host.server.batches.size();
		for (int i = 0; i < 5; i++) {
			plugin.gain("quest", "acc1", i, 100 + i);
		}
		awaitUploaded(GATAConstant.COIN_GAIN, 5);
		// Only batches after launch count; five rows in batches of at most 2, such as 2, 2, 1,
		// make the largest 2.
		List<Integer> batches = host.server.batches.subList(before, host.server.batches.size());
		assertEquals(2, (int) Collections.max(batches));
		assertEquals(5, host.uploaded(GATAConstant.COIN_GAIN).size());
	}

	@Test
	public void blockedTypesAreKeptBack() throws Exception {
		// The server lists blocked data types, and under this list the test expects gain and
		// recharge rows to be held back.
		host.server.config.put("block_data_type", new JSONArray("[15, 3]"));
		launch();
		Host.await(() -> ConfigBean.getInstance().getBlockDataType() != null);
		plugin.gain("quest", "acc1", 5, 105);
		plugin.lost("shop", "acc1", 3, 102);
		plugin.onRecharge("tx1", "gems", "CNY", "6", "acc1", 0);
		// role_logout starts an upload; the coin loss goes out, while the blocked rows stay stored
		// and unsent.
		plugin.role_logout("acc1");
		awaitUploaded(GATAConstant.COIN_LOST, 1);
		assertEquals(1, Host.rows(GATAConstant.COIN_GAIN).size());
		assertEquals(1, Host.rows(GATAConstant.VIRTUALCURRENCY).size());
		assertTrue(host.uploaded(GATAConstant.COIN_GAIN).isEmpty());
		assertTrue(host.uploaded(GATAConstant.VIRTUALCURRENCY).isEmpty());
	}

	@Test
	public void rowsAreKeptAfterAFailedUploadAndDeletedAfterASuccessfulOne() throws Exception {
		launch();
		plugin.gain("quest", "acc1", 5, 105);
		String port = System.getProperty("https.proxyPort");
		// With the HTTPS proxy port at 1, the test expects the next upload to fail, so the logout
		// row stays stored along with the gain row.
		System.setProperty("https.proxyPort", "1");
		plugin.role_logout("acc1");
		Host.await(() -> Host.rows(GATAConstant.LOGIN_TYPE).size() == 1);
		// The half-second pause gives the failed upload time to finish before the gain row is
		// counted.
		sleep(500);
		assertEquals(1, Host.rows(GATAConstant.COIN_GAIN).size());

		// With the saved port back, the next logout is expected to upload the kept gain row and
		// both logout rows, leaving the store empty.
		System.setProperty("https.proxyPort", port);
		plugin.role_logout("acc1");
		awaitUploaded(GATAConstant.COIN_GAIN, 1);
		Host.await(() -> Host.rows(GATAConstant.COIN_GAIN).isEmpty() && Host.rows(GATAConstant.LOGIN_TYPE).isEmpty());
	}

	@Test
	public void heartbeatAndPingAreStoredWhileLoggedIn() throws Exception {
		// Adds localhost to the hosts the ping job measures.
		host.server.pingHosts.add("localhost");
		launch();
		plugin.role_login("acc1", "s1", 3);
		Host.await(() -> !Host.rows(GATAConstant.CYCLE_TYPE).isEmpty());
		assertEquals("acc1", Host.rows(GATAConstant.CYCLE_TYPE).get(0).getAccountId());
		// Pausing and resuming is what the test expects to start the ping job.
		host.controller.pause().resume();
		Host.await(() -> !Host.rows(GATAConstant.PING_TYPE).isEmpty());
		// netStatus is the host, a colon, and three comma-separated integers, each possibly
		// negative.
		assertTrue(Host.rows(GATAConstant.PING_TYPE).get(0).getNetStatus().matches("localhost:-?\\d+,-?\\d+,-?\\d+"));
	}

	@Test
	public void returnWithinThirtySecondsKeepsSessionAndCachesNoRecord() throws Exception {
		launch();
		plugin.role_login("acc1", "s1", 3);
		// Waits for the login row's upload, so the LOGIN_TYPE check at the end only sees rows the
		// return might add.
		Host.await(() -> Host.rows(GATAConstant.LOGIN_TYPE).isEmpty());
		String session = GATASessionUtil.getSessionInstall().getSession();
		host.controller.pause().stop();
		// Stopping caches a time record in preferences.
		assertNotNull(GATASharedPreferenceHelper.getRecord(plugin));
		// Coming back at once, well inside thirty seconds, keeps the session and discards the
		// record without storing a LOGIN_TYPE row.
		host.controller.restart().start().resume();
		assertEquals(session, GATASessionUtil.getSessionInstall().getSession());
		assertEquals(null, GATASharedPreferenceHelper.getRecord(plugin));
		assertTrue(Host.rows(GATAConstant.LOGIN_TYPE).isEmpty());
	}

	@Test
	public void afterThirtySecondsAwayTheTimeRecordIsStoredAndANewSessionStarts() throws Exception {
		launch();
		plugin.role_login("acc1", "s1", 3);
		String session = GATASessionUtil.getSessionInstall().getSession();
		host.controller.pause().stop();
		// 31 seconds, just over the limit, with the activity still stopped; the time record is
		// expected to upload as a LOGIN_TYPE event with the GATA_TIME action without any resume.
		sleep(31000);
		Host.await(() -> host.uploaded(GATAConstant.LOGIN_TYPE).stream()
				.anyMatch(event -> event.optInt("action") == GATAConstant.GATAAction.GATA_TIME.ordinal()));
		assertFalse(session.equals(GATASessionUtil.getSessionInstall().getSession()));
		assertEquals(null, GATASharedPreferenceHelper.getRecord(plugin));
	}

	@Test
	public void crashWritesLogAndStoresErrorRow() throws Exception {
		// A no-op default handler is set before initApplication, so it runs with an earlier
		// handler present, the case the next test contrasts with none; finally clears it so later
		// tests start with no handler.
		Thread.UncaughtExceptionHandler system = (thread, error) -> { };
		Thread.setDefaultUncaughtExceptionHandler(system);
		try {
			launch();
			GATAAgent.initApplication(plugin.getApplicationContext());
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			// join waits until the thread has died, and its uncaught exception is handled before
			// it dies, so the row exists before it is read.
			crashing.join();
			GATAEventBean error = onlyRow(GATAConstant.ERR_TYPE);
			assertTrue(error.getError().contains("IllegalStateException: boom"));
			// The crash log is looked for under the app's files directory first and then in
			// external storage; exactly one file is expected.
			java.io.File[] logs = new java.io.File(plugin.getFilesDir(), "GAEADATA/crashlog").listFiles();
			if (logs == null) {
				logs = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "GAEADATA/crashlog").listFiles();
			}
			assertEquals(1, logs.length);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void crashWithNoEarlierHandlerAfterASecondInitEndsWithoutRecursion() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		try {
			launch();
			GATAAgent.initApplication(plugin.getApplicationContext());
			// Two inits and no earlier handler: the direct call below must return and store
			// exactly one error row.
			GATAAgent.initApplication(plugin.getApplicationContext());
			// Called directly on the test thread, so no thread actually dies.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			assertEquals(1, Host.rows(GATAConstant.ERR_TYPE).size());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void eventsOlderThanTheMessageLifetimeArePurgedWhenTheStoreOpens() {
		DBEventDao dao = DBEventDao.getinstall(RuntimeEnvironment.getApplication());
		// Ages of 31 days and 1 second; the L suffix keeps 31*24*3600*1000 = 2,678,400,000 from
		// overflowing an int.
		for (long age : new long[] {31L * 24 * 3600 * 1000, 1000}) {
			GATAEventBean bean = new GATAEventBean();
			bean.setDataType(GATAConstant.MY_EVENT);
			bean.setBeginTime(System.currentTimeMillis() - age);
			dao.add(bean);
		}
		// Opening a second store is what purges rows older than the message lifetime.
		new DBEventDao(RuntimeEnvironment.getApplication());
		List<GATAEventBean> kept = Host.rows(GATAConstant.MY_EVENT);
		// Rows are cleared before the asserts, so a failure leaves no events behind.
		dao.delAllData();
		assertEquals(1, kept.size());
		// The survivor must be the recent row, begun within the last minute.
		assertTrue(kept.get(0).getBeginTime() > System.currentTimeMillis() - 60000);
	}

	@Test
	public void pushedConfigIsKeptByTheServerAndReadBack() throws Exception {
		launch();
		// setConfig pushes config to the server, which the test expects to end up holding
		// upload_all_interval 40.
		GATAConfigUtil.setConfig(plugin);
		Host.await(() -> Integer.valueOf(40).equals(host.server.config.get("upload_all_interval")));
		// Clearing block_data_type lets the wait below notice the fresh read.
		ConfigBean.getInstance().setBlockDataType(null);
		GATAConfigUtil.initConfig(plugin);
		Host.await(() -> ConfigBean.getInstance().getBlockDataType() != null);
		assertEquals(Arrays.asList(3), ConfigBean.getInstance().getBlockDataType());
		// The interval arrives in seconds and is kept in milliseconds, so 40 becomes 40000.
		assertEquals(40000, ConfigBean.getInstance().getUploadAllInterval());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test instead of letting it go on early.
			throw new AssertionError(e);
		}
	}
}
