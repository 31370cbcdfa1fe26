/*
 * Small working replacement for AChartEngine's ChartFactory (org.achartengine), which no registry
 * serves: only the pie chart that Dream Log's stats tab asks for.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

	/**
	 * Checks nothing, unlike AChartEngine, which rejects a null dataset or renderer or unequal
	 * counts.
	 */
	public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
