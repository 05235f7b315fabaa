/*
 * Computes a body mass index from a height in centimetres and a weight typed by the user, shows
 * the value, and highlights the row of the band it falls into in the table. The button handler
 * parses both fields, computes the index and passes it to marcarLineaIMC. That method first
 * restores the row painted last time through pintarLineaOriginalIMC, then paints the new one with
 * pintarLineaIMC and remembers its index in mFilaPintada. Both painting methods expect each table
 * row to hold two nested rows whose first child is a TextView.
 */
package com.norletix.tuentrenamiento;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class CalcularIMC extends Fragment{

	private TableLayout mTableLayout;

	private Button mCalcularBt;

	private EditText mAltura;

	private EditText mPeso;

	private TextView mResultado;

	private Context mContexto;

	/**
	 * Index of the row currently highlighted, or -1 when none has been painted yet; marcarLineaIMC
	 * reads it to undo the previous highlight before painting another.
	 */
	private int mFilaPintada = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.calcularimc_layout, container, false);

		mContexto = getActivity().getApplicationContext();

		mCalcularBt = (Button) rootView.findViewById(R.id.imc_calcular_bt);

		mAltura = (EditText) rootView.findViewById(R.id.imc_altura_tv);
		mPeso = (EditText) rootView.findViewById(R.id.imc_peso_tv);

		mResultado = (TextView) rootView.findViewById(R.id.imc_resultadoimc_tv);

		mTableLayout = (TableLayout) rootView.findViewById(R.id.imc_tl);
		
		setHasOptionsMenu(true);

		mCalcularBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String alturaText = mAltura.getText().toString();
				String pesoText = mPeso.getText().toString();
				float altura;
				float imc;
				int peso;
				// Both fields must hold text before anything is parsed; if either is empty only
				// the Toast is shown and the table is left as it was.
				if ((!TextUtils.isEmpty(alturaText)) && (!TextUtils.isEmpty(pesoText))){ 
					altura = Float.parseFloat(alturaText);
					peso = Integer.parseInt(pesoText);
					// Height is entered in centimetres and turned into metres so the index comes
					// out in kg/m²: for 175 cm and 70 kg, 70 / (1.75 × 1.75) ≈ 22.86, which lands
					// in row 3.
					altura = altura / 100;
					// peso is an int but altura is a float, so this is float division; a height of
					// 0 with a non-zero weight gives Infinity, which falls into row 7.
					imc = peso / (altura * altura);
					mResultado.setText(Float.toString(imc));
					marcarLineaIMC(imc);
				}
				else {
					Toast.makeText(mContexto, "Introduce Altura y Peso", Toast.LENGTH_SHORT).show();	
				}
			}
		});

		return rootView;
	}

	/**
	 * The bands are half-open ranges checked from lowest to highest, so a value on a boundary goes
	 * to the higher row (18.5 paints row 3, not 2) and every number matches exactly one branch.
	 * Row numbers are used directly as child indexes of the table, so the table's first child must
	 * be the lowest band.
	 */
	public void marcarLineaIMC(float imc){
		//Si se ha pintado alguna vez una fila la dejamos otra vez como estaba
		if (mFilaPintada != -1) pintarLineaOriginalIMC(mFilaPintada);

		if (imc < 16) {
			//Pintamos la fila 0
			pintarLineaIMC(0);
			mFilaPintada = 0;
		}

		if (imc >= 16 && imc < 17) {
			//Pintamos la fila 1
			pintarLineaIMC(1);
			mFilaPintada = 1;
		}

		if (imc >= 17 && imc < 18.5 ) {
			//Pintamos la fila 2
			pintarLineaIMC(2);
			mFilaPintada = 2;
		}

		if (imc >= 18.5 && imc < 25 ) {
			//Pintamos la fila 3
			pintarLineaIMC(3);
			mFilaPintada = 3;
		}

		if (imc >= 25 && imc < 30 ) {
			//Pintamos la fila 4
			pintarLineaIMC(4);
			mFilaPintada = 4;
		}

		if (imc >= 30 && imc < 35 ) {
			//Pintamos la fila 5
			pintarLineaIMC(5);
			mFilaPintada = 5;
		}

		if (imc >= 35 && imc < 40 ) {
			//Pintamos la fila 6
			pintarLineaIMC(6);
			mFilaPintada = 6;
		}

		if (imc >= 40 ){
			//Pintamos la fila 7
			pintarLineaIMC(7);
			mFilaPintada = 7;
		}			
	}

	/**
	 * Highlights one row with a steel blue background and white bold text in the first TextView of
	 * its first two cells. Children of an unexpected type are skipped, an index past the last row
	 * yields no child and nothing is painted, and any exception is caught and ignored.
	 */
	public void pintarLineaIMC(int numLinea) {

		try {
			//En child tenemos la TableRow
			View child = mTableLayout.getChildAt(numLinea);
			if (child instanceof TableRow) {
				TableRow fila = (TableRow)child;
				int colorLinea = this.getResources().getColor(R.color.steelblue);
				fila.setBackgroundColor(colorLinea);

				View child2 = fila.getChildAt(0);
				if (child2 instanceof TableRow) {
					TableRow fila2 = (TableRow) child2;
					View child3 = fila2.getChildAt(0);
					if (child3 instanceof TextView) {
						TextView textview = (TextView) child3;
						textview.setTextColor(this.getResources().getColor(R.color.blanco));
						textview.setTypeface(null, Typeface.BOLD);
					}
				}
				View childcol2 = fila.getChildAt(1);
				if (childcol2 instanceof TableRow) {
					TableRow fila2 = (TableRow) childcol2;
					View child3 = fila2.getChildAt(0);
					if (child3 instanceof TextView) {
						TextView textview = (TextView) child3;
						textview.setTextColor(this.getResources().getColor(R.color.blanco));
						textview.setTypeface(null, Typeface.BOLD);
					}
				}



			}
		}

		catch (Exception e) {
		}

	}	


	/**
	 * Undoes pintarLineaIMC with a light grey background and black normal text; it must touch the
	 * same cells so a row that was highlighted looks like the rest again.
	 */
	public void pintarLineaOriginalIMC(int numLinea) {

		try {
			//En child tenemos la TableRow
			View child = mTableLayout.getChildAt(numLinea);
			if (child instanceof TableRow) {
				TableRow fila = (TableRow)child;
				int colorLinea = this.getResources().getColor(R.color.gris_muy_claro);
				fila.setBackgroundColor(colorLinea);


				View child2 = fila.getChildAt(0);
				if (child2 instanceof TableRow) {
					TableRow fila2 = (TableRow) child2;
					View child3 = fila2.getChildAt(0);
					if (child3 instanceof TextView) {
						TextView textview = (TextView) child3;
						textview.setTextColor(this.getResources().getColor(R.color.negro));
						textview.setTypeface(null, Typeface.NORMAL);
					}
				}
				View childcol2 = fila.getChildAt(1);
				if (childcol2 instanceof TableRow) {
					TableRow fila2 = (TableRow) childcol2;
					View child3 = fila2.getChildAt(0);
					if (child3 instanceof TextView) {
						TextView textview = (TextView) child3;
						textview.setTextColor(this.getResources().getColor(R.color.negro));
						textview.setTypeface(null, Typeface.NORMAL);
					}
				}



			}
		}

		catch (Exception e) {
		}

	}	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    // Items left by other fragments are cleared first so the main menu is not added twice.
	    menu.clear();
	    inflater.inflate(R.menu.main, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
}
