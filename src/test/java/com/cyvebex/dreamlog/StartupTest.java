/*
 * Walks the launch flow by hand, because Robolectric does not start activities on its own. Startup
 * is built first, and the intent it started for a result is built as FirstTimeWelcome. The
 * welcome's result is then fed back to Startup, and the intent Startup started next is built as
 * Main. A later start differs only in that a database already exists, and in that case Startup
 * goes straight to Main.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvebex.dreamlog.activity.FirstTimeWelcome;
import com.cyvebex.dreamlog.activity.Main;
import com.cyvebex.dreamlog.activity.Startup;
import com.cyvebex.dreamlog.database.DreamLogDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start. freshInstallWelcomesThenOpensMain is also the app's start command (README): it
 * launches Startup as a launcher does, prints the activities it passes through and saves Main's
 * screen to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {

	@Before
	public void newInstall() {
		Host.newInstall();
	}

	@Test
	public void freshInstallWelcomesThenOpensMain() throws Exception {
		List<String> passed = new ArrayList<String>();
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		passed.add(startup.getClass().getSimpleName());

		// getNextStartedActivityForResult also returns the request code, but only the intent is
		// needed here.
		Intent welcomeIntent = shadowOf(startup).getNextStartedActivityForResult().intent;
		FirstTimeWelcome welcome = Robolectric.buildActivity(FirstTimeWelcome.class, welcomeIntent).setup().get();
		passed.add(welcome.getClass().getSimpleName());
		welcome.findViewById(R.id.continueButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
		// receiveResult finds the request code by matching the intent, then calls Startup's
		// onActivityResult.
		shadowOf(startup).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(), null);

		Main main = Host.startMain(shadowOf(startup).getNextStartedActivity()).get();
		passed.add(main.getClass().getSimpleName());
		System.out.println("Dream Log started: " + String.join(" -> ", passed));
		assertEquals("[Startup, FirstTimeWelcome, Main]", passed.toString());
		// Startup must finish once it has started Main, so that back does not return to it.
		assertEquals(true, startup.isFinishing());
		// The NATIVE graphics mode lets draw produce real pixels for the saved image.
		saveScreen(main.getWindow().getDecorView(), new File("target/main.png"));
	}

	@Test
	public void laterStartOpensMainAtOnce() {
		// Constructing a DreamLogDatabase beforehand is enough for Startup to skip the welcome
		// screen.
		new DreamLogDatabase(RuntimeEnvironment.getApplication());
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
		assertEquals(Main.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
	}

	private static void saveScreen(View screen, File file) throws Exception {
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main's screen saved to " + file.getAbsolutePath());
	}
}
