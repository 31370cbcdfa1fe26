/*
 * Checks under Robolectric that stopping Main starts UploadLogs, which posts the rows not yet
 * uploaded to a loopback LogDreamServer and marks them as uploaded. When the post fails or the
 * preference is off, the rows stay unmarked. The class initializer picks a free port and sets the
 * upload URI before any test runs. Each test begins with two inserted rows, one with a location
 * and address and one without. stopMainAndUpload then runs the started service's work to its end
 * before the assertions read the results.
 */
package com.cyvebex.dreamlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Looper;

import com.cyvebex.dreamlog.cursor.DreamLogCursor;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;
import com.cyvebex.dreamlog.service.UploadLogs;
import com.cyvebex.dreamlog.utils.PreferenceUtils;

import com.sun.net.httpserver.HttpServer;

import dreamsite.LogDreamServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Main stopping uploads the new rows to the logDream replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/**
	 * Declared above the static block because static initializers run in textual order, and the
	 * block reads PORT.
	 */
	private static final int PORT = freePort();

	static {
		// Set during class initialization, so the URI already points at PORT before any test stops
		// Main.
		System.setProperty("dreamlog.upload.uri", "http://127.0.0.1:" + PORT + LogDreamServer.PATH);
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (Exception e) {
			// Wrapped as unchecked because a static field initializer cannot throw a checked
			// exception.
			throw new IllegalStateException(e);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private DreamLogDatabase db;

	@Before
	public void logTwoDreams() {
		Host.newInstall();
		db = new DreamLogDatabase(context);
		Location location = new Location("network");
		location.setLatitude(48.5);
		location.setLongitude(2.25);
		Address address = new Address(Locale.US);
		address.setLocality("Paris");
		address.setAdminArea("Ile-de-France");
		address.setCountryCode("FR");
		db.insertDreamLog("Flying & falling", DreamType.LUCID_DREAM, DreamEmotion.HAPPINESS, location, address);
		db.insertDreamLog("Teeth", DreamType.NIGHTMARE, DreamEmotion.FEAR, null, null);
	}

	/** Stops Main as leaving the app does, then runs the service it started, if any. */
	private Intent stopMainAndUpload() {
		Host.startMain().pause().stop();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (started != null) {
			// Robolectric does not start services by itself, so this builds the service from
			// Main's intent and calls create and onStartCommand with flags 0 and start id 1.
			UploadLogs service = Robolectric.buildService(UploadLogs.class, started).create().startCommand(0, 1).get();
			Looper looper = ReflectionHelpers.getField(service, "mServiceLooper");
			// Idling the service's own looper runs its queued start message now, so the upload has
			// finished before this method returns.
			shadowOf(looper).idle();
		}
		return started;
	}

	@Test
	public void postsEachNewRowWithItsFieldsAndMarksIt() throws Exception {
		// The server listens before Main stops so that the post finds it, and it is stopped in
		// finally to free PORT even if the assertion fails.
		LogDreamServer server = new LogDreamServer(PORT);
		try {
			assertEquals(UploadLogs.class.getName(), stopMainAndUpload().getComponent().getClassName());
		} finally {
			server.stop();
		}
		assertEquals(2, server.getRows().size());
		Map<String, String> row = server.getRows().get(0);
		// created is copied from the row because it depends on insert time. The other fields are
		// compared in send order, which the server's LinkedHashMap keeps. The whole post arriving
		// as one field shows that its '&' was encoded rather than splitting the form.
		assertEquals("{post=Flying & falling, type=LUCID_DREAM, emotion=HAPPINESS, geo_lat=48.5, geo_long=2.25, geo_locality=Paris, "
			+ "geo_admin_area=Ile-de-France, geo_country=FR, created=" + row.get("created") + "}", row.toString());
		assertEquals("Teeth", server.getRows().get(1).get("post"));
		// A count of 0 means the service marked both posted rows.
		assertEquals(0, db.getDreamLogsToBeUploaded().getCount());
	}

	@Test
	public void aFailedOrRefusedPostLeavesTheRowsToUpload() throws Exception {
		// Nothing listens on PORT yet, so this first run's post cannot connect.
		stopMainAndUpload();
		assertEquals(2, db.getDreamLogsToBeUploaded().getCount());
		// The second run reaches a server on the same port that answers 500 with no body.
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		refusing.createContext(LogDreamServer.PATH, exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		refusing.start();
		try {
			stopMainAndUpload();
		} finally {
			refusing.stop(0);
		}
		assertEquals(2, db.getDreamLogsToBeUploaded().getCount());
	}

	@Test
	public void theRowsToUploadGiveTheirCreatedTimeInUTC() {
		// The expected text keeps the stored hour, 14:05 as 2:05pm, with no shift for the local
		// time zone.
		db.getWritableDatabase().execSQL("UPDATE DreamLog SET created = '2026-12-16 14:05:00'");
		DreamLogCursor toUpload = db.getDreamLogsToBeUploaded();
		toUpload.moveToFirst();
		assertEquals("December . 16 . 2026 - 2:05pm", toUpload.getCreatedUTC());
		toUpload.close();
	}

	@Test
	public void withThePreferenceOffNothingStarts() {
		// commit writes synchronously, so the preference is off before Main stops.
		PreferenceUtils.getPreferences(context).edit().putBoolean("uploadDreams", false).commit();
		assertNull(stopMainAndUpload());
		assertEquals(2, db.getDreamLogsToBeUploaded().getCount());
	}
}
