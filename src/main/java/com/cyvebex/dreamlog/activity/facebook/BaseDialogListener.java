/*
 * Abstract base for Facebook dialog callbacks. onComplete stays abstract, so every concrete
 * listener must still supply it.
 */
package com.cyvebex.dreamlog.activity.facebook;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Dialog listener whose callers only override onComplete. Errors are logged and a cancel is
 * ignored.
 */
public abstract class BaseDialogListener implements Facebook.DialogListener {

	@Override
	public void onFacebookError(FacebookError e) {
		e.printStackTrace();
	}

	@Override
	public void onError(DialogError e) {
		e.printStackTrace();
	}

	@Override
	public void onCancel() {
	}
}
