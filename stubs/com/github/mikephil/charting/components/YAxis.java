// Small replacement for the YAxis of the MPAndroidChart library (com.github.mikephil.charting):
// it only keeps the axis minimum, from which BarChart scales its bars.
package com.github.mikephil.charting.components;

public class YAxis {

    // Sin fijarlo, el eje empieza en 0
    private float mAxisMinValue = 0;

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public float getAxisMinValue() {
        return mAxisMinValue;
    }
}
