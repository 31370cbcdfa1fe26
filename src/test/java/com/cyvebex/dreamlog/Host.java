/*
 * Gathers the steps that tests share to run the app under Robolectric: resetting the database's
 * static connection, starting Main with the SDK sandbox flag off, reaching the current tab, and
 * tapping tabs, rows, menu items and dialog buttons. The dialog helpers always act on
 * ShadowDialog's latest dialog, so a test must open the dialog it wants before calling them. The
 * intent helpers read what the application started most recently.
 */
package com.cyvebex.dreamlog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.cyvebex.dreamlog.activity.Main;
import com.cyvebex.dreamlog.database.DreamLogDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app under Robolectric as a device would. */
public class Host {

	/**
	 * A new install in a new process: Robolectric gives each test new app data, but the static
	 * connection of DreamLogDatabase would still point at the last test's file.
	 */
	public static void newInstall() {
		// Reads the private static field by name, so renaming it in DreamLogDatabase breaks this
		// reflection at run time.
		SQLiteDatabase db = ReflectionHelpers.getStaticField(DreamLogDatabase.class, "db");
		if (db != null) {
			db.close();
		}
		// Clearing the field keeps any later test from reusing the closed connection.
		ReflectionHelpers.setStaticField(DreamLogDatabase.class, "db", null);
	}

	/**
	 * Starts Main. Its tabs are child activities that ActivityThread launches; Robolectric's package
	 * manager cannot answer the SDK sandbox check on that path, so the check is turned off.
	 */
	public static ActivityController<Main> startMain(Intent intent) {
		// Wraps the real flag implementation, so only this one flag is overridden and every other
		// flag keeps its default.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// setup takes Main through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(Main.class, intent).setup();
	}

	public static ActivityController<Main> startMain() {
		return startMain(null);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(Main main) {
		// The unchecked cast trusts the caller's T; a wrong type fails with a ClassCastException
		// where the result is used.
		return (T) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the tab bar at that fraction of its width. */
	public static void tapTabs(Main main, float fractionOfWidth) {
		View tabs = main.findViewById(R.id.tabs);
		long now = SystemClock.uptimeMillis();
		// Sends a single ACTION_DOWN at y=10 with no matching up event; with a width of 400 and a
		// fraction of 0.75, the touch lands at x=300.
		tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tabs.getWidth() * fractionOfWidth, 10, 0));
	}

	/** Taps the row at position of list. */
	public static void tapRow(ListView list, int position) {
		// The clicked view is passed as null, so item click listeners must not depend on it.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	/** Taps the row at position of the list with that id in the latest dialog. */
	public static void tapRow(int listId, int position) {
		tapRow((ListView) latestDialog().findViewById(listId), position);
	}

	public static void clickMenuItem(Main main, int id) {
		shadowOf((Activity) main).clickMenuItem(id);
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent inside a chooser. */
	public static Intent chosen(Intent chooser) {
		// A chooser intent carries the real intent under EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The text a TextView (or EditText) shows. */
	public static String text(View view) {
		// Throws a ClassCastException for any view that is not a TextView.
		return ((TextView) view).getText().toString();
	}

	public static void click(int id) {
		latestDialog().findViewById(id).performClick();
	}
}
