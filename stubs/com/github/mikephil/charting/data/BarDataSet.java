// Small replacement for the BarDataSet of the MPAndroidChart library (com.github.mikephil.charting):
// the bars of one chart and their label.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mEntries;

    private final String mLabel;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    /** El valor mas alto de las barras, o 0 si no hay ninguna. */
    public float getMaxValue() {
        float maximo = 0;
        for (int i = 0; i < mEntries.size(); i++) {
            if (i == 0 || mEntries.get(i).getValue() > maximo) {
                maximo = mEntries.get(i).getValue();
            }
        }
        return maximo;
    }
}
