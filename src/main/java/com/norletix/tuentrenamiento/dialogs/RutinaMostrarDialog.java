/*
 * Shows the exercises of the routine in use, whose id is read from shared preferences, in a list
 * inside an AlertDialog, and reports the user's choice to the target fragment through
 * onActivityResult. onCreateDialog reads the stored id. When it is not -1 it queries that
 * routine's exercises and binds them through an adapter; otherwise the list stays empty and the
 * title says no routine is in use. Tapping a row looks up that row's exercise and returns its
 * exercise id and list position with RESULT_OK, while the negative button returns RESULT_CANCELED.
 * onStart widens the window to full width only when a routine is set.
 */
package com.norletix.tuentrenamiento.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.adapters.RutinaMostrarAdapterLV;

public class RutinaMostrarDialog extends DialogFragment
{
    /**
     * Built in onCreateDialog from the application context; it loads the list and also resolves a
     * tapped row in the click listener.
     */
    private SQLControlador mSqlControlador;
    private ListView mRutinaListView;

    private Activity mActivity;
    private Context mContexto;
    private long mRutinaEnUso;
    private long mDias;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.rutinas_layout, null);

        // Both context fields are set before the listeners below are created, so those listeners
        // can use them.
        mActivity = getActivity();
        mContexto = getActivity().getApplicationContext();
        mSqlControlador = new SQLControlador(mContexto);

        mRutinaListView = (ListView) rootView.findViewById(R.id.rutinas_lv);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A value of -1 means no routine is in use; onStart repeats this same lookup to decide the
        // window size.
        long idRutina = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.string.rutina_en_curso_default);
        if (idRutina != -1)
        {
            Cursor cRutinaEjercicios = mSqlControlador.obtenerEjerciciosEnRutina(idRutina);
            // The cursor of routine exercises is handed to the adapter, which fills the list.
            RutinaMostrarAdapterLV adapter = new RutinaMostrarAdapterLV(mContexto, cRutinaEjercicios, 1, idRutina, mActivity, false);
            mRutinaListView.setAdapter(adapter);

            builder.setView(rootView)
                    .setTitle("Datos Rutina Actual:")
                    .setNegativeButton(R.string.dialog_negativeButton_text_string, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // A target fragment must have been set before showing, because
                            // getTargetFragment() is used directly.
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
                        }
                    });
        }
        else
        {
            // With no routine the list gets no adapter, so only the title and cancel button carry
            // information.
            builder.setView(rootView)
                    .setTitle("No hay rutina en uso:")
                    .setNegativeButton(R.string.dialog_negativeButton_text_string, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
                        }
                    });
        }

        mRutinaListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idRow)
            {
                // idRow is the row id the adapter reports for the tapped item, used to fetch that
                // routine-exercise row.
                Cursor c = mSqlControlador.obtenerEjercicioEnRutina(idRow);

                //responderemos al fragment que nos ha llamado, pasándole los argumentos...
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent()
                        .putExtra(BaseColumns._ID, c.getLong(c.getColumnIndex("idejercicio_rutinaejercicios")))
                        .putExtra("IDRUTINAEJERCICIOFILA", position));
                // The cursor is closed only after its exercise id has been read into the result
                // extras.
                c.close();

                // Dismissing follows the OK result, so this path sends no RESULT_CANCELED.
                getDialog().dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        //si existe el dato de rutina en uso, es que existe una rutina para mostrar
        long idRutina =
                SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.string.rutina_en_curso_default);
        // Runs after onCreateDialog has built the dialog, so getDialog() and its window are
        // available; the null check covers the fragment being used without a dialog.
        if(idRutina != -1)
        {
            Dialog dialog = getDialog();
            if (dialog != null)
            {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }
        }
    }
}
