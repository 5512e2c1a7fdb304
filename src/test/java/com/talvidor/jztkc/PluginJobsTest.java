/*
 * Calls the skdplugin activity's HJ_ methods with the string arguments Unity passes, and checks
 * the text messages sent to UnityPlayer, the dialogs, the toasts and the float ball. Each test
 * gets a fresh process state and a launched activity from Host. login drives the account dialog
 * and waits for exactly one new Unity message. The float view's window params, layout and popup
 * are private, so the tests read them by reflection through field. Each message starts with a
 * numeric code; login sends 1, cancel 3, logout 4, exit 7, back to game 8, paid 10, unpaid 11, and
 * a switch from the float menu 18.
 */
package com.talvidor.jztkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.hjgamesdk_demo.R;
import com.quadatix.android.gatasdkbase.GATAConstant;
import com.soltaza.HJApi;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.imp.HJFloatView;
import com.soltaza.wrapper.imp.HJWrapper;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.Host;

/**
 * The plug-in's jobs, called as Unity calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
	private Host host;
	private skdplugin plugin;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		plugin = host.launch();
	}

	@After
	public void tearDown() {
		host.close();
	}

	/** Types a name into the login dialog that is showing and presses OK or cancel. */
	private void answerLoginDialog(String name, boolean ok) {
		// Expects the login dialog to be the latest one shown. A null name leaves the account
		// field as it is, which is how the cancel cases press a button without typing.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		if (name != null) {
			((EditText) dialog.findViewById(R.id.hj_AccountEditText)).setText(name);
		}
		dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	private void login(String name) {
		// Counts the messages before the call, so the wait ends when exactly one more has arrived,
		// whatever earlier tests in the method have sent.
		int sent = Host.unityMessages().size();
		plugin.HJ_Login("");
		answerLoginDialog(name, true);
		Host.await(() -> Host.unityMessages().size() == sent + 1);
	}

	@Test
	public void loginSendsUserToUnityKeepsNameShowsBallAndRecordsPlatformLogin() {
		login("alice");

		String message = Host.unityMessages().get(0);
		// Six fields split by ';': "1&1", app id, channel, the channel-prefixed user id, a token,
		// and ext. For example, "1&1;app1001;test;test|alice;hjTestToken7;ext".
		assertTrue(message, message.matches("1&1;app1001;test;test\\|alice;hjTestToken\\d+;ext"));
		assertEquals(6, message.split(";").length);
		// Only the bare name is stored, not the channel-prefixed id.
		assertEquals("alice", plugin.getSharedPreferences("user", 0).getString("uid", null));
		assertTrue(HJFloatView.getInstance(plugin).isShow());
		// The platform login event is uploaded by a background task, so the test waits for it
		// rather than asserting right away.
		Host.await(() -> host.uploaded(GATAConstant.GAEA_LOGIN).size() == 1);
		assertEquals("test|alice", host.uploaded(GATAConstant.GAEA_LOGIN).get(0).optString("gaeaId"));
	}

	@Test
	public void cancelledLoginSendsThree() {
		plugin.HJ_Login("");
		answerLoginDialog(null, false);
		Host.idle();
		assertEquals(Arrays.asList("3"), Host.unityMessages());
	}

	@Test
	public void switchFromFloatMenuSendsEighteenAndFromUnityOne() throws Exception {
		login("alice");
		ImageView ball = ballView();
		ball.performClick();
		popupButton(R.id.hj_switchlogin_btn).performClick();
		answerLoginDialog("bob", true);
		Host.await(() -> Host.unityMessages().size() == 2);
		assertTrue(Host.unityMessages().get(1).startsWith("18&1;app1001;test;test|bob;"));

		plugin.HJ_SwitchAccount("");
		answerLoginDialog("carol", true);
		Host.await(() -> Host.unityMessages().size() == 3);
		assertTrue(Host.unityMessages().get(2).startsWith("1&1;app1001;test;test|carol;"));

		// a cancelled switch from the float menu sends nothing
		ball.performClick();
		popupButton(R.id.hj_switchlogin_btn).performClick();
		answerLoginDialog(null, false);
		Host.idle();
		assertEquals(3, Host.unityMessages().size());
	}

	@Test
	public void logoutFromUnityAndFromFloatMenuSendsFour() throws Exception {
		// Logout needs no login. Its "4" is message 0, the login is message 1, and the float-menu
		// logout is message 2.
		plugin.HJ_Logout("");
		login("alice");
		ballView().performClick();
		popupButton(R.id.hj_logout_btn).performClick();
		assertEquals("4", Host.unityMessages().get(0));
		assertEquals("4", Host.unityMessages().get(2));
	}

	@Test
	public void floatBallTapOpensAndClosesMenuAndPersonalShowsNotice() throws Exception {
		login("alice");
		ImageView ball = ballView();
		ball.performClick();
		assertTrue(popup().isShowing());
		assertEquals(R.drawable.hj_float_focus_left, shadowOf(ball.getDrawable()).getCreatedFromResId());
		ball.performClick();
		assertFalse(popup().isShowing());
		assertEquals(R.drawable.hj_float, shadowOf(ball.getDrawable()).getCreatedFromResId());

		ball.performClick();
		popupButton(R.id.hj_personal_btn).performClick();
		// The personal button closes the menu before it shows its notice dialog.
		assertFalse(popup().isShowing());
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals("该功能正在开发中，目前仅供测试使用!", shadowOf((AlertDialog) notice).getMessage().toString());
	}

	@Test
	public void aNewActivityGetsABallOfItsOwnAfterTheOldOneIsDestroyed() {
		login("alice");
		View oldBall = floatLayout();
		host.controller.pause().stop().destroy();
		// Destroying the activity takes the ball layout out of its window.
		assertNull(oldBall.getParent());
		plugin = host.launch();
		login("bob");
		// getInstance given the new activity returns a view bound to it, not the one from the
		// destroyed activity.
		assertSame(plugin, HJFloatView.getInstance(plugin).getContext());
		assertTrue(HJFloatView.getInstance(plugin).isShow());
	}

	@Test
	public void draggingTheBallMovesItWithoutOpeningTheMenu() {
		login("alice");
		ImageView ball = ballView();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) field(HJFloatView.getInstance(plugin), "wmParams");
		long t = SystemClock.uptimeMillis();
		// Touches down at (5,5), moves to (200,300) and lifts there, so the final position is set
		// by the move.
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 300, 0));
		// The window position puts the ball's centre under the finger: x = 200 minus half the
		// layout width.
		assertEquals(200 - floatLayout().getWidth() / 2, params.x);
		assertEquals(300 - floatLayout().getHeight() / 2, params.y);
		// The popup field stays null, so the drag never opened the menu.
		assertNull(popup());
	}

	@Test
	public void payWithoutLoginOrAmountSendsNothingAndEndsTheLoading() {
		// With no user logged in, the loading dialog is shown and then dismissed, and nothing
		// reaches Unity.
		plugin.HJ_Pay(6, "gems", "g1", "demo", "hero", "r1", "info", "3", "s1", "gaea1");
		Host.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Host.unityMessages().isEmpty());
		assertFalse(HJApi.IsLoading());
		// An empty HJPayInfo with no callback also leaves loading off.
		HJWrapper.getInstance().pay(plugin, new HJPayInfo(), null);
		assertFalse(HJApi.IsLoading());
	}

	@Test
	public void unpaidOrderSendsElevenAndPaidOrderSendsTenWithItsIdAndPostsCallback() {
		login("alice");
		pay();
		Host.await(() -> Host.unityMessages().size() == 2);
		// Message 0 is the login, so the unpaid answer "11" is at index 1.
		assertEquals("11", Host.unityMessages().get(1));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		host.server.setPaid(true);
		plugin.HJ_Pay(6, "gems", "g1", "demo", "hero", "r1", "info", "3", "s1", "gaea1");
		Host.await(() -> Host.unityMessages().size() == 3);
		// The paid answer carries the order id after "10&", in the form HJ<digits>_<digits>.
		assertTrue(Host.unityMessages().get(2), Host.unityMessages().get(2).matches("10&HJ\\d+_\\d+"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The callback post ends with a log line under the HJWrapper tag, which logged searches
		// for.
		Host.await(() -> logged("支付回调成功"));
	}

	private void pay() {
		plugin.HJ_Pay(6, "gems", "g1", "demo", "hero", "r1", "info", "3", "s1", "gaea1");
		// The loading dialog shows as soon as HJ_Pay is called.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HJWrapper")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void exitSendsSevenAndBackToGameSendsEight() {
		plugin.HJ_ExitGame("");
		Dialog exit = ShadowDialog.getLatestDialog();
		// OK on the exit dialog closes it and sends "7".
		exit.findViewById(R.id.hj_btn_ok).performClick();
		assertFalse(exit.isShowing());

		// The back key opens the same exit dialog; its cancel button sends "8", and cancelling the
		// dialog itself sends "8" as well.
		plugin.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.hj_btn_cancel).performClick();

		plugin.HJ_ExitGame("");
		ShadowDialog.getLatestDialog().cancel();
		assertEquals(Arrays.asList("7", "8", "8"), Host.unityMessages());
	}

	@Test
	public void roleDataOfKnownTypesIsAcceptedAndUnknownTypeThrows() {
		// These five type names are accepted; any other, such as levelUp, throws
		// IllegalArgumentException.
		for (String type : new String[] {"createRole", "upgradeRole", "loginRole", "submitData", "loginGameRole"}) {
			plugin.HJ_UpdateUserInfo("r1", "hero", "3", "z1", "zone", type, 1L, 2L, "ext");
		}
		try {
			plugin.HJ_UpdateUserInfo("r1", "hero", "3", "z1", "zone", "levelUp", 1L, 2L, "ext");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void channelFeaturesTheTestChannelLacksDoNothing() {
		plugin.HJ_FangChenMi("");
		plugin.HJ_UserCenter("");
		plugin.HJ_Share("");
		Host.idle();
		assertTrue(Host.unityMessages().isEmpty());
	}

	@Test
	public void wakeLockIsHeldOnceAndReleased() {
		plugin.openWakeLock("");
		plugin.openWakeLock("");
		// Opening twice and then releasing once leaves the lock free, so it is held once rather
		// than counted.
		assertTrue(plugin.wakeLock.isHeld());
		plugin.releaseWakeLock("");
		assertFalse(plugin.wakeLock.isHeld());
		plugin.releaseWakeLock("");
		assertFalse(plugin.wakeLock.isHeld());

		// a lock still held when the activity goes is released with it
		plugin.openWakeLock("");
		host.controller.pause().stop().destroy();
		// Cleared so that tearDown does not destroy the activity a second time.
		host.controller = null;
		assertFalse(plugin.wakeLock.isHeld());
	}

	@Test
	public void toastShowsText() {
		plugin.getToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	private ImageView ballView() {
		View ball = floatLayout().findViewById(R.id.hj_com_gaeagame_float);
		assertNotNull(ball);
		return (ImageView) ball;
	}

	private View floatLayout() {
		return (View) field(HJFloatView.getInstance(plugin), "mFloatLayout");
	}

	private PopupWindow popup() {
		return (PopupWindow) field(HJFloatView.getInstance(plugin), "mPopWindow");
	}

	private View popupButton(int id) {
		return popup().getContentView().findViewById(id);
	}

	/**
	 * Looks only at fields declared on the runtime class, not its superclasses. A missing field
	 * becomes an AssertionError, which fails the test.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
