/*
 * Opens the dream types screen from Main's menu with one nightmare already logged, then taps each
 * of its buttons in turn. SCREENS, TITLES and COLOURS are indexed by button position, so they must
 * keep the order of the buttons in the layout. Every opened screen is checked for its title, its
 * count from the database and the drawable it shows.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvebex.dreamlog.activity.DreamTypes;
import com.cyvebex.dreamlog.activity.Main;
import com.cyvebex.dreamlog.activity.dreamTypes.AverageDream;
import com.cyvebex.dreamlog.activity.dreamTypes.LucidDream;
import com.cyvebex.dreamlog.activity.dreamTypes.Nightmare;
import com.cyvebex.dreamlog.activity.dreamTypes.RecurringDream;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dream types screens, opened from Main's menu. */
@RunWith(RobolectricTestRunner.class)
public class DreamTypesTest {

	private static final Class<?>[] SCREENS = { AverageDream.class, Nightmare.class, LucidDream.class, RecurringDream.class };
	private static final String[] TITLES = { "Average dream", "Nightmare", "Lucid dream", "Recurring dream" };
	private static final String[] COLOURS = { "blue", "red", "green", "pink" };

	private DreamTypes dreamTypes;

	@Before
	public void openDreamTypes() {
		Host.newInstall();
		// One nightmare is stored, so the Nightmare screen must count 1 and every other screen 0.
		new DreamLogDatabase(RuntimeEnvironment.getApplication()).insertDreamLog("dark", DreamType.NIGHTMARE, DreamEmotion.FEAR, null, null);
		Main main = Host.startMain().get();
		Host.clickMenuItem(main, R.id.main_menu_dream_types);
		dreamTypes = Robolectric.buildActivity(DreamTypes.class, Host.nextStarted()).setup().get();
	}

	private Activity open(int button) {
		((ViewGroup) ((ViewGroup) dreamTypes.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
		Intent intent = shadowOf(dreamTypes).getNextStartedActivity();
		// The started intent must name the screen class for that button before the screen is built
		// from it.
		assertEquals(SCREENS[button].getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SCREENS[button].asSubclass(Activity.class), intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return Host.text(screen.findViewById(id));
	}

	private static int image(Activity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.dreamTypeImage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachButtonOpensItsTypeWithItsCountAndPortraitImage() {
		for (int button = 0; button < SCREENS.length; button++) {
			Activity screen = open(button);
			assertEquals(TITLES[button], text(screen, R.id.dreamTypeTitle));
			assertEquals(button == 1 ? "1" : "0", text(screen, R.id.dreamTypeTotalCount));
			// In portrait, the image must be the drawable named left_<colour>_transparent; for
			// button 2 that is left_green_transparent.
			assertEquals(screen.getResources().getIdentifier("left_" + COLOURS[button] + "_transparent", "drawable", screen.getPackageName()), image(screen));
		}
		assertEquals("Nightmares logged:", text(open(1), R.id.dreamTypeTotalLabel));
		assertEquals("A nightmare is a frightening or upsetting dream that often wakes you up.", text(open(1), R.id.dreamTypeDescription));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheOpaqueImage() {
		assertEquals(R.drawable.left_red, image(open(1)));
	}
}
