/*
 * Wraps the Facebook SDK client for one activity. The constructor restores any saved session,
 * login runs the authorize dialog, and postToWall opens the feed dialog with a message. Login
 * results pass through an inner listener that saves the session before passing them on to the
 * caller's listener. A completed feed post starts an async request for the new post id. The
 * hosting activity must pass its onActivityResult calls here so that authorization can finish.
 */
package com.cyvebex.dreamlog.activity.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookService {
	
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private Facebook facebook;
	private Activity activity;
	private AsyncFacebookRunner asyncRunner;
	
	public FacebookService( Activity activity ) {
		this.activity = activity;
		facebook = new Facebook( APP_ID );
		asyncRunner = new AsyncFacebookRunner( facebook );

        // Restoring before any other call lets isSessionValid report a session saved by an earlier
        // login.
        SessionStore.restore( facebook, activity );
	}
	
	/**
	 * A login that runs through another activity completes only when the host passes that
	 * activity's result in here.
	 */
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	public boolean isSessionValid() {
		return facebook.isSessionValid();
	}
	
	public void login( Facebook.DialogListener callbackListener ) {
		facebook.authorize( activity, new LoginDialogListener( callbackListener ) );
	}
	
	public void postToWall( String message ) {
    	Bundle params = new Bundle();
    	params.putString("message", message);
    	facebook.dialog(activity, "feed", params, new FacebookDialogListener());
    }
	
	private final class LoginDialogListener implements Facebook.DialogListener {
		
		private Facebook.DialogListener callbackListener;
		
		public LoginDialogListener( Facebook.DialogListener callbackListener ) {
			this.callbackListener = callbackListener;
		}
		
		@Override
		public void onComplete(Bundle values) {
            // The session is saved before the caller is told, so a caller that checks or reuses
            // the session finds it already stored.
            SessionStore.save( facebook, activity );
            callbackListener.onComplete(values);
		}

		@Override
		public void onFacebookError(FacebookError error) {
			error.printStackTrace();
            callbackListener.onFacebookError(error);
		}

		@Override
		public void onError(DialogError error) {
			error.printStackTrace();
            callbackListener.onError(error);
		}

		@Override
		public void onCancel() {
            callbackListener.onCancel();
		}
	}
	
	
	/**
	 * Receives the response to the post id request; the response body is not used.
	 */
	public class WallPostRequestListener extends BaseRequestListener{
	   	@Override
	    public void onComplete(String response, final Object state) {
	   	}
	   	
	   	@Override
	    public void onFacebookError(FacebookError e, final Object state) {
	   		super.onFacebookError(e, state);
	   	}
	}

	/*
	* Callback for the feed dialog
	*/
	public class FacebookDialogListener extends BaseDialogListener {
	
		@Override
		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");			
			// The feed dialog returns post_id only when a post was made; otherwise this method
			// only logs.
			if (postId != null) {
				Log.d("DreamLog","Wall post successful! post_id="+postId);
				asyncRunner.request(postId, new WallPostRequestListener());
			} else {
				Log.d("DreamLog","No wall post made");
			}
		}
		
		@Override
		public void onFacebookError(FacebookError e) {
			super.onFacebookError(e);
		}
	
		@Override
		public void onError(DialogError e) {
			super.onError(e);
		}
	
		@Override
		public void onCancel() {
			super.onCancel();
		}	
	}
}
