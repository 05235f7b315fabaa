/*
 * Shows a grid of images from a list of file paths, labelling each with a date and an optional
 * weight read from the file name. getView reuses a passed-in cell through the holder in its tag,
 * or inflates a new one and stores the holder. It then decodes the image at that position and
 * builds its label with getFechayPeso.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.EvolucionGridViewItem;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.DateUtils;

import java.util.ArrayList;

public class EvolutionGridAdapter  extends BaseAdapter {
    private Context mContexto;
    private ArrayList<String> paths;
    private LayoutInflater mInflater;

    public EvolutionGridAdapter(ArrayList<String> listaPaths, Context c){
        this.paths = listaPaths;
        mContexto = c;
        mInflater = (LayoutInflater) c.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

       ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.evolution_imagenitem_layout, null);


            holder.imageview = (EvolucionGridViewItem) convertView.findViewById(R.id.thumbImage);
            holder.fechaypesoTv = (TextView) convertView.findViewById(R.id.evoluciongrid_fechaypeso);



            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Bitmap myBitmap = BitmapFactory.decodeFile(paths.get(position));
        String fechaypeso = getFechayPeso(paths.get(position));


        holder.imageview.setImageBitmap(myBitmap);


        holder.fechaypesoTv.setText(fechaypeso);

        return convertView;
    }


    // Builds the date (and weight, if present) label from the parts of the file name
    public String getFechayPeso(String pathToFile){

        // Every underscore in the full path counts, folders included, so the parts land at the
        // expected indices only if no underscore comes before the file name.
        String[] partes = pathToFile.split("_");
        String fechaypeso = "";

        // partes[1] must start with eight digits in year, month, day order; they are rearranged as
        // YYYY-MM-DD for DateUtils. Fewer parts or characters throw an exception.
        String aux = partes[1].substring(0, 4).concat("-").concat(partes[1].substring(4, 6)).concat("-" + partes[1].substring(6, 8));

        // Exactly five parts means the name carries a weight in partes[3]. For "A_dddddddd_B_70_C"
        // the label is the short date, a space, then "70 Kg".
        if (partes.length == 5) {
            fechaypeso  = DateUtils.getReverseStringShort(aux).concat(" " ).concat(fechaypeso.concat(partes[3])) + " Kg";
        }else {
            fechaypeso  = DateUtils.getReverseStringShort(aux);
        }


        return fechaypeso;
    }

    static class ViewHolder {
        EvolucionGridViewItem imageview;
        TextView fechaypesoTv;
    }



}
