package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

/**
 * Lists predefined routines. The cursor must have the columns nombre_rutinasdefinidas,
 * nombre_nivelrutinas, nombre_tiporutinas and info_rutinasdefinidas.
 */
public class RutinasPredefinidasAdapter extends CursorAdapter {

	LayoutInflater inflater;
	Cursor cursor;
	Context context;

	public RutinasPredefinidasAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		this.context = context;
		this.cursor = c;

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.rutinaspredefinidas__fila_lv,
				parent, false);

		RutinasViewHolder Rvh = new RutinasViewHolder(rowView);
		rowView.setTag(Rvh);
		return rowView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		RutinasViewHolder vh = (RutinasViewHolder) view.getTag();

		vh.txtTitle.setText(cursor.getString(cursor
				.getColumnIndex("nombre_rutinasdefinidas")));
		vh.Nivel_tv.setText(cursor.getString(cursor
				.getColumnIndex("nombre_nivelrutinas")));
		vh.Tipo_tv.setText(cursor.getString(cursor
				.getColumnIndex("nombre_tiporutinas")));
		// The info text is optional; a NULL column leaves the information view empty.
		vh.informacion_tv.setText("");
		if (!cursor.isNull(cursor
				.getColumnIndex("info_rutinasdefinidas"))) {
			// Solo se muestra la primera frase de la información
			String cadena = cursor
					.getString(
							cursor.getColumnIndex("info_rutinasdefinidas"))
					.split("\\.", 2)[0];
			// For "Rutina básica. Tres días." the text shown is "Rutina básica". Info that starts
			// with a dot gives an empty string, which leaves the view empty.
			if (cadena != null && !cadena.isEmpty()) {
				vh.informacion_tv.setText(Html.fromHtml(cadena));
			}
	
		}

	}

	static class RutinasViewHolder {
		TextView txtTitle;
		TextView Nivel_tv;
		TextView Tipo_tv;
		TextView informacion_tv;
		
		public RutinasViewHolder(View row) {
			this.txtTitle = (TextView) row.findViewById(R.id.rutinaspred_nombre_tv);
			this.Nivel_tv = (TextView) row
					.findViewById(R.id.rutinaspred_nivel_tv);
			this.Tipo_tv  = (TextView) row.findViewById(R.id.rutinaspred_tipo_tv);
			this.informacion_tv = (TextView) row
					.findViewById(R.id.rutinaspred_informacion_tv);
			
		}
	}

}
