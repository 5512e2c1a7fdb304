/*
 * Drives skdplugin from a text script under Robolectric and echoes what comes back. runScript
 * launches the plug-in through Host and skips blank and # lines. Each other line either clicks a
 * dialog button through tap and find, or invokes a plug-in method by reflection through call.
 * After every step, settle pumps the main looper and lets print emit any new messages and stats
 * events. unitySeen and eventsSeen are cursors shared by all print calls, so each item prints once
 * across the whole run, and Host.close runs in finally even when a line throws.
 */
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvidor.jztkc.skdplugin;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Host;

/**
 * Plays Unity's part: starts the plug-in, then runs a script of calls, one a line: a public
 * method of skdplugin with its arguments (missing trailing ones are empty), or "tap <text>" to
 * press that button in the dialog that is showing. Prints what Unity and the stats server get.
 * Run: mvn test -Dtest=PluginHost [-Dscript=examples/demo.txt]
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHost {
	/**
	 * Keys print leaves out, so a stats line shows dataType plus only the event's other non-null
	 * fields.
	 */
	private static final List<String> HEADER = Arrays.asList("channel", "appId", "appVersion", "sdkVersion", "platform",
			"deviceId", "mac", "tag1", "adId", "beginTime", "endTime", "session", "duration");
	private Host host;
	/**
	 * Index of the next entry of Host.unityMessages() to print; it only grows, so each message is
	 * printed once.
	 */
	private int unitySeen = 0;
	/**
	 * Index of the next entry of host.server.events to print, advanced the same way as unitySeen.
	 */
	private int eventsSeen = 0;

	@Test
	public void runScript() throws Exception {
		// A relative path resolves against the working directory the test runs in.
		String script = System.getProperty("script", "examples/demo.txt");
		host = new Host();
		try {
			System.out.println("> start " + skdplugin.class.getName());
			host.launch();
			settle();
			// The whole script is read as UTF-8 before any line runs; a line that throws ends the
			// run, and close still happens.
			for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				if (line.startsWith("tap ")) {
					// substring(4) keeps everything after "tap ", spaces included, so "tap Back to
					// game" looks for the text "Back to game".
					tap(line.substring(4));
				} else {
					// Splits on runs of whitespace, so a string argument can't contain a space:
					// "task_begin t1 2" becomes ["task_begin", "t1", "2"].
					call(line.split("\\s+"));
				}
				settle();
			}
			System.out.println("> stop");
			// Settling after the shutdown lets output caused by pause, stop and destroy be printed
			// before close.
			host.controller.pause().stop().destroy();
			host.controller = null;
			settle();
		} finally {
			host.close();
		}
	}

	private void call(String[] words) throws Exception {
		// Takes the first public declared method with the name; with overloads, which one comes
		// first follows getDeclaredMethods order, which Java leaves unspecified, and inherited
		// methods are never found.
		for (Method method : skdplugin.class.getDeclaredMethods()) {
			if (method.getName().equals(words[0]) && java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					// Words match parameters by position; missing ones become "" and extra ones
					// are ignored, so "task_begin t1" for (String, int) gives ("t1", 0).
					String word = i + 1 < words.length ? words[i + 1] : "";
					if (types[i] == int.class) {
						args[i] = word.isEmpty() ? 0 : Integer.parseInt(word);
					} else if (types[i] == long.class) {
						args[i] = word.isEmpty() ? 0L : Long.parseLong(word);
					} else if (types[i] == double.class) {
						args[i] = word.isEmpty() ? 0.0 : Double.parseDouble(word);
					} else {
						// Any other type gets the raw String, so a parameter that isn't String,
						// int, long or double makes invoke throw IllegalArgumentException.
						args[i] = word;
					}
				}
				// An exception thrown by the plug-in method comes back wrapped in
				// InvocationTargetException and ends the run.
				method.invoke(host.plugin, args);
				return;
			}
		}
		throw new IllegalArgumentException("skdplugin has no public method " + words[0]);
	}

	private void tap(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the most recent dialog is searched, and only while it is showing; an older dialog
		// under it is never tapped.
		View button = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
		if (button == null) {
			throw new IllegalStateException("no button \"" + text + "\" in a showing dialog");
		}
		button.performClick();
	}

	private static View find(View view, String text) {
		// The whole text must match exactly and the view must be shown; Button extends TextView,
		// so buttons match here.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// Depth-first in child order, so when two views match, the first in the tree wins.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until no progress dialog shows and nothing new arrives for half a second. */
	private void settle() throws Exception {
		long quietSince = System.currentTimeMillis();
		// Keeps looping for as long as a progress dialog shows; otherwise it stops only after 500
		// ms with nothing new printed, since each print resets quietSince.
		while (System.currentTimeMillis() - quietSince < 500 || loading()) {
			Host.idle();
			if (print()) {
				quietSince = System.currentTimeMillis();
			}
			// The 50 ms sleep gives other threads time to post work before the next Host.idle().
			Thread.sleep(50);
		}
	}

	private static boolean loading() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	private boolean print() throws Exception {
		boolean printed = false;
		List<String> messages = Host.unityMessages();
		for (; unitySeen < messages.size(); unitySeen++, printed = true) {
			System.out.println("  unity: " + messages.get(unitySeen));
		}
		for (; eventsSeen < host.server.events.size(); eventsSeen++, printed = true) {
			// Reparses the event's text into a new JSONObject, so removing dataType below leaves
			// the server's stored event unchanged.
			JSONObject event = new JSONObject(host.server.events.get(eventsSeen).toString());
			// dataType goes first and the loop adds the rest, so an event with session and gain
			// "5" prints "  stats: dataType=… gain=5", because session is in HEADER.
			StringBuilder line = new StringBuilder("  stats: dataType=" + event.remove("dataType"));
			for (Iterator<String> keys = event.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!HEADER.contains(key) && !event.isNull(key)) {
					line.append(' ').append(key).append('=').append(event.get(key));
				}
			}
			System.out.println(line);
		}
		return printed;
	}
}
