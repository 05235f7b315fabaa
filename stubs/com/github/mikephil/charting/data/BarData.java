// Small replacement for the BarData of the MPAndroidChart library (com.github.mikephil.charting):
// the x labels and the one data set a BarChart shows.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final List<String> mXLabels;

    private final BarDataSet mDataSet;

    public BarData(List<String> xLabels, BarDataSet dataSet) {
        mXLabels = xLabels;
        mDataSet = dataSet;
    }

    public List<String> getXLabels() {
        return mXLabels;
    }

    public BarDataSet getDataSet() {
        return mDataSet;
    }
}
