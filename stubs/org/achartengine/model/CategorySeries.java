/*
 * Small working replacement for AChartEngine's CategorySeries (org.achartengine.model): the values
 * of a pie's slices, in the order they were added.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

	private final List<Double> values = new ArrayList<Double>();

	/** The title and the category names are not drawn by this replacement. */
	public CategorySeries(String title) {
	}

	public void add(String category, double value) {
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
