// Small replacement for the BarEntry of the MPAndroidChart library (com.github.mikephil.charting):
// one bar, its value and its x index.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float mValue;

    private final int mXIndex;

    public BarEntry(float value, int xIndex) {
        mValue = value;
        mXIndex = xIndex;
    }

    public float getValue() {
        return mValue;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
