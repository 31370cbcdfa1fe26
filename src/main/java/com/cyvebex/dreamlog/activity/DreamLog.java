/*
 * Shows the saved dream logs as a list and lets the user add a new entry through a chain of
 * dialogs. The post button checks the text, then a type dialog opens, then an emotion dialog whose
 * choice saves the entry with whatever location and address the background task has set so far.
 * Tapping a row opens an options dialog that shares the post by email, SMS or Facebook, or deletes
 * it. The fields dreamType and dreamLogClickId carry the user's choices from one dialog step to
 * the next and through instance-state saves.
 */
package com.cyvebex.dreamlog.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.activity.facebook.BaseDialogListener;
import com.cyvebex.dreamlog.activity.facebook.FacebookService;
import com.cyvebex.dreamlog.cursor.DreamLogCursor;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DreamLog extends ListActivity 
{
	private static final int DIALOG_DREAM_TYPE = 0;
	private static final int DIALOG_DREAM_EMOTION = 1;
	private static final int DIALOG_DREAM_LOG_CLICK = 2;
	/**
	 * Words are counted by splitting the entry on runs of whitespace.
	 */
	private static final int MAX_POST_WORDS = 150;
	/**
	 * Character limit derived from the word limit: 150 * 5 - 20 = 730 characters.
	 */
	private static final int MAX_POST_CHARS = MAX_POST_WORDS * 5 - 20;
	private static final String CLICKED_DREAM_ID_KEY = "postId";
	
	private FacebookService facebookService;
	private Dialog dreamTypeDialog;
	private Dialog dreamEmotionDialog;
	private Dialog dreamLogClickDialog;
	private DreamType dreamType;
	/**
	 * Row id whose options dialog is open; set from the click bundle and used by the delete option
	 * and by state save and restore.
	 */
	private long dreamLogClickId;
	/**
	 * Cursor for the row shown in the options dialog, kept so it can be closed when the dialog is
	 * prepared again.
	 */
	private DreamLogCursor dreamLogClickCursor;
	private DreamLogDatabase db;
	private SimpleCursorAdapter dreamListAdapter;
	/**
	 * Written on the background thread by updateAddress and read on the UI thread when an entry is
	 * saved; null until a geocode result arrives.
	 */
	private Address address;
	/**
	 * Last known network location, or null if the provider has none or the task has not yet run.
	 */
	private Location location;
	
	/**
	 * An AsyncTask instance can be executed only once; onCreate starts it once for each activity
	 * instance.
	 */
	AsyncTask<Void, Void, Void> asyncLocationUpdater = new AsyncTask<Void, Void, Void>()
	{
		@Override
		protected Void doInBackground(Void... params) {
			// Must run before updateAddress, which geocodes the location set here and skips
			// geocoding when it is null.
			updateLocation();
			updateAddress();
			return null;
		}
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dream_log_tab);
        db = new DreamLogDatabase(getApplicationContext());
        populateDreamList();
        Button postButton = (Button)findViewById(R.id.postButton);
        postButton.setOnClickListener(postButtonListener);
        getListView().setOnItemClickListener(dreamLogClickListener);
        facebookService = new FacebookService(this);
        // Non-null only when the activity is being recreated, so the typed text and the state for
        // an open dialog come back.
        if (savedInstanceState != null)
        {
        	EditText dreamEntry = (EditText)findViewById(R.id.dreamEntry);
        	dreamEntry.setText(savedInstanceState.getString("dreamEntry"));
        	// The dialogs that were open come back through Activity's own restore of managed
        	// dialogs, after onRestoreInstanceState; showing them here as well left duplicates.
        	if (savedInstanceState.getBoolean("dreamEmotionDialogShowing"))
        	{
        		// The emotion dialog's click handler saves with dreamType, so it must be restored
        		// whenever that dialog was open.
        		dreamType = DreamType.findDreamType(savedInstanceState.getString("dreamType"));
        	}
        	if (savedInstanceState.getBoolean("dreamLogClickDialogShowing"))
        	{
        		// Restored so the reopened options dialog acts on the same row.
        		dreamLogClickId = savedInstanceState.getLong("dreamLogClickId");
        	}
        }
        
        asyncLocationUpdater.execute();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	facebookService.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
    	EditText dreamEntry = (EditText)findViewById(R.id.dreamEntry);
    	String editDreamEntry = dreamEntry.getEditableText().toString();
    	outState.putString("dreamEntry", editDreamEntry);
    	
    	// Each dialog field stays null until onCreateDialog first builds that dialog, so null
    	// counts as not showing.
    	boolean dreamTypeDialogShowing = dreamTypeDialog == null ? false : dreamTypeDialog.isShowing();
    	boolean dreamEmotionDialogShowing = dreamEmotionDialog == null ? false : dreamEmotionDialog.isShowing();
    	boolean dreamLogClickDialogShowing = dreamLogClickDialog == null ? false : dreamLogClickDialog.isShowing();
    	
    	outState.putBoolean("dreamTypeDialogShowing", dreamTypeDialogShowing);
    	outState.putBoolean("dreamEmotionDialogShowing", dreamEmotionDialogShowing);
    	if (dreamEmotionDialogShowing) 
    	{
    		// Saved only while the emotion dialog is up, because only then is the chosen type
    		// still needed.
    		outState.putString("dreamType", dreamType.name());
    	}
    	outState.putBoolean("dreamLogClickDialogShowing", dreamLogClickDialogShowing);
    	if (dreamLogClickDialogShowing) 
    	{
    		outState.putLong("dreamLogClickId", dreamLogClickId);
    	}
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) 
    {
		// Repeats the restore done in onCreate, so the text and ids hold the same values whichever
		// of the two sets them last.
		super.onRestoreInstanceState(savedInstanceState);
		EditText dreamEntry = (EditText)findViewById(R.id.dreamEntry);
		dreamEntry.setText(savedInstanceState.getString("dreamEntry"));
    	if (savedInstanceState.getBoolean("dreamEmotionDialogShowing"))
    	{
    		dreamType = DreamType.findDreamType(savedInstanceState.getString("dreamType"));
    	}
    	if (savedInstanceState.getBoolean("dreamLogClickDialogShowing"))
    	{
    		dreamLogClickId = savedInstanceState.getLong("dreamLogClickId");
    	}
	}
    
    private void populateDreamList()
    {
    	DreamLogCursor dreamLogCursor = getDreamLogCursor();
		// Hands the cursor's life cycle to the activity, so it is deactivated and requeried along
		// with the activity.
		startManagingCursor(dreamLogCursor);
		// Columns map to views by position: type to the image, post to the text, createdLocal to
		// the date, emotion to the emotion label.
		String[] from = new String[] { "type", "post", "createdLocal", "emotion" };
		int[] to = new int[] { R.id.dreamTypeImage, R.id.dreamLogPost, R.id.dreamLogCreated, R.id.dreamEmotionText };
		dreamListAdapter = new SimpleCursorAdapter(this, R.layout.dream_log_row, dreamLogCursor, from, to)
		{
			@Override
			public void setViewText(TextView v, String text)
			{
				// SimpleCursorAdapter calls this for each TextView it binds; only the date and
				// emotion views have their text rewritten.
				super.setViewText(v, formatText(v, text));
			}
			
			private String formatText(TextView v, String text)
			{
				String newText = text; 
				switch(v.getId())
				{
				case R.id.dreamLogCreated:
					// The stored time stamp is reformatted for display; for example a time of
					// 21:07:00 is shown as 9:07pm.
					SimpleDateFormat fromSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat toSdf = new SimpleDateFormat("MMMM . d . yyyy - h:mma");
					DateFormatSymbols symbols = toSdf.getDateFormatSymbols();
					// Swaps the locale's AM/PM markers for lowercase ones.
					symbols.setAmPmStrings(new String[]{ "am", "pm" });
					toSdf.setDateFormatSymbols(symbols);
					try 
					{
						Date date = fromSdf.parse(text);
						newText = toSdf.format(date);
					} 
					catch (ParseException e) 
					{
						e.printStackTrace();
						// A time stamp that does not parse leaves the date view blank rather than
						// showing the raw text.
						newText = "";
					}
					break;
				case R.id.dreamEmotionText:
					DreamEmotion dreamEmotion = DreamEmotion.findDreamEmotion(text);
					// Turns the stored emotion value into its text from the app's resources.
					newText = dreamEmotion.toDisplayString(getResources(), getPackageName());
				}
				return newText;
			}
			
			@Override
            public void setViewImage(ImageView v, String value) 
			{
                // SimpleCursorAdapter.setViewImage first tries to read the value as an integer
                // resource id, so passing the drawable id as a string makes it load that drawable.
                super.setViewImage(v, findImageSrc(value));
            }
			
            private String findImageSrc(String value)
            {
            	DreamType dreamType = DreamType.findDreamType(value);
            	return dreamType.getDrawableResource().toString();
            }
		};
		setListAdapter(dreamListAdapter);
    }
    
    private DreamLogCursor getDreamLogCursor()
    {
    	return db.getDreamLogs();
    }
    
    private View.OnClickListener postButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			String dreamEntry = ((EditText)DreamLog.this.findViewById(R.id.dreamEntry)).getText().toString();
			// An entry of only whitespace counts as blank and is refused.
			if (dreamEntry.trim().equals(""))
			{
				Toast.makeText(getApplicationContext(), R.string.error_dream_blank, Toast.LENGTH_SHORT).show();
			}
			else if (dreamEntry.split("\\s+").length > MAX_POST_WORDS)
			{
				String message = getString(R.string.error_dream_too_many_words, MAX_POST_WORDS);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
			else if(dreamEntry.length() > MAX_POST_CHARS)
			{
				// Checked only after the word limit passes, so at most one error toast shows.
				String message = getString(R.string.error_dream_too_many_chars, MAX_POST_CHARS);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Starts the save chain; the first showDialog for an id calls onCreateDialog, and
				// every showDialog calls onPrepareDialog.
				showDialog(DIALOG_DREAM_TYPE);
			}
		}
	};
	
	private OnItemClickListener dreamTypeClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) 
		{
			showDialog(DIALOG_DREAM_EMOTION);
			// Each row is a map built in prepareDreamTypeDialog; its text key holds the display
			// string, which is looked up back into a DreamType.
			Map<String, String> dreamTypeMap = (Map<String, String>)adapter.getItemAtPosition(position);
			String dreamTypeText = dreamTypeMap.get("text");
			dreamType = DreamType.findDreamType(dreamTypeText);
		}
	};
	
	private OnItemClickListener dreamEmotionClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
			EditText dreamEntry = (EditText)DreamLog.this.findViewById(R.id.dreamEntry);
			Map<String, String> dreamEmotionMap = (Map<String, String>)adapter.getItemAtPosition(position);
			String dreamEmotionText = dreamEmotionMap.get("text");
			DreamEmotion dreamEmotion = DreamEmotion.findDreamEmotion(dreamEmotionText);
			// Location and address are whatever the background task has set, and may still be
			// null.
			saveDreamLog(dreamEntry.getText().toString(), dreamType, dreamEmotion);
			dreamEntry.setText("");
			dreamListAdapter.notifyDataSetChanged();
			// Builds a new cursor and adapter, so the list includes the row just inserted.
			populateDreamList();
			// The type dialog stays open under the emotion dialog until both are dismissed here.
			dismissDialog(DIALOG_DREAM_TYPE);
			dismissDialog(DIALOG_DREAM_EMOTION);
		}
		
	};
	
	private void saveDreamLog(String dreamEntry, DreamType dreamType, DreamEmotion dreamEmotion)
	{
		db.insertDreamLog(dreamEntry, dreamType, dreamEmotion, this.location, this.address);
	}
	
	private void updateLocation()
	{
		LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		// Reads only the cached fix from the network provider without requesting an update, so the
		// result may be null or old.
		location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
	
	private void updateAddress()
	{
		// Looks up at most one address, with results in the US locale.
		Geocoder geocoder = new Geocoder(this, Locale.US);
		List<Address> addresses = new ArrayList<Address>();
		try {
			if (location != null)
			{
				addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no results or an IOException, address keeps its previous value, which is null at
		// first.
		if (addresses.size() > 0)
		{
			address = addresses.get(0);
		}
	}
	
	/**
	 * Called only the first time each id is shown; the dialog is then reused, and the fields let
	 * onSaveInstanceState check whether it is showing.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id)
		{
		case DIALOG_DREAM_TYPE:
			dreamTypeDialog = new Dialog(this, R.style.CustomDialog);
			dreamTypeDialog.setContentView(R.layout.dream_type_dialog);
			dialog = dreamTypeDialog;
			break;
		case DIALOG_DREAM_EMOTION:
			dreamEmotionDialog = new Dialog(this, R.style.CustomDialog);
			// Reuses the type dialog's layout; prepareDreamEmotionDialog relies on its title and
			// list ids.
			dreamEmotionDialog.setContentView(R.layout.dream_type_dialog);
			dialog = dreamEmotionDialog;
			break;
		case DIALOG_DREAM_LOG_CLICK:
			dreamLogClickDialog = new Dialog(this, R.style.CustomDialog);
			dreamLogClickDialog.setContentView(R.layout.dream_log_click_dialog);
			dialog = dreamLogClickDialog;
			break;
		}
		return dialog;
	}

	/**
	 * Runs before every showing, so each list and its click handler are rebuilt every time a
	 * dialog opens.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) 
	{
		switch(id)
		{
		case DIALOG_DREAM_TYPE:
			prepareDreamTypeDialog(id, dialog, args);
			break;
		case DIALOG_DREAM_EMOTION:
			prepareDreamEmotionDialog(id, dialog, args);
			break;
		case DIALOG_DREAM_LOG_CLICK:
			prepareDreamLogClickDialog(id, dialog, args);
			break;
		}
	}
	
	private void prepareDreamTypeDialog(int id, Dialog dialog, Bundle args)
	{
		TextView dialogTitle = (TextView)dialog.findViewById(R.id.dreamTypeDialogTitle);
		dialogTitle.setText(R.string.dream_type_dialog_title);
		
		ListView dreamTypeList = (ListView)dialog.findViewById(R.id.dreamTypeList);
		HashMap<String, String> dreamDisplay;
		List<HashMap<String, String>> dreamTypeData = new ArrayList<HashMap<String, String>>();
		// One row per DreamType constant, in declaration order.
		for (DreamType dreamType : DreamType.values())
		{
			dreamDisplay = new HashMap<String, String>();
			dreamDisplay.put("image", dreamType.getDrawableResource().toString());
			dreamDisplay.put("text", dreamType.toDisplayString(getResources(), getPackageName()));
			dreamTypeData.add(dreamDisplay);
		}
		String [] from = new String[] {"image", "text" };
        int[] to = new int[] { R.id.dreamTypeImage, R.id.dreamTypeText };
        SimpleAdapter dreamTypeAdapter = new SimpleAdapter(this, dreamTypeData, R.layout.dream_type_row, from, to);
        dreamTypeList.setFooterDividersEnabled(false);
        dreamTypeList.setAdapter(dreamTypeAdapter);
        dreamTypeList.setOnItemClickListener(dreamTypeClickListener);
	}
	
	private void prepareDreamEmotionDialog(int id, Dialog dialog, Bundle args)
	{
		TextView dialogTitle = (TextView)dialog.findViewById(R.id.dreamTypeDialogTitle);
		dialogTitle.setText(R.string.emotion_type_dialog_title);
		
		ListView dreamEmotionList = (ListView)dialog.findViewById(R.id.dreamTypeList);
		HashMap<String, String> dreamEmotionDisplay;
		List<HashMap<String, String>> dreamEmotionData = new ArrayList<HashMap<String, String>>();
		// One row per DreamEmotion constant, in declaration order.
		for (DreamEmotion dreamEmotion : DreamEmotion.values())
		{
			dreamEmotionDisplay = new HashMap<String, String>();
			dreamEmotionDisplay.put("image", dreamEmotion.getDrawableResource().toString());
			dreamEmotionDisplay.put("text", dreamEmotion.toDisplayString(getResources(), getPackageName()));
			dreamEmotionData.add(dreamEmotionDisplay);
		}
		String [] from = new String[] {"image", "text" };
        int[] to = new int[] { R.id.dreamTypeImage, R.id.dreamTypeText };
        SimpleAdapter dreamEmotionAdapter = new SimpleAdapter(this, dreamEmotionData, R.layout.dream_type_row, from, to);
        dreamEmotionList.setFooterDividersEnabled(false);
        dreamEmotionList.setAdapter(dreamEmotionAdapter);
        dreamEmotionList.setOnItemClickListener(dreamEmotionClickListener);
	}
	
	private void prepareDreamLogClickDialog(int id, Dialog dialog, Bundle args)
	{
		// Without args, the id already in dreamLogClickId is used.
		if (args != null && args.containsKey(CLICKED_DREAM_ID_KEY))
		{
			dreamLogClickId = args.getLong(CLICKED_DREAM_ID_KEY);
		}
		// The row read for the dialog before is closed, as its options are done with.
		if (dreamLogClickCursor != null) dreamLogClickCursor.close();
		// Declared final so the option listener below can read this row's post.
		final DreamLogCursor dreamLogCursor = db.getDreamLog(dreamLogClickId);
		dreamLogClickCursor = dreamLogCursor;
		String [] options = getResources().getStringArray(R.array.dream_log_click_dialog_items);
		// ArrayAdapter uses the position as the item id, so the ids checked below follow the order
		// of the array resource.
		ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(this, R.layout.generic_list, options);
		ListView optionsList = (ListView)dialog.findViewById(R.id.dreamOptionList);
		optionsList.setFooterDividersEnabled(false);
		optionsList.setAdapter(optionsAdapter);
		optionsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) 
			{
				Intent intent = null;
				String chooserTitle = "";
				if (id == 0L) //email option
				{
					intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
					intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_dream_via_email_subject));
					intent.putExtra(Intent.EXTRA_TEXT, dreamLogCursor.getPost());
					chooserTitle = getString(R.string.share_via_email_intent_title);
				}
				else if (id == 1L) //sms option
				{
					intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", "", null));
					intent.putExtra("sms_body", dreamLogCursor.getPost());
					chooserTitle = getString(R.string.share_via_sms_intent_title);
				}
				else if (id == 2L) //Facebook option
				{
					// A valid session posts at once; otherwise posting waits until login
					// completes.
					if (facebookService.isSessionValid())
					{
						shareDreamWithFacebook(dreamLogCursor);
					}
					else
					{
						facebookService.login(new BaseDialogListener() 
						{
							@Override
							public void onComplete(Bundle values)
							{
								shareDreamWithFacebook(dreamLogCursor);
							}
						});
					}
				}
				else if (id == 3L) //delete option
				{
					// Deletes by the stored row id, not by the cursor, so it still works after the
					// cursor is replaced.
					boolean success = db.deleteDreamLog(dreamLogClickId);
					if (!success) Toast.makeText(DreamLog.this, R.string.error_dream_not_deleted, Toast.LENGTH_LONG).show();
					// The list is rebuilt with a new cursor so the deleted row disappears; a
					// failed delete still refreshes after the toast.
					dreamListAdapter.notifyDataSetChanged();
					populateDreamList();
				}
				// Only the email and SMS options set an intent; the chooser lets the user pick an
				// app.
				if (intent != null)
				{
					try 
					{
						startActivity(Intent.createChooser(intent, chooserTitle));
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(DreamLog.this, R.string.error_activity_not_found, Toast.LENGTH_LONG).show();
					}
				}
				// Dismissed after every option, including Facebook, whose login may finish later.
				dismissDialog(DIALOG_DREAM_LOG_CLICK);
			}
		});
	}

	private void shareDreamWithFacebook(DreamLogCursor dreamLogCursor) 
	{
		facebookService.postToWall(dreamLogCursor.getPost());
	}
	
	private OnItemClickListener dreamLogClickListener = new OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) 
        {
        	// A cursor-backed list gives the row's _id column as the id, which is passed on to
        	// prepareDreamLogClickDialog.
        	Bundle args = new Bundle(1);
        	args.putLong(CLICKED_DREAM_ID_KEY, id);
        	showDialog(DIALOG_DREAM_LOG_CLICK, args);
        }
    };
}
