/*
 * Lets the user pick a duration as minutes (0–120) plus seconds in 5-second steps. It shows the
 * choice as text, stores it as total seconds in shared preferences under a key passed at creation,
 * and returns it to the target fragment. newInstance packs the preference key, its default and the
 * title into arguments, which onCreate unpacks. onCreateDialog sets up the pickers, preloads them
 * from a stored value when one exists, and wires both pickers to ActualizaTextoMinutosSegundos.
 * That method recomputes mSegundosTotales and the display string that the OK button saves and
 * sends. The fragment tag selects the label text, and a target fragment must be set because both
 * buttons call it.
 */
package com.norletix.tuentrenamiento.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.Utils.UIUtils;

public class TimePickerMinutosSegundosDialog extends DialogFragment
{
    //de 5 en 5 por temas obvios.
    private final int intervaloSegundos = 5;

    private SQLControlador mSqlControlador;
    private NumberPicker mNumberPickerMinutos;
    private NumberPicker mNumberPickerSegundos;
    private TextView MinutosSegundosTv;
    /**
     * These two fields hold the latest selection; every picker change rewrites them and the OK
     * button reads them.
     */
    private String MinutosSegundosString = "";
    private long mSegundosTotales = 0;
    private Activity mActivity;
    private Context mContexto;
    /**
     * mSharePreferenceValue is the resource id of the key under which the total seconds are read
     * and written; the default id is only used when reading.
     */
    private int mSharePreferenceValue;
    private int mSharePreferenceValueDefault;
    private String mTituloDialogo;

    /**
     * Values go into the arguments bundle so they are kept when the system recreates the fragment.
     */
    public static TimePickerMinutosSegundosDialog newInstance(int sharedPreferenceValue, int sharedPreferenceValueDefault, String tituloDialogo)
    {
        TimePickerMinutosSegundosDialog f = new TimePickerMinutosSegundosDialog();
        Bundle args = new Bundle();
        args.putInt("sharedPreferenceValue", sharedPreferenceValue);
        args.putInt("sharedPreferenceValueDefault", sharedPreferenceValueDefault);
        args.putString("tituloDialogo", tituloDialogo);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // IMPORTANT: Always call super first.
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so these fields are set before the dialog reads
        // them.
        mSharePreferenceValue = getArguments().getInt("sharedPreferenceValue");
        mSharePreferenceValueDefault = getArguments().getInt("sharedPreferenceValueDefault");
        mTituloDialogo = getArguments().getString("tituloDialogo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.mi_time_picker_layout, null);

        mContexto = getActivity().getApplicationContext();

        mSqlControlador = new SQLControlador(mContexto);

        mActivity = getActivity();

        mNumberPickerMinutos = (NumberPicker) rootView.findViewById(R.id.numberPickerMinutos);
        mNumberPickerSegundos = (NumberPicker) rootView.findViewById(R.id.numberPickerSegundos);

        MinutosSegundosTv = (TextView) rootView.findViewById(R.id.mitimepicker_tiemposeleccionado_tv);

        // Picker ranges are set before any stored value is applied, so those values fall within
        // the ranges.
        InicializarNumberPickers();

        //si existe el valor en preferences, mostraremos el guardado, en caso contario el por defecto.
        if(SharedPreferencesHelper.ExisteValor(mActivity, mSharePreferenceValue))
        {
            // Example: a stored value of 185 gives minutes 185/60 = 3 and seconds index (185%60)/5
            // = 1, shown as "5"; a value that is not a multiple of 5 is rounded down, so 187 also
            // gives index 1.
            mSegundosTotales = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, mSharePreferenceValue, mSharePreferenceValueDefault);
            mNumberPickerMinutos.setValue(Long.valueOf(mSegundosTotales/60).intValue());
            mNumberPickerSegundos.setValue(Long.valueOf((mSegundosTotales%60) / intervaloSegundos).intValue());
        }

        // Called once here so the label and mSegundosTotales match the initial picker values even
        // if the user changes nothing; without a stored value both pickers stay at their minimum,
        // 0.
        ActualizaTextoMinutosSegundos();

        mNumberPickerMinutos.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                ActualizaTextoMinutosSegundos();
            }
        });

        mNumberPickerSegundos.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                ActualizaTextoMinutosSegundos();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("")
                .setView(rootView)
                .setTitle(mTituloDialogo)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // OK first saves the total seconds under the key, then passes both the
                        // formatted string and the total seconds to the target fragment.
                        SharedPreferencesHelper.guardarPreferenciaLong(mActivity, mSharePreferenceValue, mSegundosTotales);

                        //pasamos el tiempo seleccionado al fragment que ha abierto este diálogo...
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent()
                                .putExtra("MINUTOSSEGUNDOSSTRING", MinutosSegundosString)
                                .putExtra("SEGUNDOSTOTALES", mSegundosTotales));
                    }
                })
                .setNegativeButton(R.string.dialog_negativeButton_text_string, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Cancel leaves the stored preference unchanged.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void InicializarNumberPickers()
    {
        //Max num of minutes...
        mNumberPickerMinutos.setMaxValue(120);
        mNumberPickerMinutos.setMinValue(0);

        // The twelve labels match indexes 0 to 11, and label i shows i*5 seconds, which must agree
        // with intervaloSegundos.
        String[] valores = { "0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };
        mNumberPickerSegundos.setMaxValue(11);
        mNumberPickerSegundos.setMinValue(0);
        mNumberPickerSegundos.setDisplayedValues(valores);
    }

    private void ActualizaTextoMinutosSegundos()
    {
        //cada posición del selector de segundos equivale a intervaloSegundos segundos
        int segundos = (mNumberPickerSegundos.getValue()) * intervaloSegundos;

        int minutos = mNumberPickerMinutos.getValue();

        String informacionTexto;
        //cambia el texto inicial según el tag del dialog al mostrarlo.
        if (getTag().equals("SELECCION_TIEMPO_SERIE"))
        {
            informacionTexto = "Selecciona el tiempo que has estado realizando esta serie:\n ";
        }
        else
        {
            informacionTexto = "Descanso entre series:\n ";
        }

        // Example: minutes 2 and seconds index 3 give 2*60 + 3*5 = 135 seconds.
        mSegundosTotales = (minutos * 60) + segundos;

        //usamos las dobles comillas para los segundos.
        MinutosSegundosString = Integer.toString(minutos) + "' " + Integer.toString(segundos) + "\"";
        // For that example MinutosSegundosString becomes 2' 15"; the label itself uses the text
        // UIUtils builds from the total seconds.
        String textoTiempo = UIUtils.obtenerFormatoSegundosMinutos(mSegundosTotales, mContexto, 2);

        informacionTexto = informacionTexto.concat(textoTiempo);

        MinutosSegundosTv.setText(informacionTexto);
    }
}
