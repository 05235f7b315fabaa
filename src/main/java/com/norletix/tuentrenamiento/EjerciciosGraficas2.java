/*
 * Draws two bar charts of the heaviest weight lifted per day for one exercise: one over the last
 * month and one over the last year, filtered by a routine picked in a spinner. onCreateView reads
 * the exercise id from the "_ID" argument, sizes and styles both charts, and fills the spinner.
 * The spinner shows a fixed "all routines" row merged in front of the stored routines. Each
 * selection calls pintarGraficaUltimoMes and then pintarGraficaUltimoAnyo with the chosen row id.
 * Each of those runs its own query, rebuilds its chart and overwrites the shared maximum-weight
 * fields, so after a selection those fields reflect the year query.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.adapters.RutinasSpinnerAdapter;

import java.util.ArrayList;
import java.util.Date;

public class EjerciciosGraficas2 extends Fragment {


    private View rootView;

    private Activity mActivity;

    private Context mContexto;

    private SQLControlador mSqlControlador;

    private long mIdEjercicio;

    /**
     * Highest MAXIMOPESO found by the chart built last; each pintar method resets it to 0, and
     * because the year chart is drawn second it ends up holding the year value.
     */
    private float mPesoMaximo;

    /**
     * Date of the row that set mPesoMaximo; it is never reset, so when no row exceeds 0 it keeps
     * the date from an earlier call, or null.
     */
    private Date mFechaPesoMaximo;

    private TextView mPesoMaximoTv;

    private TextView mPesoMinimoTv;

    /**
     * Height given to both charts, in pixels, computed from 250 dp.
     */
    private int mAlturaCustom;

    // GRAPHS

    private BarChart mGraphUltimoMes;
    private BarChart mGraphUltimoAnyo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.ejerciciosgraficas2_layout, container, false);

        mContexto = this.getActivity().getApplicationContext();

        mActivity = this.getActivity();

        Bundle bundle= this.getArguments();

        mIdEjercicio = bundle.getLong("_ID");

        mSqlControlador = new SQLControlador(mContexto);

        //------- ENCONTRAR LAS COMPONENTES DEL XML ----------- //

        // Hay que pasarlos de DPs a pixeles
        int densityPixels = 250;
        final float scale = mContexto.getResources().getDisplayMetrics().density;
        // Converts dp to px: 250 times the screen density, with +0.5 rounding to the nearest
        // integer on the int cast; at density 2.0 this is 500.5, giving 500 px.
        mAlturaCustom = (int) (densityPixels * scale + 0.5f);



        mGraphUltimoMes = (BarChart) rootView.findViewById(R.id.chartUltimoMes);

        mGraphUltimoAnyo = (BarChart) rootView.findViewById(R.id.chartUltimoAnyo);


        // Both charts get full width and the same fixed height, replacing their layout params;
        // LinearLayout.LayoutParams expects each chart's parent to be a LinearLayout.
        mGraphUltimoMes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mAlturaCustom));
        mGraphUltimoAnyo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mAlturaCustom));


        final Spinner mSpinnerRutina = (Spinner) rootView.findViewById(R.id.graficas_rutina_bt);



        // CAMBIAMOS EL MENSAJE DEFECTO SI NO EXISTE GRAFICA

        mGraphUltimoMes.setNoDataText("No hay datos para Mostrar");
        mGraphUltimoAnyo.setNoDataText("No hay datos para Mostrar");

        int densityPixelsText = 18;
        // 18 dp converted the same way, e.g. 36 px at density 2.0, used for the no-data message.
        int mTextSizeCustom = (int) (densityPixelsText * scale + 0.5f);

        int mColorText;
        mColorText = ContextCompat.getColor(mContexto, R.color.steelblue);

        // PAINT_INFO is the paint the chart library uses for the no-data message, so these calls
        // style the text set just above.
        Paint paint = mGraphUltimoMes.getPaint(Chart.PAINT_INFO);
        paint.setTextSize(mTextSizeCustom);
        paint.setColor(mColorText);

        paint = mGraphUltimoAnyo.getPaint(Chart.PAINT_INFO);
        paint.setTextSize(mTextSizeCustom);
        paint.setColor(mColorText);


        //------------- SPINNER RUTINAS ---------------------//
        ArrayAdapter.createFromResource(mContexto,
                R.array.seleccion_periodo, R.layout.spinner_array_layout);


        ////////////////////////////// SETEAR SPINNER RUTINAS ///////////////
        final Cursor cursorRutinas = mSqlControlador.listarRutinas();

        // One-row cursor with the same four columns as the routines cursor, so the MergeCursor can
        // expose both through one set of columns; its _id of -1 marks the "Todas las Rutinas"
        // entry.
        final MatrixCursor extras = new MatrixCursor(new String[]{"_id", "nombre_rutinas",
                "descripcion_diasrutinas", "fecha_rutinas"});
        extras.addRow(new String[]{"-1","Todas las Rutinas","",""});

        // THE MERGER MAGIC
        final Cursor[] cursors = {extras, cursorRutinas};
        // The extra row comes first, so spinner position 0 is "all routines" and is the entry
        // selected when the spinner first loads.
        Cursor extendedCursor = new MergeCursor(cursors);



        RutinasSpinnerAdapter adapterRutinas = new RutinasSpinnerAdapter(mContexto, extendedCursor, 1, mActivity);


        mSpinnerRutina.setAdapter(adapterRutinas);




        //-----------LISTENERS DE NUESTROS BOTONES--------//
        mSpinnerRutina.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // QUITAMOS LA ANTERIOR GRAFICA
                mGraphUltimoMes.invalidate();

                // CARGAMOS LA NUEVA EN FUNCION DE LA RUTINA SELECCIONADA
                pintarGraficaUltimoMes(id);

                pintarGraficaUltimoAnyo(id);



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        //-------------------------------------------------//






        // --------------//



        return rootView;
    }




    ////////////
    private void pintarGraficaUltimoMes(long IdRutina){

        this.mPesoMaximo = 0;

        // Each row is one day: MAXIMOPESO is the heaviest weight as text and
        // dia_ejerciciosregistros is the day.
        Cursor c = mSqlControlador.obtenerEjerciciosGraficaMusculacionUltimoMes(mIdEjercicio, IdRutina);


        ArrayList<BarEntry> dataValues = new ArrayList<BarEntry>();

        ArrayList<String> labels  = new ArrayList<String>();


        // With no rows the chart is cleared, so it shows the no-data text.
        if (c.getCount() > 0){


            Date[] fechaDate = new Date[c.getCount()];

            float[] pesoFloat = new float[c.getCount()];


            // Each bar's x index is the row position i, matching the label added at index i, so
            // bars and date labels stay aligned in query order.
            for (int i = 0; i < c.getCount(); i++){


                c.moveToPosition(i);

                // parseFloat throws on a null or non-numeric value, which would stop the chart
                // from being built.
                pesoFloat[i] = Float.parseFloat(c.getString(c.getColumnIndex("MAXIMOPESO")));
                fechaDate[i] = DateUtils.convertToDate(c.getString(c.getColumnIndex("dia_ejerciciosregistros")));

                dataValues.add(new BarEntry(Float.parseFloat(c.getString(c.getColumnIndex("MAXIMOPESO"))), i));
                labels.add(DateUtils.getReverseString(c.getString(c.getColumnIndex("dia_ejerciciosregistros"))));



                ///////////  // PESO MAXIMO

                if (pesoFloat[i] > mPesoMaximo){
                    mPesoMaximo = pesoFloat[i];
                    mFechaPesoMaximo = fechaDate[i];

                }

            }


            BarDataSet dataset = new BarDataSet(dataValues, "Peso Máximo del Día");

            BarData data = new BarData(labels, dataset);

            // Both Y axes start at 0, so bar heights are measured from zero rather than from the
            // smallest weight.
            mGraphUltimoMes.getAxisLeft().setAxisMinValue(0);
            mGraphUltimoMes.getAxisRight().setAxisMinValue(0);


            mGraphUltimoMes.setData(data);
            mGraphUltimoMes.setDescription("Evolución de Peso Levantado");







        } else {
            mGraphUltimoMes.clear();
        }
        // The cursor is closed in both branches, after the chart has been filled or cleared.
        c.close();





    }

    private void pintarGraficaUltimoAnyo(long IdRutina){

        // Same steps as the monthly chart but with the year query and chart; resetting mPesoMaximo
        // here discards the monthly maximum.
        this.mPesoMaximo = 0;

        Cursor d = mSqlControlador.obtenerEjerciciosGraficaMusculacionUltimoAnyo(mIdEjercicio, IdRutina);


        ArrayList<BarEntry> dataValues = new ArrayList<BarEntry>();

        ArrayList<String> labels  = new ArrayList<String>();


        if (d.getCount() > 0){


            Date[] fechaDate = new Date[d.getCount()];

            float[] pesoFloat = new float[d.getCount()];




            for (int i = 0; i < d.getCount(); i++){


                d.moveToPosition(i);

                pesoFloat[i] = Float.parseFloat(d.getString(d.getColumnIndex("MAXIMOPESO")));
                fechaDate[i] = DateUtils.convertToDate(d.getString(d.getColumnIndex("dia_ejerciciosregistros")));

                dataValues.add(new BarEntry(Float.parseFloat(d.getString(d.getColumnIndex("MAXIMOPESO"))), i));
                labels.add(DateUtils.getReverseString(d.getString(d.getColumnIndex("dia_ejerciciosregistros"))));


                ///////////  // PESO MAXIMO

                if (pesoFloat[i] > mPesoMaximo){
                    mPesoMaximo = pesoFloat[i];
                    mFechaPesoMaximo = fechaDate[i];

                }

            }


            BarDataSet dataset = new BarDataSet(dataValues, "Peso Máximo del Día");

            BarData data = new BarData(labels, dataset);

            // PARA QUE DESDE EL ULTIMO EJE SE COJA EL 0
            mGraphUltimoAnyo.getAxisLeft().setAxisMinValue(0);
            mGraphUltimoAnyo.getAxisRight().setAxisMinValue(0);

            mGraphUltimoAnyo.setData(data);
            mGraphUltimoAnyo.setDescription("Evolución de Peso Levantado");



        } else {
            mGraphUltimoAnyo.clear();
        }
        d.close();



    }

}
