/*
 * Routes app launch: when the DreamLogDatabase file does not exist yet, FirstTimeWelcome is shown
 * for a result first; otherwise, and once that result arrives whatever its result code, Main is
 * opened and this activity finishes so it does not stay in the back stack.
 */
package com.cyvebex.dreamlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.utils.DatabaseUtils;

public class Startup extends Activity {
	
	private final int WELCOME_ACTIVITY = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A missing database file is taken to mean the app has not run before.
        boolean firstTime = !(DatabaseUtils.doesDatabaseExist(this, DreamLogDatabase.DATABASE_NAME));
        
        if(firstTime) {
        	Intent i = new Intent(this, FirstTimeWelcome.class);
        	startActivityForResult(i, WELCOME_ACTIVITY);
        } else {
        	startMain();
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case WELCOME_ACTIVITY:
			startMain();
			break;
		}
	}
	
	private void startMain() {
		startActivity(new Intent(this, Main.class));
    	finish();
	}
}
