/*
 * Hosts the app's two tab screens inside its own layout and provides the options menu and two
 * confirmation dialogs. selectedTab holds the current tab; onCreate, onRestoreInstanceState and
 * setSelectedTab each set it and call loadSelectedTab, which starts the dream log or stats
 * activity through the LocalActivityManager and swaps its window into the tabContent view. The tab
 * number is saved under "selectedTab" so it survives recreation. When the activity stops and the
 * upload preference is on, the UploadLogs service is started.
 */
package com.cyvebex.dreamlog.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.service.UploadLogs;
import com.cyvebex.dreamlog.utils.ActivityUtils;
import com.cyvebex.dreamlog.utils.PreferenceUtils;
import com.cyvebex.dreamlog.view.Tab;

public class Main extends ActivityGroup {

	public static final String TAG = "DreamLog";
	
	private static final String FEEDBACK_EMAIL = "support@mail.example";
	
	/**
	 * Managed dialog ids for onCreateDialog: the website prompt opened from the logo and the
	 * feedback prompt opened from the menu.
	 */
	private static final int DIALOG_CYVEBEX_WEBSITE = 0;
	private static final int DIALOG_EMAIL_FEEDBACK = 1;
	
	/**
	 * A Tab constant whose decimal string is also the LocalActivityManager id of that tab's
	 * activity.
	 */
	private int selectedTab;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.main);
    	
    	// A fresh start has no bundle and gets the dream log tab.
    	selectedTab = retrieveSelectedTab(savedInstanceState);
    	
    	loadSelectedTab();
    	
    	ImageView logo = (ImageView) findViewById(R.id.logo);
    	logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_CYVEBEX_WEBSITE);
			}
    	});
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("selectedTab", selectedTab);

        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)  {
        super.onRestoreInstanceState(savedInstanceState);
        // loadSelectedTab skips the launch when this tab's activity is already current, so calling
        // it again after onCreate does not restart it.
        selectedTab = retrieveSelectedTab(savedInstanceState);
        loadSelectedTab();
    }
    
    @Override
    protected void onStop() {
        // Checked on every stop, so while the preference is on the upload service is started each
        // time.
        if(PreferenceUtils.uploadDreams(this)) {
        	uploadDreamLogs();
        }
        
        super.onStop();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Handled items return true; unknown ids go to the superclass.
        switch(item.getItemId()) {
            case R.id.main_menu_settings:
                i = new Intent(getBaseContext(), Settings.class);
                startActivity(i);
                break;

            case R.id.main_menu_feedback:
            	showDialog(DIALOG_EMAIL_FEEDBACK);
                break;
                
            case R.id.main_menu_dream_types:
                i = new Intent(getBaseContext(), DreamTypes.class);
                startActivity(i);
                break;
                
            case R.id.main_menu_about:
                i = new Intent(getBaseContext(), About.class);
                startActivity(i);
                break;

            default:
            	return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
		// Each case builds a yes/cancel dialog; both buttons dismiss it, and yes first starts an
		// outside activity. Ids other than the two constants return null.
		Dialog d = null;
		switch(id) {
		case DIALOG_CYVEBEX_WEBSITE:
			View.OnClickListener yesButtonListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW);
        			i.setData(Uri.parse("http://website.example"));
        			startActivity(i);
        			dismissDialog(DIALOG_CYVEBEX_WEBSITE);
				}
			};
			View.OnClickListener cancelButtonListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog(DIALOG_CYVEBEX_WEBSITE);
				}
			};
			d = ActivityUtils.createTwoButtonDialog(
				this, 
				R.string.cyvebex_website_dialog_title,
				R.string.button_yes, 
				yesButtonListener, 
				R.string.button_cancel, 
				cancelButtonListener
			);
			break;
		case DIALOG_EMAIL_FEEDBACK:
			yesButtonListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mailIntent = new Intent(
						Intent.ACTION_SENDTO, 
						Uri.fromParts("mailto", FEEDBACK_EMAIL, null)
					);
					mailIntent.putExtra(
						Intent.EXTRA_SUBJECT, 
						getString(R.string.feedback_email_subject)
					);
					startActivity(Intent.createChooser(
						mailIntent, 
						getString(R.string.feedback_email_intent_title))
					);
            		dismissDialog(DIALOG_EMAIL_FEEDBACK);
				}
			};
			cancelButtonListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog(DIALOG_EMAIL_FEEDBACK);
				}
			};
			d = ActivityUtils.createTwoButtonDialog(
				this, 
				R.string.email_feedback_dialog_title,
				R.string.button_yes, 
				yesButtonListener, 
				R.string.button_cancel, 
				cancelButtonListener
			);
			break;
		}
		return d;
	}
    
    private int retrieveSelectedTab(Bundle savedInstanceState) {
    	// Falls back to the dream log tab
    	int retval = Tab.TAB_DREAM_LOG;
    	// getInt returns 0 for a missing key, so a stored 0 cannot be told from no value and also
    	// falls back to the dream log tab.
    	if(savedInstanceState != null && savedInstanceState.getInt("selectedTab") != 0) {
    		retval = savedInstanceState.getInt("selectedTab");
    	}
    	return retval;
    }
    
    public void startChildActivity(String id, Intent i) {
        // FLAG_ACTIVITY_CLEAR_TOP is added to the caller's intent itself; the manager starts or
        // reuses the activity under this id and returns its window, which may be null.
        Window w = getLocalActivityManager().startActivity(
        	id, 
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
        if(w != null) {
            // The previous tab's view is removed so tabContent holds only the newly started
            // activity's decor view.
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.tabContent);
            contentLayout.removeAllViews();
            contentLayout.addView(w.getDecorView());
        }
    }
    
    public int getSelectedTab() {
        return selectedTab;
    }
    
    public void setSelectedTab(int selectedTab) {
        // Set the selected tab
        this.selectedTab = selectedTab;
        // Starts the tab's activity at once unless it is already the current one.
        loadSelectedTab();
    }
    
    private void loadSelectedTab() {
        // getCurrentId is null before any child activity has started; otherwise it is the tab
        // number as a string, parsed here and compared with selectedTab.
        String currentTab = getLocalActivityManager().getCurrentId();
        if(currentTab == null || selectedTab != Integer.valueOf(currentTab)) {
            // Values other than the two tab constants start nothing.
            switch(selectedTab) {
                case Tab.TAB_DREAM_LOG:
                    Intent dreamLogIntent = new Intent(this, DreamLog.class);
                    startChildActivity(Integer.toString(Tab.TAB_DREAM_LOG), dreamLogIntent);
                    break;

                case Tab.TAB_STATS:
                    Intent statsIntent = new Intent(this, DreamStats.class);
                    startChildActivity(Integer.toString(Tab.TAB_STATS), statsIntent);
            }
        }
    }
    
    private void uploadDreamLogs() {
    	Intent i = new Intent(this, UploadLogs.class);
    	startService(i);
    }
}
