/*
 * Base activity for the dream type screens. A subclass sets the shared layout and then calls
 * populateView with its type. populateView fills in the title, the count label, the stored total,
 * the description and a side image. The total comes from the dream stats map that the database
 * returns. The image is found by a drawable name built from the type's color word and the screen
 * orientation.
 */
package com.cyvebex.dreamlog.activity.dreamTypes;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamType;

public abstract class DreamTypeTemplate extends Activity {
	
	/**
	 * Set anew on each populateView call; nothing else in this class reads it.
	 */
	private DreamLogDatabase db;
	
	/**
	 * The layout must be set first, because findViewById returns null for views that have not been
	 * inflated and the setText calls would then fail.
	 */
	public void populateView( DreamType dreamType ) {
		db = new DreamLogDatabase( getApplicationContext() );
		
		ImageView dreamImage=(ImageView)findViewById(R.id.dreamTypeImage); 
        TextView dreamTypeTitle = (TextView)findViewById( R.id.dreamTypeTitle );
        TextView dreamTypeTotalLabel = (TextView)findViewById( R.id.dreamTypeTotalLabel );
        TextView dreamTypeTotalCount = (TextView)findViewById( R.id.dreamTypeTotalCount );
        TextView dreamTypeDescription = (TextView)findViewById( R.id.dreamTypeDescription );	
        
        // Color word used to build the drawable name; each case below sets it.
        String color = "";
        switch ( dreamType ) {
        case AVERAGE_DREAM:
        	color = "blue";
        	dreamTypeTitle.setText( R.string.dream_type_AVERAGE_DREAM );
        	dreamTypeTotalLabel.setText( R.string.about_average_dream_total );
        	// Declared in this case but still in scope for the later cases, because every case
        	// shares one switch block; the later cases only assign it.
        	Integer totalCount = db.getDreamStats().get(DreamType.AVERAGE_DREAM);
        	dreamTypeTotalCount.setText(totalCount.toString());
        	dreamTypeDescription.setText( R.string.about_average_dream_description );
        	break;
        case NIGHTMARE:
        	color = "red";
        	dreamTypeTitle.setText( R.string.dream_type_NIGHTMARE );
        	dreamTypeTotalLabel.setText( R.string.about_nightmare_total );
        	totalCount = db.getDreamStats().get(DreamType.NIGHTMARE);
        	dreamTypeTotalCount.setText(totalCount.toString());
        	dreamTypeDescription.setText( R.string.about_nightmare_description );
        	break;
        case LUCID_DREAM:
        	color = "green";
        	dreamTypeTitle.setText( R.string.dream_type_LUCID_DREAM );
        	dreamTypeTotalLabel.setText( R.string.about_lucid_dream_total );
        	totalCount = db.getDreamStats().get(DreamType.LUCID_DREAM);
        	dreamTypeTotalCount.setText(totalCount.toString());
        	dreamTypeDescription.setText( R.string.about_lucid_dream_description );
        	break;
        case RECURRING_DREAM:
        	color = "pink";
        	dreamTypeTitle.setText( R.string.dream_type_RECURRING_DREAM );
        	dreamTypeTotalLabel.setText( R.string.about_recurring_dream_total );
        	totalCount = db.getDreamStats().get(DreamType.RECURRING_DREAM);
        	dreamTypeTotalCount.setText(totalCount.toString());
        	dreamTypeDescription.setText( R.string.about_recurring_dream_description );
        	break;
        }
        
        // For example, NIGHTMARE in portrait builds the name left_red_transparent, and in
        // landscape it builds left_red.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
		// Find image resource id
		Integer resourceId = getResources().getIdentifier( "left_" + color + (isPortrait ? "_transparent" : ""), "drawable", getPackageName() );
		
		// getIdentifier looks the built name up among the app's drawables at run time, so a
		// drawable must exist under each name the switch and orientation can produce.
		dreamImage.setImageResource(resourceId);
	}
}
