/*
 * Fills a spinner of exercise types from a database cursor, one name per row. newView inflates the
 * row layout and stores a holder in the view's tag, and bindView takes that holder back and sets
 * the name from the "nombre_tipoejercicios" column.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

public class TipoEjercicioSpinnerAdapter extends CursorAdapter{
	LayoutInflater inflater;
	Cursor cursor;
	Context context;

	public TipoEjercicioSpinnerAdapter (Context context, Cursor c, int flags) {
		super(context, c, flags);
		this.context = context;
		this.cursor = c;

}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.tipoejerciciosrow_layout, parent, false);
		
		ViewHolderEjerciciosAreaTrabajo EAvh = new ViewHolderEjerciciosAreaTrabajo (rowView);
		rowView.setTag(EAvh);
		return rowView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The cast assumes the row came from newView; a view without this holder in its tag would
		// fail here.
		ViewHolderEjerciciosAreaTrabajo vh = (ViewHolderEjerciciosAreaTrabajo) view.getTag();

		vh.txtTitle.setText(
				cursor.getString(cursor.getColumnIndex("nombre_tipoejercicios")));
		
		
	}
	
		/**
		 * Caches the row's text view so bindView does not search the layout again each time a row
		 * is reused.
		 */
		static class ViewHolderEjerciciosAreaTrabajo{
			TextView txtTitle;
			ImageView imageview;
		
			public ViewHolderEjerciciosAreaTrabajo(View row){
				this.txtTitle = (TextView) row.findViewById(R.id.tipoejercicios_nombre_tv);	
	
			}
		}
		
}
