/*
 * Shows the welcome layout and waits for the continue button, which reports RESULT_OK to the
 * activity that started this one for a result and then closes the screen.
 */
package com.cyvebex.dreamlog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvebex.dreamlog.R;

/**
 * Welcome screen of the first launch. Continue hands RESULT_OK back to Startup, which opens Main.
 */
public class FirstTimeWelcome extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_time_welcome);

		Button continueButton = (Button) findViewById(R.id.continueButton);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result code must be set before finish, because the caller reads it only once
				// this activity has ended.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
