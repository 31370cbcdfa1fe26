/*
 * Small working replacement for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer):
 * the colour of one slice.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

	/**
	 * Starts at 0, which is transparent, unlike AChartEngine's default of blue.
	 */
	private int color;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
