/*
 * Shows counts of the four dream types as text and as a pie chart, and lets the user share them.
 * onCreate reads the counts once from DreamLogDatabase, fills the count views, builds the chart
 * dataset and renderer and adds the chart view, then makes a tap on the page open a managed
 * dialog. Each time that dialog is shown, prepareStatsClickDialog reads the counts again and wires
 * a list whose rows send them through an e-mail chooser or post them through facebookService.
 * Whether the dialog was open is saved in the instance state and reopened on restore.
 */
package com.cyvebex.dreamlog.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.activity.facebook.BaseDialogListener;
import com.cyvebex.dreamlog.activity.facebook.FacebookService;
import com.cyvebex.dreamlog.database.DreamLogDatabase;
import com.cyvebex.dreamlog.enums.DreamType;
import com.cyvebex.dreamlog.utils.ActivityUtils;

import java.util.Map;
import java.util.SortedMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class DreamStats extends Activity {
	
	/**
	 * Id of the managed share dialog; showDialog, onCreateDialog, onPrepareDialog and
	 * dismissDialog all key on it.
	 */
	private static final int DIALOG_STATS_CLICK = 0;
	
	/**
	 * Bundle key recording whether the share dialog was on screen when state was saved.
	 */
	private static final String PARAM_SHOWING_STATS_CLICK_DIALOG = "showingStatsClickDialog";
	
	private DreamLogDatabase db;
	
	private CategorySeries dataset;
	private DefaultRenderer renderer;
	
	/**
	 * Stays null until onCreateDialog first runs, which onSaveInstanceState has to allow for.
	 */
	private Dialog statsClickDialog;
	
	private FacebookService facebookService;
	
	private View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(DIALOG_STATS_CLICK);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_tab);
        
        db = new DreamLogDatabase(getApplicationContext());
        SortedMap<DreamType, Integer> dreamChartData = db.getDreamStats();
        
        Integer averageDreamCount = dreamChartData.get(DreamType.AVERAGE_DREAM);
        Integer nightmareCount = dreamChartData.get(DreamType.NIGHTMARE);
        Integer lucidDreamCount = dreamChartData.get(DreamType.LUCID_DREAM);
        Integer recurringDreamCount = dreamChartData.get(DreamType.RECURRING_DREAM);
        // Example: counts 3, 1, 2 and 0 give a total of 6; getShareMessage repeats this same sum
        // for the shared text.
        Integer totalDreams = averageDreamCount + nightmareCount + lucidDreamCount + recurringDreamCount;
        
        TextView count = (TextView) findViewById(R.id.dreamsCount);
        count.setText(averageDreamCount.toString());
        
        count = (TextView) findViewById(R.id.nightmaresCount);
        count.setText(nightmareCount.toString());
        
        count = (TextView) findViewById(R.id.lucidDreamsCount);
        count.setText(lucidDreamCount.toString());
        
        count = (TextView) findViewById(R.id.recurringDreamsCount);
        count.setText(recurringDreamCount.toString());
        
        count = (TextView) findViewById(R.id.totalDreamsCount);
        count.setText(totalDreams.toString());
        
        dataset = buildCategoryDataset(dreamChartData);
        // The renderer colors slices by index, so this order has to match the order in which
        // buildCategoryDataset adds categories, which is the key order of the sorted map.
        int[] colors = new int[] {
        	DreamType.AVERAGE_DREAM.getColor(), 
        	DreamType.NIGHTMARE.getColor(), 
        	DreamType.LUCID_DREAM.getColor(), 
        	DreamType.RECURRING_DREAM.getColor()
        };
        renderer = buildCategoryRenderer(colors);
        
        LinearLayout statsChart = (LinearLayout) findViewById(R.id.statsChart);
        GraphicalView chartView = ChartFactory.getPieChartView(this, dataset, renderer);
        // Inserted at index 0 so the chart comes before any child the layout already holds.
        statsChart.addView(
        	chartView, 
        	0, 
        	new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ActivityUtils.scaleDpToPx(this, 195))
        );
        
        // A tap anywhere on the page root opens the share dialog.
        View statsPage = findViewById(R.id.statsTabLayout);
		statsPage.setOnClickListener(pageClickListener);
		
		facebookService = new FacebookService(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Every result is handed to facebookService without calling super; this activity itself
    	// starts nothing for a result.
    	facebookService.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	// showDialog here also runs onPrepareDialog, so the reopened dialog gets freshly read
    	// counts.
    	if(savedInstanceState.getBoolean(PARAM_SHOWING_STATS_CLICK_DIALOG)) {
    		showDialog(DIALOG_STATS_CLICK);
    	}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Stores false when the dialog was never created.
    	outState.putBoolean(
    		PARAM_SHOWING_STATS_CLICK_DIALOG, 
    		statsClickDialog == null ? false : statsClickDialog.isShowing()
    	);
    	super.onSaveInstanceState(outState);
    }

    /**
     * Adds one slice per map key in the map's iteration order, labelled by the key's display
     * string and sized by its count; a key with a zero count still gets a slice.
     */
    protected CategorySeries buildCategoryDataset(Map<DreamType, Integer> seriesData) {
    	CategorySeries series = new CategorySeries("Dream Stats");
    	for(DreamType key : seriesData.keySet()) {
    		series.add(
    			key.toDisplayString(getResources(), getPackageName()), 
    			seriesData.get(key)
    		);
    	}
    	return series;
    }
    
    /**
     * One series renderer per color, in array order; labels and legend are turned off, leaving the
     * text views as the only place the numbers appear.
     */
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        for (int color : colors) {
        	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        	r.setColor(color);
        	renderer.addSeriesRenderer(r);
        }
        renderer.setShowLabels(false);
        renderer.setShowLegend(false);
        return renderer;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog d = null;
		// Only the share dialog id is handled; any other id returns null.
		switch(id) {
		case DIALOG_STATS_CLICK:
			statsClickDialog = new Dialog(this, R.style.CustomDialog);
			statsClickDialog.setContentView(R.layout.stats_click_dialog);
			d = statsClickDialog;
			break;
		}
		return d;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
    	// Runs on every showDialog, not only the first, so the list is rewired and the counts
    	// reloaded each time the dialog opens.
    	switch(id) {
    	case DIALOG_STATS_CLICK:
    		prepareStatsClickDialog(id, dialog, args);
    		break;
    	}
    }
    
    private void prepareStatsClickDialog(int id, Dialog dialog, Bundle args) {
    	// Read when the dialog is shown, so the shared text uses the counts at that moment rather
    	// than the ones onCreate displayed.
    	final SortedMap<DreamType, Integer> dreamStats = db.getDreamStats();
    	String[] items = getResources().getStringArray(R.array.stats_click_dialog_items);
    	ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(
    		this, 
    		R.layout.generic_list, 
    		items
    	);
    	ListView l = (ListView) dialog.findViewById(R.id.statsOptionList);
    	l.setFooterDividersEnabled(false);
    	l.setAdapter(optionsAdapter);
    	l.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// i stays null for the second row and any other row, so only the e-mail choice
				// reaches the chooser below.
				Intent i = null;
				String title = "";
				// First option shares via e-mail, second posts to Facebook
				if(id == 0) {
					i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
					i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_stats_via_email_subject));
					i.putExtra(Intent.EXTRA_TEXT, getShareMessage(dreamStats));
					title = getString(R.string.share_via_email_intent_title);
				} else if(id == 1) {
					// Newlines become a comma and space for a single-line post, so the text ends
					// with a trailing comma and space.
					final String singleLineMessage = getShareMessage(dreamStats).replace("\n", ", ");
					// With a valid session the post is made at once; otherwise login runs first
					// and the post is made from its onComplete callback.
					if(facebookService.isSessionValid()) {
						facebookService.postToWall(singleLineMessage);
					} else {
						facebookService.login(new BaseDialogListener() {
							@Override
							public void onComplete(Bundle values) {
								facebookService.postToWall(singleLineMessage);
							}
						});
					}
				}
				if(i != null) {
					try {
						// If no activity can handle the chooser, a long toast reports it instead
						// of the exception escaping.
						startActivity(Intent.createChooser(i, title));
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
		        			DreamStats.this, 
		        			R.string.error_activity_not_found, 
		        			Toast.LENGTH_LONG
		        		).show();
					}
				}
				// Dismissed after any row, including while a login started above may still be in
				// progress.
				dismissDialog(DIALOG_STATS_CLICK);
			}
    	});
    }
    
    /**
     * Builds five lines, each a resource label, a space, a number and a newline; for counts 3, 1,
     * 2 and 0 the numbers written are 3, 1, 2, 0 and 6.
     */
    private String getShareMessage(SortedMap<DreamType, Integer> dreamStats) {
    	Integer averageDreamCount = dreamStats.get(DreamType.AVERAGE_DREAM);
		Integer nightmareCount = dreamStats.get(DreamType.NIGHTMARE);
		Integer lucidDreamCount = dreamStats.get(DreamType.LUCID_DREAM);
		Integer recurringDreamCount = dreamStats.get(DreamType.RECURRING_DREAM);
		Integer totalDreams = averageDreamCount + nightmareCount + lucidDreamCount + recurringDreamCount;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getString(R.string.stats_num_of_average_dreams)).append(" ").append(averageDreamCount).append("\n");
		stringBuilder.append(getString(R.string.stats_num_of_nightmares)).append(" ").append(nightmareCount).append("\n");
		stringBuilder.append(getString(R.string.stats_num_of_lucid_dreams)).append(" ").append(lucidDreamCount).append("\n");
		stringBuilder.append(getString(R.string.stats_num_of_recurring_dreams)).append(" ").append(recurringDreamCount).append("\n");
		stringBuilder.append(getString(R.string.stats_total_num_of_dreams)).append(" ").append(totalDreams).append("\n");
		return stringBuilder.toString();
    }
}
