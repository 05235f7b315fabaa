/*
 * Fills a grid with one cell per progress record. Each cell shows a thumbnail decoded from the
 * file path in "rutathumbnail_evolucion" and a label with the record's date, plus its weight when
 * one is stored. newView inflates the cell and caches its image and text views in a holder tag.
 * bindView reads the cursor's current row and fills them.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.EvolucionGridViewItem;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.DateUtils;

public class EvolucionGridViewCursorAdapter extends CursorAdapter {
    private final Context context;
    private final Cursor cursor;
    private String RutaAThumbNail = Constantes.CARPETA_IMAGEN_THUMBNAIL;
    private LayoutInflater inflater;

    public EvolucionGridViewCursorAdapter(Context ctx, Cursor c, int flags) {
        super(ctx, c, flags);
        this.context = ctx;
        this.cursor = c;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView = inflater.inflate(R.layout.evolution_imagenitem_layout, parent, false);

        ViewHolder holder = new ViewHolder(gridView);

        gridView.setTag(holder);

        return gridView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        String fechaypesoString;

        String fecha = DateUtils.getReverseStringShort(cursor.getString(cursor.getColumnIndex("fecha_evolucion")));
        String peso = cursor.getString(cursor.getColumnIndex("peso_evolucion"));
        String rutaImagen = cursor.getString(cursor.getColumnIndex("rutathumbnail_evolucion"));


        // A null or empty date after the DateUtils conversion falls back to the text "Sin datos de
        // Fecha ".
        fechaypesoString = (fecha != null && !fecha.isEmpty()) ? fecha : "Sin datos de Fecha ";
        // The weight is added only when it is present and not zero, and it must be integer text
        // for Integer.parseInt. With the date label D, "80" gives "D - 80 Kg", while "0" leaves
        // "D".
        fechaypesoString = (peso != null && !peso.isEmpty() && Integer.parseInt(peso) != 0) ?  fechaypesoString.concat(" - " + peso + " Kg") :  fechaypesoString ;

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // cell with no image.
        Bitmap myBitmap = BitmapFactory.decodeFile(rutaImagen);
        holder.imagenIm.setImageBitmap(myBitmap);
        holder.fechaYPesoTv.setText(fechaypesoString);

    }

    static class ViewHolder {
        EvolucionGridViewItem imagenIm;
        TextView fechaYPesoTv;

        public ViewHolder(View base) {

            imagenIm = (EvolucionGridViewItem) base
                    .findViewById(R.id.thumbImage);

            fechaYPesoTv = (TextView) base.findViewById(R.id.evoluciongrid_fechaypeso);


        }
    }
}
