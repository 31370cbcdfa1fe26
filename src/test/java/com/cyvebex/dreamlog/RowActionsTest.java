/*
 * Logs one recurring dream directly into the database, opens Main, then taps that row and a choice
 * in its options dialog: option 0 is e-mail, 1 SMS, 2 Facebook and 3 delete. Facebook activity is
 * checked only through log lines under the Facebook tag, one message per call.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.cyvebex.dreamlog.activity.DreamLog;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The dialog of a row of the dream log. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {

	private static final String DREAM = "The house had one more room";

	private final Context context = RuntimeEnvironment.getApplication();
	private DreamLog dreamLog;

	@Before
	public void logADream() {
		Host.newInstall();
		new DreamLogDatabase(context).insertDreamLog(DREAM, DreamType.RECURRING_DREAM, DreamEmotion.SADNESS, null, null);
		dreamLog = Host.tab(Host.startMain().get());
	}

	private static void choose(DreamLog dreamLog, int option) {
		// Each choice first taps row 0 to open the options dialog for the only dream.
		Host.tapRow(dreamLog.getListView(), 0);
		Host.tapRow(R.id.dreamOptionList, option);
	}

	/** What the Facebook stand-in was asked to do. */
	static List<String> facebookCalls() {
		List<String> calls = new ArrayList<String>();
		// Log order is kept, so the list shows the sequence of calls.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void emailAndSmsOpenChoosersCarryingTheDream() {
		choose(dreamLog, 0);
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via e-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = Host.chosen(chooser);
		// The mail intent carries an empty mailto address, the subject "My dream" and the dream as
		// its body.
		assertEquals("mailto: My dream " + DREAM, mail.getData() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));

		choose(dreamLog, 1);
		Intent sms = Host.chosen(Host.nextStarted());
		// The SMS intent puts the dream into the sms_body extra.
		assertEquals("sms: " + DREAM, sms.getData() + " " + sms.getStringExtra("sms_body"));
		assertEquals(false, Host.latestDialog().isShowing());
	}

	@Test
	public void deleteRemovesTheRowFromListAndDatabase() {
		choose(dreamLog, 3);
		assertEquals(0, dreamLog.getListView().getCount());
		// The list and the table must both be empty: the row is removed from storage and the list
		// is refreshed.
		assertEquals(0, new DreamLogDatabase(context).getDreamLogs().getCount());
	}

	@Test
	public void facebookPostsTheDreamLoggingInOnlyWhileNoSessionIsKept() {
		choose(dreamLog, 2);
		assertEquals("[login, feed: " + DREAM + "]", facebookCalls().toString());

		// Clearing the log isolates the second run; the new Main finds the kept session, so no
		// login appears.
		ShadowLog.clear();
		choose(Host.<DreamLog>tab(Host.startMain().get()), 2);
		assertEquals("[feed: " + DREAM + "]", facebookCalls().toString());
	}
}
