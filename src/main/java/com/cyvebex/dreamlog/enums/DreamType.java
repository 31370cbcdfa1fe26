/*
 * Lists the four dream kinds and maps each one to display text, a chart color and a colored
 * drawable. Its constant names are the values stored in the database's type column.
 */
package com.cyvebex.dreamlog.enums;

import android.content.res.Resources;
import android.graphics.Color;

import com.cyvebex.dreamlog.R;

import java.util.Locale;

public enum DreamType {

	AVERAGE_DREAM, 
	NIGHTMARE, 
	LUCID_DREAM,
	RECURRING_DREAM;
	
	/**
	 * Case and spaces are normalised first, so "lucid dream" becomes LUCID_DREAM; any other
	 * unknown text makes valueOf throw IllegalArgumentException.
	 */
	public static DreamType findDreamType(String dreamType) {
		return DreamType.valueOf(dreamType.toUpperCase(Locale.ENGLISH).replace(' ', '_'));
	}
	
	public String toDisplayString(Resources resources, String packageName) {
		// Looks up a string named "dream_type_" plus the constant name, for example
		// dream_type_NIGHTMARE, in packageName.
		Integer resourceId = resources.getIdentifier("dream_type_"+this, "string", packageName);
		return resources.getString(resourceId);
	}
	
	public int getColor() {
		int color;
		switch(this) {
		case AVERAGE_DREAM:
			color = Color.rgb(64, 191, 254);
			break;
		case NIGHTMARE:
			color = Color.rgb(255, 77, 77);
			break;
		case LUCID_DREAM:
			color = Color.rgb(54, 212, 57);
			break;
		case RECURRING_DREAM:
			color = Color.rgb(255, 111, 227);
			break;
		default:
			color = Color.GRAY;
		}
		return color;
	}
	
	public Integer getDrawableResource() {
		Integer drawableId;
		switch(this) {
		case AVERAGE_DREAM:
			drawableId = R.drawable.blue;
			break;
		case NIGHTMARE:
			drawableId = R.drawable.red;
			break;
		case LUCID_DREAM:
			drawableId = R.drawable.green;
			break;
		case RECURRING_DREAM:
			drawableId = R.drawable.pink;
			break;
		default:
			drawableId = null;
		}
		return drawableId;
	}
}
