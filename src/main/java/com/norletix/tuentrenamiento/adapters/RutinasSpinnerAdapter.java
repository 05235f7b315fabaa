/*
 * Shows routine rows from a database cursor, one name per row, for a spinner. newView inflates the
 * row layout and keeps a holder in the view's tag, and bindView takes that holder back to fill the
 * name, so bindView relies on the row having come from newView. The constructor also reads the id
 * of the routine in progress from shared preferences.
 */
package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;

public class RutinasSpinnerAdapter extends CursorAdapter{
	LayoutInflater inflater;
	Cursor cursor;
	Context context;
	long mRutinaUtilizando = -1;
	Activity mActivity;

	public RutinasSpinnerAdapter (Context context, Cursor c, int flags, Activity activity) {
		super(context, c, flags);
		this.context = context;
		this.cursor = c;
		mActivity = activity;
		// Read once here, so a later change of the stored preference is not seen by this adapter.
		mRutinaUtilizando = SharedPreferencesHelper.obtenerPrerenciaLong(activity,
				R.string.rutina_en_curso,
				R.string.rutina_en_curso_default);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.rutinas_spinner_layout, parent,
				false);

		RutinasViewHolder Rvh = new RutinasViewHolder(rowView);
		rowView.setTag(Rvh);
		return rowView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		RutinasViewHolder vh = (RutinasViewHolder) view.getTag();

		vh.txtTitle.setText(cursor.getString(cursor
				.getColumnIndex("nombre_rutinas")));
	}

	static class RutinasViewHolder {
		TextView txtTitle;

		public RutinasViewHolder(View row) {
			this.txtTitle = (TextView) row.findViewById(R.id.rutinas_nombre_tv);
		}
	}


}
