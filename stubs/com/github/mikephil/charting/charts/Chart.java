// Small replacement for the Chart base class of the MPAndroidChart library
// (com.github.mikephil.charting), with only what this app calls: the no-data text and its paint,
// and the description. It draws with a Canvas; no touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {

    /** Paint del texto que se ve cuando no hay datos, para getPaint(int). */
    public static final int PAINT_INFO = 1;

    private final Paint mPaintInfo;

    private final Paint mPaintDescripcion;

    private String mNoDataText = "";

    private String mDescripcion = "";

    // Margen alrededor de la grafica y tamano de los textos pequenos, en pixeles
    protected final float mMargen;

    protected final float mTamanoTexto;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);

        float densidad = getResources().getDisplayMetrics().density;
        mMargen = 8 * densidad;
        mTamanoTexto = 10 * densidad;

        mPaintInfo = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInfo.setColor(Color.DKGRAY);
        mPaintInfo.setTextSize(12 * densidad);
        mPaintInfo.setTextAlign(Paint.Align.CENTER);

        mPaintDescripcion = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDescripcion.setColor(Color.BLACK);
        mPaintDescripcion.setTextSize(mTamanoTexto);
        mPaintDescripcion.setTextAlign(Paint.Align.RIGHT);
    }

    /** Devuelve el paint pedido, o null si no es uno conocido. */
    public Paint getPaint(int which) {
        if (which == PAINT_INFO) {
            return mPaintInfo;
        }
        return null;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescripcion = desc;
        invalidate();
    }

    /** True cuando hay datos que pintar. */
    protected abstract boolean tieneDatos();

    /** Pinta los datos; la fila de abajo (alto mTamanoTexto * 1.6) queda libre para la descripcion. */
    protected abstract void dibujarDatos(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // SIN DATOS: SOLO EL MENSAJE, CENTRADO
        if (!tieneDatos()) {
            if (mNoDataText != null) {
                float y = getHeight() / 2f - (mPaintInfo.ascent() + mPaintInfo.descent()) / 2f;
                canvas.drawText(mNoDataText, getWidth() / 2f, y, mPaintInfo);
            }
            return;
        }

        dibujarDatos(canvas);

        // DESCRIPCION ABAJO A LA DERECHA
        if (mDescripcion != null) {
            canvas.drawText(mDescripcion, getWidth() - mMargen,
                    getHeight() - mMargen - mPaintDescripcion.descent(), mPaintDescripcion);
        }
    }
}
