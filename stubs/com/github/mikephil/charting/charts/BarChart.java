// Small replacement for the BarChart of the MPAndroidChart library (com.github.mikephil.charting).
// It draws one bar per entry at its x index, scaled from the left axis minimum to the largest
// value, the x labels under the bars and the data-set label; no touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart {

    private BarData mData;

    private final YAxis mEjeIzquierdo = new YAxis();

    private final YAxis mEjeDerecho = new YAxis();

    private final Paint mPaintBarras;

    private final Paint mPaintEtiquetas;

    private final Paint mPaintEje;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaintBarras = new Paint();
        mPaintBarras.setColor(Color.rgb(76, 175, 80));
        mPaintBarras.setStyle(Paint.Style.FILL);

        mPaintEtiquetas = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintEtiquetas.setColor(Color.BLACK);
        mPaintEtiquetas.setTextSize(mTamanoTexto);

        mPaintEje = new Paint();
        mPaintEje.setColor(Color.GRAY);
        mPaintEje.setStrokeWidth(1);
    }

    public YAxis getAxisLeft() {
        return mEjeIzquierdo;
    }

    public YAxis getAxisRight() {
        return mEjeDerecho;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    /** Quita los datos: vuelve a verse el texto de sin datos. */
    public void clear() {
        mData = null;
        invalidate();
    }

    @Override
    protected boolean tieneDatos() {
        return mData != null;
    }

    @Override
    protected void dibujarDatos(Canvas canvas) {

        List<BarEntry> entradas = mData.getDataSet().getEntries();
        List<String> etiquetas = mData.getXLabels();

        // UNA COLUMNA POR ETIQUETA (O POR INDICE X SI HUBIERA MAS)
        int columnas = etiquetas.size();
        for (BarEntry entrada : entradas) {
            columnas = Math.max(columnas, entrada.getXIndex() + 1);
        }
        if (columnas == 0) {
            return;
        }

        float anchoEtiqueta = 0;
        for (String etiqueta : etiquetas) {
            anchoEtiqueta = Math.max(anchoEtiqueta, mPaintEtiquetas.measureText(etiqueta));
        }

        // Dos filas de texto abajo: etiquetas x, y leyenda con descripcion. A los lados cabe media etiqueta.
        float fila = mTamanoTexto * 1.6f;
        float izquierda = Math.max(mMargen, anchoEtiqueta / 2);
        float derecha = getWidth() - izquierda;
        float arriba = mMargen;
        float abajo = getHeight() - mMargen - 2 * fila;
        float anchoColumna = (derecha - izquierda) / columnas;
        float altoMaximo = abajo - arriba;

        // ESCALA: DEL MINIMO DEL EJE AL VALOR MAS ALTO
        float minimo = mEjeIzquierdo.getAxisMinValue();
        float rango = mData.getDataSet().getMaxValue() - minimo;

        for (BarEntry entrada : entradas) {
            float alto = 0;
            if (rango > 0) {
                alto = (entrada.getValue() - minimo) / rango * altoMaximo;
            }
            alto = Math.max(0, alto);
            float x = izquierda + entrada.getXIndex() * anchoColumna;
            canvas.drawRect(x + anchoColumna * 0.1f, abajo - alto, x + anchoColumna * 0.9f, abajo, mPaintBarras);
        }
        canvas.drawLine(izquierda, abajo, derecha, abajo, mPaintEje);

        // ETIQUETAS X DEBAJO DE LAS BARRAS; si no caben todas se salta alguna para que no se pisen
        int paso = Math.max(1, (int) Math.ceil((anchoEtiqueta + mMargen) / anchoColumna));
        mPaintEtiquetas.setTextAlign(Paint.Align.CENTER);
        float yEtiquetas = abajo + fila - mPaintEtiquetas.descent();
        for (int i = 0; i < etiquetas.size(); i += paso) {
            canvas.drawText(etiquetas.get(i), izquierda + (i + 0.5f) * anchoColumna, yEtiquetas, mPaintEtiquetas);
        }

        // LEYENDA ABAJO A LA IZQUIERDA: cuadrado del color de las barras y nombre del conjunto
        String nombre = mData.getDataSet().getLabel();
        if (nombre != null) {
            float base = getHeight() - mMargen - mPaintEtiquetas.descent();
            canvas.drawRect(mMargen, base - mTamanoTexto * 0.8f, mMargen + mTamanoTexto * 0.8f, base, mPaintBarras);
            mPaintEtiquetas.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(nombre, mMargen + mTamanoTexto * 1.2f, base, mPaintEtiquetas);
        }
    }
}
