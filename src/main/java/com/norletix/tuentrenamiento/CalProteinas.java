package com.norletix.tuentrenamiento;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class CalProteinas extends Fragment{

	/**
	 * Returns a new instance of this fragment.
	 */
	public static Fragment newInstance(Context context) {
		CalProteinas f = new CalProteinas();
		return f;
	}
	
	private TableLayout mTableLayout;

	private Context mContexto;
	
	private Button mCalcularProt;
	
	private TextView mPesoTv;
	
	private float[][] valoresGKgDia;
	
	private float mPeso;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		
		// Each row gives grams of protein per kg per day as {minimum, maximum}. A maximum of 0
		// means the row has a single value, not a range. Row k here matches TableLayout child k+1,
		// because child 0 is the header, so the order and count must follow the layout.
		valoresGKgDia = new float[][] {
				{0.8f, 1.2f}, //Sedentarios
				{0.8f, 1.2f}, //Poco
				{1.2f, 0}, //Aerobico medio nivel
				{1.6f, 0}, //Anaerobico medio nivel
				{1.4f, 1.7f}, //Aerobico alto nivel
				{1.5f, 1.7f}, //Anaerobico alto nivel
				{1.0f, 1.2f}, //Anaerobicos resistencia Intensidad media
				{1.5f, 2.0f} //Anaerobicos Resistencia Elevada Intensidad
		};
		
		//Asignamos el contexto de la aplicacion para poder usar los Toast.makeText
		mContexto = getActivity().getApplicationContext();
		
		//View que contendra todo
		View rootView = inflater.inflate(R.layout.calcularproteinas_layout, container, false);
		
		//Asociamos los objetos con sus Id's
		mTableLayout = (TableLayout) rootView.findViewById(R.id.proteinas_tl);
		mCalcularProt = (Button) rootView.findViewById(R.id.proteina_calcular_bt);
		mPesoTv = (TextView) rootView.findViewById(R.id.proteina_peso_tv);
		
		
		setHasOptionsMenu(true);
		
		// Must run after valoresGKgDia and mTableLayout are assigned above.
		RellenarColumnaCantidades();
		
		
		mCalcularProt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty text is rejected. Any other text must parse as a float.
				if (!TextUtils.isEmpty(mPesoTv.getText().toString())){
					mPeso = Float.parseFloat(mPesoTv.getText().toString());
					calcularProteinas();
				}
				else{
					Toast.makeText(mContexto, "Introduce tu Peso", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return rootView;
	}
	
	/**
	 * Rewrites all three columns from mPeso on every press.
	 */
	private void calcularProteinas() {

		//En la primera fila (la Nó 0) no buscamos
		for (int i = 1; i < mTableLayout.getChildCount(); i++) {
			//En i tenemos la TableRow
			View child = mTableLayout.getChildAt(i);
			if (child instanceof TableRow) {
				TableRow fila = (TableRow)child;
				//En x tenemos la columna
				for (int x = 1; x < fila.getChildCount(); x++) {
					View child2 = fila.getChildAt(x);
					if (child2 instanceof TableRow) {
						TableRow filaint = (TableRow)child2;
						//En z tenemos lo que hay en la fila 1 y todas sus columnas (en total solo debe de haber una columna que es el texto)
						for (int z = 0; z < filaint.getChildCount(); z++) {
							View child3 = filaint.getChildAt(z);
							if (child3 instanceof TextView) {
								TextView tv = (TextView) child3;
								//En la primera columna lo que hacemos es rellenar con la cantidad que toque por Kg de día
								//En la segunda columna como calculamos la cantidad de proteinas
								if (x==1){
									
									// A second value of 0 shows one figure, such as "1.2", instead
									// of a range.
									if (valoresGKgDia[i-1][1] != 0) {
										String aux = String.valueOf(valoresGKgDia[i-1][0]).concat(" - ").concat(String.valueOf(valoresGKgDia[i-1][1]));
										tv.setText(aux);
									}
									else {
										tv.setText(String.valueOf(valoresGKgDia[i-1][0]));
									}

								}
								//Calculamos los 85% de mPeso que pesa el cuerpo y lo multiplicamos por la cantidad de g por kg de día de la fila en cuestion
								if (x==2){
									
									if (valoresGKgDia[i-1][1] != 0) {
										// Uses 85% of mPeso, the share this screen treats as body
										// weight. Example: 70 kg at 1.4–1.7 gives 70*1.4*0.85 =
										// 83.3 and 70*1.7*0.85 = 101.15, shown as "83 - 101".
										float valor = ((mPeso * valoresGKgDia[i-1][0]) * 85) / 100;
										float valor2 = ((mPeso * valoresGKgDia[i-1][1]) * 85) / 100;
										// "%.0f" rounds to a whole number of grams and formats
										// with the default locale.
										String aux = String.format("%.0f", valor).concat(" - ").concat(String.format("%.0f", valor2));
										tv.setText(aux);
									}
									else {
										float valor = ((mPeso * valoresGKgDia[i-1][0]) * 85) / 100;
										tv.setText(String.format("%.0f", valor));
									}

								}
								//Multiplicamos mPeso por la cantidad de g por kg de día de la fila en cuestion
								if (x==3){
									
									if (valoresGKgDia[i-1][1] != 0) {
										// Uses the full weight. Example: 70 kg at 1.4–1.7 gives 98
										// and 119, shown as "98 - 119".
										float valor = (mPeso * valoresGKgDia[i-1][0]);
										float valor2 = (mPeso * valoresGKgDia[i-1][1]);
										String aux = String.format("%.0f", valor).concat(" - ").concat(String.format("%.0f", valor2));
										tv.setText(aux);
									}
									else {
										float valor = (mPeso * valoresGKgDia[i-1][0]);
										tv.setText(String.format("%.0f", valor));
									}

								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Fills only the g/kg column so the ratios appear before any weight is entered. It walks the
	 * table the same way calcularProteinas does, so both must change together.
	 */
	private void RellenarColumnaCantidades() {
		//En la primera fila (la Nó 0) no buscamos
		for (int i = 1; i < mTableLayout.getChildCount(); i++) {
			//En i tenemos la TableRow
			View child = mTableLayout.getChildAt(i);
			if (child instanceof TableRow) {
				TableRow fila = (TableRow)child;
				//En x tenemos la columna
				for (int x = 1; x < fila.getChildCount(); x++) {
					View child2 = fila.getChildAt(x);
					if (child2 instanceof TableRow) {
						TableRow filaint = (TableRow)child2;
						//En z tenemos lo que hay en la fila 1 y todas sus columnas (en total solo debe de haber una columna que es el texto)
						for (int z = 0; z < filaint.getChildCount(); z++) {
							View child3 = filaint.getChildAt(z);
							if (child3 instanceof TextView) {
								TextView tv = (TextView) child3;
								//En la primera columna lo que hacemos es rellenar con la cantidad que toque por Kg de día
								if (x==1){
									
									if (valoresGKgDia[i-1][1] != 0) {
										String aux = String.valueOf(valoresGKgDia[i-1][0]).concat(" - ").concat(String.valueOf(valoresGKgDia[i-1][1]));
										tv.setText(aux);
									}
									else {
										tv.setText(String.valueOf(valoresGKgDia[i-1][0]));
									}

								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    // Clearing first stops the main menu items from being added again on top of the existing
	    // ones.
	    menu.clear();
	    inflater.inflate(R.menu.main, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}
	


}
