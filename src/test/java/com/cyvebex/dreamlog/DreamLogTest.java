/*
 * Drives the dream log tab through Main from end to end: it types text, presses post, answers the
 * type and emotion dialogs, then checks the toast, the list rows and the saved rows. Every test
 * starts from Host.newInstall, so the static database connection opens a new empty file. The
 * geocoder shadow makes reverse lookup always return one fixed address. One test captures the
 * AsyncTask executor so that background work runs only after a last known location has been set.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvebex.dreamlog.activity.DreamLog;
import com.cyvebex.dreamlog.activity.Main;
import com.cyvebex.dreamlog.cursor.DreamLogCursor;
import com.cyvebex.dreamlog.database.DreamLogDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Logging a dream from the dream log tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DreamLogTest.KnownPlaceGeocoder.class)
public class DreamLogTest {

	@Before
	public void newInstall() {
		Host.newInstall();
	}

	/** A geocoder that knows the place of every location. */
	@Implements(Geocoder.class)
	public static class KnownPlaceGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setLocality("Springfield");
			address.setAdminArea("Illinois");
			address.setCountryCode("US");
			return Collections.singletonList(address);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Fills the dream entry and taps post as a user would; the text's checks decide whether a
	 * toast or the type dialog follows.
	 */
	private static void post(DreamLog dreamLog, String text) {
		((EditText) dreamLog.findViewById(R.id.dreamEntry)).setText(text);
		dreamLog.findViewById(R.id.postButton).performClick();
	}

	/**
	 * Joins the copies with single spaces: repeat("a", 151) gives 151 words in 301 characters, and
	 * repeat("abcdefgh", 90) gives 90 words in 90*8+89 = 809 characters, so each call breaks
	 * exactly one rule.
	 */
	private static String repeat(String word, int times) {
		return String.join(" ", Collections.nCopies(times, word));
	}

	@Test
	public void eachRuleBreakShowsItsToastAndSavesNothing() {
		DreamLog dreamLog = Host.tab(Host.startMain().get());
		// Three spaces must count as an empty dream, so the check has to look past whitespace.
		post(dreamLog, "   ");
		assertEquals("Please write down your dream first.", ShadowToast.getTextOfLatestToast());
		post(dreamLog, repeat("a", 151));
		assertEquals("A dream can have at most 150 words.", ShadowToast.getTextOfLatestToast());
		post(dreamLog, repeat("abcdefgh", 90));
		assertEquals("A dream can have at most 730 characters.", ShadowToast.getTextOfLatestToast());
		// None of the three refused posts reached the type dialog, so the list is empty and no
		// dialog was ever shown.
		assertEquals(0, dreamLog.getListView().getCount());
		assertEquals(null, Host.latestDialog());
	}

	@Test
	public void aDreamGoesThroughTypeAndEmotionToTheTopOfTheList() throws Exception {
		List<Runnable> background = new ArrayList<Runnable>();
		// Tasks that the tab starts are held in this list instead of run, so they can run only
		// after the location is placed below.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		DreamLog dreamLog = Host.tab(Host.startMain().get());
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(39.78);
		location.setLongitude(-89.65);
		LocationManager locationManager = (LocationManager) dreamLog.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		// Running the queued work now lets it see the network location and the geocoder's address.
		background.forEach(Runnable::run);

		post(dreamLog, "I could fly over the sea");
		assertEquals("What kind of dream was it?", Host.text(Host.latestDialog().findViewById(R.id.dreamTypeDialogTitle)));
		// Row 2 of the type list and row 3 of the emotion list; the later asserts show that these
		// are the green type and Fear.
		Host.tapRow(R.id.dreamTypeList, 2);
		assertEquals("How did it make you feel?", Host.text(Host.latestDialog().findViewById(R.id.dreamTypeDialogTitle)));
		Host.tapRow(R.id.dreamTypeList, 3);

		assertFalse(Host.latestDialog().isShowing());
		assertEquals("", Host.text(dreamLog.findViewById(R.id.dreamEntry)));
		// Gives the first dream a fixed creation time so its date text is predictable; the second
		// dream keeps the current time and is listed above it.
		new DreamLogDatabase(context).getWritableDatabase().execSQL("UPDATE DreamLog SET created = datetime('2025-12-16 14:05:00', 'utc')");
		post(dreamLog, "A second dream");
		Host.tapRow(R.id.dreamTypeList, 0);
		Host.tapRow(R.id.dreamTypeList, 0);

		ListView list = dreamLog.getListView();
		assertEquals(2, list.getCount());
		// Position 1 is the first, older dream, because the list shows the newest dream first.
		View row = list.getAdapter().getView(1, null, list);
		ImageView image = (ImageView) row.findViewById(R.id.dreamTypeImage);
		assertEquals(R.drawable.green, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("I could fly over the sea", Host.text(row.findViewById(R.id.dreamLogPost)));
		// The display format is the full month name, day and year joined by " . ", then a 12-hour
		// time with lowercase am or pm.
		assertEquals("December . 16 . 2025 - 2:05pm", Host.text(row.findViewById(R.id.dreamLogCreated)));
		assertEquals("Fear", Host.text(row.findViewById(R.id.dreamEmotionText)));
		DreamLogCursor saved = new DreamLogDatabase(context).getDreamLog(list.getItemIdAtPosition(1));
		// The coordinates and the geocoder's locality, area and country were all stored with the
		// dream.
		assertEquals("39.78 -89.65 Springfield Illinois US", saved.getGeoLatitude() + " " + saved.getGeoLongitude() + " "
			+ saved.getGeoLocality() + " " + saved.getGeoAdminArea() + " " + saved.getGeoCountry());
		saved.close();
	}

	@Test
	public void typedTextAndOpenDialogsSurviveAConfigurationChange() {
		ActivityController<Main> controller = Host.startMain();
		post(Host.tab(controller.get()), "Half written");
		Host.tapRow(R.id.dreamTypeList, 1);
		Dialog emotionDialog = Host.latestDialog();

		// recreate destroys Main and rebuilds it from its saved state, so the half-written text
		// and the open emotion dialog must both come back.
		DreamLog dreamLog = Host.tab(controller.recreate().get());
		assertEquals("Half written", Host.text(dreamLog.findViewById(R.id.dreamEntry)));
		// A new dialog object must be showing, because the old one belonged to the destroyed
		// activity.
		assertTrue(Host.latestDialog() != emotionDialog && Host.latestDialog().isShowing());
		Host.tapRow(R.id.dreamTypeList, 0);
		// Answering the restored dialog must leave every dialog ever shown closed, including the
		// old ones.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		DreamLogCursor saved = new DreamLogDatabase(context).getDreamLogs();
		// Type row 1 and emotion row 0 map to NIGHTMARE and HAPPINESS.
		assertEquals("Half written NIGHTMARE HAPPINESS", saved.getPost() + " " + saved.getType() + " " + saved.getEmotion());
		saved.close();
	}

	@Test
	public void aTurkishLocaleStillReadsTheDisplayTexts() {
		Locale locale = Locale.getDefault();
		// Turkish case rules map i to a dotted capital I, so any locale-sensitive conversion of
		// display text to an enum name would fail here.
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			post(Host.tab(Host.startMain().get()), "Lucid and happy");
			Host.tapRow(R.id.dreamTypeList, 2);
			Host.tapRow(R.id.dreamTypeList, 0);
		} finally {
			// Restores the default locale so that later tests run in their usual locale.
			Locale.setDefault(locale);
		}
		DreamLogCursor saved = new DreamLogDatabase(context).getDreamLogs();
		assertEquals("LUCID_DREAM HAPPINESS", saved.getType() + " " + saved.getEmotion());
		saved.close();
	}
}
