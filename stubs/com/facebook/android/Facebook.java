/*
 * Stand-in for the Facebook Android SDK's Facebook class (com.facebook.android), which is not
 * served whole here; Facebook is a sign-in service and is not rebuilt. Only the members Dream Log
 * calls: login signs in at once with a token that expires in 60 days, and the feed dialog logs
 * the message it would post (tag "Facebook") and answers with a post_id.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final String TAG = "Facebook";
	private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;
	private static int posts;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, DialogListener listener) {
		accessToken = appId + "-" + System.nanoTime();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Log.d(TAG, "login");
		listener.onComplete(new Bundle());
	}

	/**
	 * Empty in this stub, unlike the SDK, where it hands the login activity's result to the
	 * listener given to authorize.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.d(TAG, action + ": " + parameters.getString("message"));
		Bundle values = new Bundle();
		values.putString("post_id", appId + "_" + (++posts));
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
