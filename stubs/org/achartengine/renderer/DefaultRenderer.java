/*
 * Small working replacement for AChartEngine's DefaultRenderer (org.achartengine.renderer): the
 * series renderers of a pie, one a slice.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	/** This replacement draws no labels. */
	public void setShowLabels(boolean showLabels) {
	}

	/** This replacement draws no legend. */
	public void setShowLegend(boolean showLegend) {
	}
}
