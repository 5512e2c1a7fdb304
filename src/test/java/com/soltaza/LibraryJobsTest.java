/*
 * Runs HJApi's update and activation checks, the order and token threads and HJDialog against the
 * server that Host starts. The tests check the message codes and data each job hands back. setUp
 * launches the activity and loads the global config. It then installs a main-looper Handler that
 * records each message code in seen and its bundle in lastData, and forwards the message to
 * HJApi.handleMsg so HJApi's chain of steps carries on. Tests click the dialogs that chain raises
 * and pump the main looper with Host.await until the expected code arrives. tearDown closes the
 * Host, so each test starts from fresh process state.
 */
package com.soltaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltaza.thread.GetOrderIdThread;
import com.soltaza.thread.VerifyLoginTokenThread;
import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.util.HJDialog;
import com.soltaza.wrapper.util.HJGameUtil;
import com.soltaza.wrapper.util.HJInitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Host;

/**
 * The library calls a caller makes: HJApi's checks with a Handler that hands messages back to
 * HJApi.handleMsg, the order and token threads, and the choice dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
	private Host host;
	private Activity activity;
	private HJInitInfo initInfo;
	private final List<Integer> seen = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * Overwritten by every message, so it holds only the latest bundle; orderBundle returns it.
	 */
	private Bundle lastData;
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		activity = host.launch();
		// Passed to every HJApi call and thread below; its app id is also part of the package file
		// name in apkPart.
		initInfo = HJInitUtil.getGlobalConfig(activity);
		// The package part is written under the external storage directory, so storage is reported
		// as mounted before any download starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the caller's Handler: records each message and passes it to HJApi, but stops before the
		// install, which ends the process
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add(msg.what);
				lastData = msg.getData();
				if (msg.what != HJApi.UPDATE_DOWNLOAD_FINISH) {
					// Passing this handler as the reply target makes every follow-up message HJApi
					// posts come back here, so the whole chain gets recorded in seen.
					HJApi.handleMsg(msg.what, msg.getData(), activity, initInfo, "test", this);
				}
			}
		};
	}

	@After
	public void tearDown() {
		host.close();
	}

	/**
	 * Gives the same 20000 bytes on every call, so a second call serves as the expected file
	 * content. Each byte is i*31 cut to 8 bits; for example, i = 9 gives 279, which is stored as
	 * 23.
	 */
	private static byte[] apk() {
		byte[] bytes = new byte[20000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		return bytes;
	}

	private File apkPart() {
		// The package ends up at this path; the assertions compare its bytes with apk().
		return new File(Environment.getExternalStorageDirectory() + "/download", "test" + initInfo.getAppId() + ".apkpart");
	}

	/**
	 * Waits until the latest dialog is a showing AlertDialog with this exact title. String.valueOf
	 * turns a missing title into the text "null" instead of throwing.
	 */
	private AlertDialog awaitAlert(String title) {
		Host.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void updateShowsNoticeThenDownloadsPackageWithProgress() throws Exception {
		// Offers version 2 with a notice text and the package; noNewerVersionEndsTheCheck offers
		// version 1 and gets no prompt.
		host.server.setUpdate(2, "new season", apk());
		HJApi.checkUpdate(initInfo, "test", handler);
		AlertDialog notice = awaitAlert("公告");
		assertEquals("new season", shadowOf(notice).getMessage().toString());
		// The notice comes first; only after it is accepted does the update prompt appear.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitAlert("游戏有更新，请重新下载安装包？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.await(() -> seen.contains(HJApi.UPDATE_DOWNLOAD_FINISH));
		assertTrue(seen.contains(HJApi.REFRESH_DOWNLOAD_PROGRESS));
		// progressDialog is a static field of HJApi, so its final value can be read after the
		// download ends.
		assertEquals(100, HJApi.progressDialog.getProgress());
		assertArrayEquals(apk(), Files.readAllBytes(apkPart().toPath()));
		// the check and the package go over TLS
		assertTrue(Collections.disjoint(host.server.plain, Arrays.asList("/check_update.php", "/download/update.apk")));
	}

	@Test
	public void downloadResumesFromAPartialPackageOrStartsAgainWhenTheServerIgnoresTheRange() throws Exception {
		// A null notice skips the notice dialog, so the update prompt is the first dialog.
		host.server.setUpdate(2, null, apk());
		// The first pass honours Range, so the download should continue from byte 7000. The second
		// pass gets the whole body, so the client must start the file again. Appending in that
		// case would leave 7000 + 20000 bytes, and the equality check would fail.
		for (boolean ignoreRange : new boolean[] {false, true}) {
			host.server.setIgnoreRange(ignoreRange);
			// Cleared so that the await below waits for this pass's finish code, not the previous
			// pass's.
			seen.clear();
			apkPart().getParentFile().mkdirs();
			FileOutputStream part = new FileOutputStream(apkPart());
			// A partial file holding the first 7000 of the 20000 bytes.
			part.write(Arrays.copyOf(apk(), 7000));
			part.close();
			HJApi.checkUpdate(initInfo, "test", handler);
			awaitAlert("游戏有更新，请重新下载安装包？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.await(() -> seen.contains(HJApi.UPDATE_DOWNLOAD_FINISH));
			assertArrayEquals(apk(), Files.readAllBytes(apkPart().toPath()));
		}
	}

	@Test
	public void noNewerVersionEndsTheCheck() {
		host.server.setUpdate(1, null, apk());
		HJApi.checkUpdate(initInfo, "test", handler);
		Host.await(() -> seen.contains(HJApi.CHECK_UPDATE_DONE));
		assertFalse(seen.contains(1012));
	}

	@Test
	public void activationIsRefusedAndAnyCodeIsInvalid() {
		// checkActive works on the user id already held by the HJUserInfo singleton.
		HJUserInfo.getInstance().setUserId("test|alice");
		HJApi.checkActive(activity, initInfo, "test", handler);
		AlertDialog codeDialog = awaitAlert("请输入您的激活码");
		((EditText) shadowOf(codeDialog).getView()).setText("ABCD-1234");
		codeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Whatever code is typed, the server's refusal comes back as INVALID_ACTIVE_CODE, with a
		// toast and no success code.
		Host.await(() -> seen.contains(HJApi.INVALID_ACTIVE_CODE));
		assertEquals("您输入的激活码无效", ShadowToast.getTextOfLatestToast());
		assertFalse(seen.contains(HJApi.CHECK_ACTIVE_CODE_SUCCESS));
	}

	@Test
	public void activationAsksFor37WanUidFirst() {
		// With this flag set, the check first fetches a uid and rewrites the user id before asking
		// for a code.
		initInfo.setGet37WanUid(true);
		HJUserInfo.getInstance().setUserId("test|alice");
		HJApi.checkActive(activity, initInfo, "test", handler);
		Host.await(() -> seen.contains(HJApi.NEED_ACTIVE_CODE));
		assertTrue(seen.indexOf(HJApi.GET_37WAN_USER_ID_SUCCESS) < seen.indexOf(HJApi.NEED_ACTIVE_CODE));
		// The id gets the prefix shown. It is also saved in the prefs file under a key built from
		// the old id, so the same user can be mapped again later.
		assertEquals("37wan_test|alice", HJUserInfo.getInstance().getUserId());
		assertEquals("37wan_test|alice", activity.getSharedPreferences("uid_37wan", 0).getString("37uid_test|alice", null));
	}

	/**
	 * Builds a 6.00 payment for product g1 and runs GetOrderIdThread with a handler that only
	 * records and does not forward to HJApi. It returns the bundle of the first reply; seen is
	 * cleared first so an earlier reply cannot end the wait.
	 */
	private Bundle orderBundle(HJInitInfo info) {
		HJPayInfo pay = new HJPayInfo();
		pay.setMoneyAmount(new BigDecimal("6.00"));
		pay.setProductId("g1");
		pay.setChannelUserId("test|alice");
		seen.clear();
		new Thread(new GetOrderIdThread(pay, info, "test", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				lastData = msg.getData();
				seen.add(msg.what);
			}
		})).start();
		Host.await(() -> !seen.isEmpty());
		return lastData;
	}

	@Test
	public void orderThreadGivesChannelClosedMessageWhenUnpaidAndOrderWhenPaid() {
		// Until setPaid(true) is called, the server refuses orders, and the reply carries the
		// refusal text instead of an order.
		assertEquals("pay channel closed", orderBundle(initInfo).getString("payClosedMsg"));
		host.server.setPaid(true);
		Bundle order = orderBundle(initInfo);
		assertTrue(order.getString("orderId").startsWith("HJ"));
		assertNotNull(order.getString("orderTime"));
		assertNotNull(order.getString("orderSign"));
	}

	@Test
	public void withoutAKeyNothingIsSignedAndTheServerRefuses() {
		host.server.setPaid(true);
		// The key is removed from this config only, and the order is then made with it.
		HJInitInfo keyless = HJInitUtil.getGlobalConfig(activity);
		keyless.setHjPublicKey(null);
		// getHJSign returns null when there is no key, so the order goes out unsigned.
		assertNull(HJGameUtil.getHJSign(Collections.singletonMap("HJAppId", "app1001"), null));
		Bundle refused = orderBundle(keyless);
		assertNull(refused.getString("orderId"));
		assertEquals("bad sign", refused.getString("payClosedMsg"));
	}

	@Test
	public void tokenThreadPostsTheLoginToken() throws Exception {
		HJUserInfo user = HJUserInfo.getInstance();
		user.setUserId("test|alice");
		user.setToken("hjTestToken42");
		// Runs on its own thread; join waits for the post to finish before the server's token list
		// is read.
		Thread thread = new Thread(new VerifyLoginTokenThread(user, initInfo.getAppId(), "test", initInfo.getHjPublicKey()));
		thread.start();
		thread.join();
		assertEquals(Arrays.asList("hjTestToken42"), host.server.tokens);
		assertFalse(host.server.plain.contains("/verify.php"));
	}

	@Test
	public void choiceDialogShowsTwoImagesThatCallTheListener() {
		List<String> clicks = new ArrayList<String>();
		// Records each callback by label, so the order and count of calls can be checked; the
		// close callback is expected never to run.
		HJDialog dialog = new HJDialog(activity, new HJDialog.OnDialogClickListener() {
			@Override
			public void closeButtonClick() {
				clicks.add("close");
			}

			@Override
			public void positiveButtonClick() {
				clicks.add("qq");
			}

			@Override
			public void negativeButtonClick() {
				clicks.add("wx");
			}
		}, true);
		dialog.show();
		ViewGroup content = dialog.findViewById(android.R.id.content);
		// The content root's first child is the row of two image buttons.
		LinearLayout buttons = (LinearLayout) content.getChildAt(0);
		assertEquals(2, buttons.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) buttons.getChildAt(i)).getDrawable());
			buttons.getChildAt(i).performClick();
		}
		// Clicking either image leaves the dialog open; the first image calls positiveButtonClick
		// and the second calls negativeButtonClick.
		assertTrue(dialog.isShowing());
		assertEquals(Arrays.asList("qq", "wx"), clicks);
	}
}
