/*
 * Shows the about page; the activity does nothing but inflate the about layout when it is created.
 */
package com.cyvebex.dreamlog.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyvebex.dreamlog.R;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
