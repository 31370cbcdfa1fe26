/*
 * Starts Main on a new install and drives its options menu and its logo. Each menu item either
 * starts another activity, which the test then builds from the captured intent, or shows a
 * two-button dialog whose first button acts and whose second cancels. title reads the heading of
 * whichever dialog opened last.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.ViewGroup;

import com.cyvebex.dreamlog.activity.About;
import com.cyvebex.dreamlog.activity.Main;
import com.cyvebex.dreamlog.activity.Settings;
import com.cyvebex.dreamlog.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings, Feedback and About in Main's menu, and the website behind the logo. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Main main;

	@Before
	public void startMain() {
		Host.newInstall();
		main = Host.startMain().get();
	}

	private static String title() {
		return Host.text(Host.latestDialog().findViewById(R.id.two_button_dialog_title));
	}

	@Test
	public void uncheckingUploadInSettingsTurnsItOffForGood() {
		Host.clickMenuItem(main, R.id.main_menu_settings);
		Intent intent = Host.nextStarted();
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, intent).setup();
		CheckBoxPreference upload = (CheckBoxPreference) settings.get().findPreference("uploadDreams");
		// On a new install the upload box starts checked, and PreferenceUtils agrees with it.
		assertEquals(true, upload.isChecked() && PreferenceUtils.uploadDreams(main));

		// Row 0 of the preference list is the upload checkbox; tapping it toggles the box and
		// saves the value.
		Host.tapRow(settings.get().getListView(), 0);
		assertFalse(PreferenceUtils.uploadDreams(main));
		// A second Settings built from the same intent reads the saved value, which shows that the
		// change persisted.
		settings = Robolectric.buildActivity(Settings.class, intent).setup();
		assertFalse(((CheckBoxPreference) settings.get().findPreference("uploadDreams")).isChecked());
	}

	@Test
	public void feedbackYesMailsSupportAndCancelCloses() {
		Host.clickMenuItem(main, R.id.main_menu_feedback);
		assertEquals("Send us your feedback by e-mail?", title());
		// buttonOne means yes: it starts a chooser around a mail intent and closes the dialog.
		Host.click(R.id.buttonOne);
		Intent chooser = Host.nextStarted();
		assertEquals("Send feedback", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = Host.chosen(chooser);
		// The mail intent uses ACTION_SENDTO with a mailto address and a fixed subject.
		assertEquals(Intent.ACTION_SENDTO + " mailto support@mail.example Dream Log feedback",
			mail.getAction() + " " + mail.getScheme() + " " + mail.getData().getSchemeSpecificPart() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(Host.latestDialog().isShowing());

		Host.clickMenuItem(main, R.id.main_menu_feedback);
		// buttonTwo only closes the dialog and starts no activity.
		Host.click(R.id.buttonTwo);
		assertFalse(Host.latestDialog().isShowing());
		// nextStarted removes each intent it returns, so null means nothing new was started.
		assertNull(Host.nextStarted());
	}

	@Test
	public void aboutShowsItsText() {
		Host.clickMenuItem(main, R.id.main_menu_about);
		About about = Robolectric.buildActivity(About.class, Host.nextStarted()).setup().get();
		// The about layout's root is the first child of the content frame, and its first child
		// holds the text.
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_page_text), Host.text(page.getChildAt(0)));
	}

	@Test
	public void logoYesOpensTheWebsiteAndCancelCloses() {
		main.findViewById(R.id.logo).performClick();
		assertEquals("Visit the Cyvebex website?", title());
		Host.click(R.id.buttonOne);
		Intent view = Host.nextStarted();
		// Yes opens the site through a plain ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW + " http://website.example", view.getAction() + " " + view.getData());

		main.findViewById(R.id.logo).performClick();
		Host.click(R.id.buttonTwo);
		assertFalse(Host.latestDialog().isShowing());
		assertNull(Host.nextStarted());
	}
}
