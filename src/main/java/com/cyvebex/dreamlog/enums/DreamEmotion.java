/*
 * Lists the four emotions a dream can carry and maps each one to display text and a face icon.
 * findDreamEmotion turns text such as "happiness" into HAPPINESS, and toDisplayString looks up the
 * string resource named "emotion_type_" plus the constant name, for example emotion_type_FEAR.
 */
package com.cyvebex.dreamlog.enums;

import android.content.res.Resources;

import com.cyvebex.dreamlog.R;

import java.util.Locale;

public enum DreamEmotion {

	HAPPINESS,
	SADNESS,
	ANGER,
	FEAR;
	
	public static DreamEmotion findDreamEmotion(String emotion) {
		return DreamEmotion.valueOf(emotion.toUpperCase(Locale.ENGLISH).replace(' ', '_'));
	}
	
	public String toDisplayString(Resources resources, String packageName) {
		Integer resourceId = resources.getIdentifier("emotion_type_"+this, "string", packageName);
		return resources.getString(resourceId);
	}
	
	public Integer getDrawableResource() {
		Integer drawableId;
		switch(this) {
		case HAPPINESS:
			drawableId = R.drawable.emo_im_happy;
			break;
		case SADNESS:
			drawableId = R.drawable.emo_im_sad;
			break;
		case ANGER:
			drawableId = R.drawable.emo_im_yelling;
			break;
		case FEAR:
			drawableId = R.drawable.emo_im_surprised;
			break;
		default:
			drawableId = null;
		}
		return drawableId;
	}
}
