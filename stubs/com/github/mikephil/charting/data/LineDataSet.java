// Stand-in for MPAndroidChart 3.x, which is not served here: the entries of one line,
// with its line and circle colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);

    /** The label would name the line in a legend, which is not drawn here. */
    public LineDataSet(List<Entry> entries, String label) {
        // Copies the list and throws on null; MPAndroidChart's DataSet keeps the list it is given
        // and takes null as an empty list.
        this.entries = new ArrayList<>(entries);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }
}
