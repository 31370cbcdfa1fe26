/*
 * Replaces Robolectric's handling of managed dialogs for every Activity, and through Group for
 * ActivityGroup, by passing showDialog, dismissDialog and removeDialog straight to the framework's
 * code. The Android interface is a reflector whose @Direct methods call the real, unshadowed
 * Activity methods on realActivity. As a result, onCreateDialog and the three-argument
 * onPrepareDialog run as they would on a device.
 */
package com.cyvebex.dreamlog;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's ShadowActivity keeps managed dialogs its own way: it prepares a dialog once, and
 * through onPrepareDialog(int, Dialog), so the app's onPrepareDialog(int, Dialog, Bundle) never
 * runs. This shadow, named in robolectric.properties, hands them back to Android's own code.
 */
@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {

	/** The same for Main, an ActivityGroup, whose own code then also runs unshadowed. */
	@Implements(ActivityGroup.class)
	public static class Group extends ManagedDialogs {
	}

	@ForType(Activity.class)
	interface Android {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}

	@Override
	@Implementation
	protected void showDialog(int id) {
		// The one-argument form goes through the two-argument one with null args, as Activity
		// itself does.
		showDialog(id, null);
	}

	@Override
	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		// Returns the framework's own answer, which is false when onCreateDialog gives no dialog.
		return reflector(Android.class, realActivity).showDialog(id, args);
	}

	@Override
	@Implementation
	protected void dismissDialog(int id) {
		reflector(Android.class, realActivity).dismissDialog(id);
	}

	@Override
	@Implementation
	protected void removeDialog(int id) {
		reflector(Android.class, realActivity).removeDialog(id);
	}
}
