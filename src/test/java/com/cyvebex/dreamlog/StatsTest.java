/*
 * Logs two average dreams and one lucid dream, then opens the stats tab and checks its counts, its
 * chart and its sharing. Tapping the tab's layout opens an options dialog: row 0 shares by e-mail
 * and row 1 shares to Facebook, and both build their text from the same five counts.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cyvebex.dreamlog.activity.DreamStats;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stats tab, with nightmares and recurring dreams never logged. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	private DreamStats stats;

	@Before
	public void logDreamsAndOpenStats() {
		Host.newInstall();
		DreamLogDatabase db = new DreamLogDatabase(RuntimeEnvironment.getApplication());
		db.insertDreamLog("one", DreamType.AVERAGE_DREAM, DreamEmotion.HAPPINESS, null, null);
		db.insertDreamLog("two", DreamType.AVERAGE_DREAM, DreamEmotion.ANGER, null, null);
		db.insertDreamLog("three", DreamType.LUCID_DREAM, DreamEmotion.FEAR, null, null);
		com.cyvebex.dreamlog.activity.Main main = Host.startMain().get();
		// A tap at 0.75 of the tab bar's width lands on the right-hand tab, which is the stats
		// tab.
		Host.tapTabs(main, 0.75f);
		stats = Host.tab(main);
	}

	private String count(int id) {
		return Host.text(stats.findViewById(id));
	}

	@Test
	public void showsEachTypesCountTheTotalAndThePie() {
		// Average 2, nightmares 0, lucid 1, recurring 0, total 3: the total is the sum of the four
		// types.
		assertEquals("2 0 1 0 3", count(R.id.dreamsCount) + " " + count(R.id.nightmaresCount) + " " + count(R.id.lucidDreamsCount)
			+ " " + count(R.id.recurringDreamsCount) + " " + count(R.id.totalDreamsCount));
		// The chart is added at run time as the first child of the statsChart layout.
		assertTrue(((LinearLayout) stats.findViewById(R.id.statsChart)).getChildAt(0) instanceof GraphicalView);
	}

	@Test
	public void aTapSharesTheSummaryByEmailOrAsOneLineToFacebook() {
		stats.findViewById(R.id.statsTabLayout).performClick();
		Host.tapRow(R.id.statsOptionList, 0);
		Intent mail = Host.chosen(Host.nextStarted());
		assertEquals("My dream stats", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// One line per type plus the total, each line ending in a newline.
		assertEquals("Average dreams: 2\nNightmares: 0\nLucid dreams: 1\nRecurring dreams: 0\nTotal dreams: 3\n", mail.getStringExtra(Intent.EXTRA_TEXT));

		stats.findViewById(R.id.statsTabLayout).performClick();
		Host.tapRow(R.id.statsOptionList, 1);
		// The Facebook text joins the same lines with ", " and leaves a trailing separator; login
		// comes first because no session has been stored yet.
		assertEquals("[login, feed: Average dreams: 2, Nightmares: 0, Lucid dreams: 1, Recurring dreams: 0, Total dreams: 3, ]",
			RowActionsTest.facebookCalls().toString());
	}
}
