package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What AppActivity.onCallback handed to the game's Lua, read from the bridge stand-in's log. */
public final class LuaCallbacks {

	public static List<String> all() {
		List<String> values = new ArrayList<String>();
		// Reads a copy, since a worker thread may add to the log while the loop runs.
		for (ShadowLog.LogItem item : new ArrayList<ShadowLog.LogItem>(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge"))) {
			values.add(item.msg.substring("onCallback: ".length()));
		}
		return values;
	}

	public static String last() {
		List<String> values = all();
		return values.isEmpty() ? null : values.get(values.size() - 1);
	}

	/** Runs the main looper until a worker thread's result has come, for 5 seconds at most. */
	public static String await() throws InterruptedException {
		// Idling first runs whatever a worker posted to the main looper before the log is checked
		// again.
		for (int i = 0; i < 500 && all().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no result reached onCallback", !all().isEmpty());
		return last();
	}
}
