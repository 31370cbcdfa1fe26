/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner (com.facebook.android): a request
 * answers onComplete at once with the path it asked for.
 */
package com.facebook.android;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, RequestListener listener) {
		// Answers on the calling thread, whereas the SDK runs the request on a background thread.
		listener.onComplete("{\"id\":\"" + graphPath + "\"}", null);
	}
}
