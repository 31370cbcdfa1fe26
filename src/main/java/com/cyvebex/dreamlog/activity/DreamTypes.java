/*
 * Menu of the four dream types, where each click handler opens the activity for one type.
 */
package com.cyvebex.dreamlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.activity.dreamTypes.AverageDream;
import com.cyvebex.dreamlog.activity.dreamTypes.LucidDream;
import com.cyvebex.dreamlog.activity.dreamTypes.Nightmare;
import com.cyvebex.dreamlog.activity.dreamTypes.RecurringDream;

public class DreamTypes extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dream_types);
	}
	
	/**
	 * Each handler has the public void (View) form Android requires for a method named in a
	 * layout's onClick attribute; the View argument is not used.
	 */
	public void onAverageDreamClick(View target) {
		startActivity(new Intent(this, AverageDream.class));
	}
	
	public void onNightmareClick(View target) {
		startActivity(new Intent(this, Nightmare.class));
	}
	
	public void onLucidDreamClick(View target) {
		startActivity(new Intent(this, LucidDream.class));
	}
	
	public void onRecurringDreamClick(View target) {
		startActivity(new Intent(this, RecurringDream.class));
	}
}
