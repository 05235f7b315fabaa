package com.norletix.tuentrenamiento.slidingtabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Strip of tabs for a ViewPager, one per page, titled by the adapter's getPageTitle. Tapping a
 * tab shows its page, and swiping the pager moves the selection. The selected tab is underlined
 * with the colour given by the TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private static final int PADDING_PESTANYA_DIPS = 16;
    private static final int ALTO_INDICADOR_DIPS = 3;
    private static final int COLOR_INDICADOR_DEFECTO = 0xFF33B5E5;

    private final TiraPestanyas mTira;
    private ViewPager mViewPager;
    private boolean mDistribuirUniformemente;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Sin esto la tira no ocupa todo el ancho y las pestañas no se reparten
        setFillViewport(true);
        mTira = new TiraPestanyas(context);
        addView(mTira, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTira.mColorizer = tabColorizer;
        mTira.invalidate();
    }

    /**
     * With true, the tabs share the width equally. Must be set before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistribuirUniformemente = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        mTira.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    seleccionarPestanya(position);
                }
            });
            crearPestanyas();
        }
    }

    private void crearPestanyas() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = (int) (PADDING_PESTANYA_DIPS * getResources().getDisplayMetrics().density);

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView pestanya = new TextView(getContext());
            pestanya.setText(adapter.getPageTitle(i));
            pestanya.setGravity(Gravity.CENTER);
            pestanya.setTypeface(Typeface.DEFAULT_BOLD);
            // Letra de 12sp y poco margen lateral: cinco títulos caben en una línea a 320dp
            pestanya.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            pestanya.setPadding(padding / 4, padding, padding / 4, padding);

            if (mDistribuirUniformemente) {
                pestanya.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }

            // Al pulsar una pestaña se muestra su pagina
            final int posicion = i;
            pestanya.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(posicion);
                }
            });
            mTira.addView(pestanya);
        }

        seleccionarPestanya(mViewPager.getCurrentItem());
    }

    private void seleccionarPestanya(int posicion) {
        mTira.mPosicion = posicion;
        for (int i = 0; i < mTira.getChildCount(); i++) {
            mTira.getChildAt(i).setSelected(i == posicion);
        }
        mTira.invalidate();

        // Se desplaza la tira para que la pestaña seleccionada quede a la vista
        View pestanya = mTira.getChildAt(posicion);
        if (pestanya != null) {
            smoothScrollTo(pestanya.getLeft(), 0);
        }
    }

    /**
     * Row of tabs that draws the indicator under the selected one.
     */
    private static class TiraPestanyas extends LinearLayout {

        private final Paint mPaint = new Paint();
        private final int mAltoIndicador;
        private TabColorizer mColorizer;
        private int mPosicion;

        TiraPestanyas(Context context) {
            super(context);
            setWillNotDraw(false);
            mAltoIndicador = (int) (ALTO_INDICADOR_DIPS * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View seleccionada = getChildAt(mPosicion);
            if (seleccionada != null) {
                mPaint.setColor(mColorizer != null
                        ? mColorizer.getIndicatorColor(mPosicion) : COLOR_INDICADOR_DEFECTO);
                canvas.drawRect(seleccionada.getLeft(), getHeight() - mAltoIndicador,
                        seleccionada.getRight(), getHeight(), mPaint);
            }
        }
    }
}
