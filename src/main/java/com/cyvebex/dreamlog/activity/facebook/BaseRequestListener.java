/*
 * Abstract base for asynchronous Facebook request callbacks. Only onFacebookError is given here,
 * so subclasses supply the other RequestListener methods.
 */
package com.cyvebex.dreamlog.activity.facebook;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

/**
 * Request listener whose callers only override onComplete. Errors are logged.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onFacebookError(FacebookError e, final Object state) {
		e.printStackTrace();
	}
}
