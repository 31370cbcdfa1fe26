/*
 * Activity for recurring dreams; it sets the shared layout before calling populateView so that the
 * template's view lookups find their views.
 */
package com.cyvebex.dreamlog.activity.dreamTypes;

import android.os.Bundle;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.enums.DreamType;

public class RecurringDream extends DreamTypeTemplate {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.dream_types_template );
		populateView( DreamType.RECURRING_DREAM );
	}
}
