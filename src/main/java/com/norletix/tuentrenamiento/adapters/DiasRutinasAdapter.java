/*
 * Shows the "nombre_diasrutinas" name of each cursor row in a one-line row layout. newView
 * inflates the layout and caches its text view in a holder kept as the view's tag. bindView reuses
 * that holder to set the text of the cursor's current row.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

public class DiasRutinasAdapter extends CursorAdapter {

    Context context;
    Cursor cursor;
    LayoutInflater inflater;


    public DiasRutinasAdapter(Context ctx, Cursor c, int flags) {
        super(ctx, c, flags);
        this.context = ctx;
        this.cursor = c;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.diasrutinasrow_layout, parent, false);

        ViewHolderDiasRutinas holder = new ViewHolderDiasRutinas(row);

        // The tag is how bindView finds the cached text view for a reused row without another
        // findViewById.
        row.setTag(holder);

        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderDiasRutinas holder = (ViewHolderDiasRutinas) view.getTag();
        // The cursor must carry this column, because getColumnIndex returns -1 when it is absent.
        holder.txtTitle.setText(cursor.getString(cursor
                .getColumnIndex("nombre_diasrutinas")));

    }

    static class ViewHolderDiasRutinas {
        TextView txtTitle;

        public ViewHolderDiasRutinas(View base) {

            txtTitle = (TextView) base
                    .findViewById(R.id.diasrutinas_tv);

        }
    }

}
