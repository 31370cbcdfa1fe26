/*
 * Checks that Main shows one tab activity at a time inside tabContent and keeps the chosen tab
 * when it is recreated. assertShown ties three things together: the class of the current child
 * activity, its window's decor view being the first child of tabContent, and getSelectedTab, which
 * counts from 1.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.cyvebex.dreamlog.activity.DreamLog;
import com.cyvebex.dreamlog.activity.DreamStats;
import com.cyvebex.dreamlog.activity.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@Before
	public void newInstall() {
		Host.newInstall();
	}

	private static void assertShown(Main main, Class<?> tab, int number) {
		LinearLayout content = (LinearLayout) main.findViewById(R.id.tabContent);
		assertTrue(tab.isInstance(Host.tab(main)));
		assertSame(Host.tab(main).getWindow().getDecorView(), content.getChildAt(0));
		assertEquals(number, main.getSelectedTab());
	}

	@Test
	public void tappingATabShowsItAndTheChoiceSurvivesAConfigurationChange() {
		ActivityController<Main> controller = Host.startMain();
		Main main = controller.get();
		assertShown(main, DreamLog.class, 1);

		// A tap at 0.99 of the width hits the right-hand tab, and one at 0.25 hits the left-hand
		// tab.
		Host.tapTabs(main, 0.99f);
		assertShown(main, DreamStats.class, 2);

		// recreate rebuilds Main from its saved state, so the stats tab must still be the selected
		// one.
		main = controller.recreate().get();
		assertShown(main, DreamStats.class, 2);

		Host.tapTabs(main, 0.25f);
		assertShown(main, DreamLog.class, 1);
	}
}
