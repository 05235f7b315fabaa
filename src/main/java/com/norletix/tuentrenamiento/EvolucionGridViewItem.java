package com.norletix.tuentrenamiento;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of a progress grid cell; its height follows its width so every cell is square.
 */
public class EvolucionGridViewItem extends ImageView {

    public EvolucionGridViewItem(Context context) {
        super(context);
    }

    public EvolucionGridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvolucionGridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
