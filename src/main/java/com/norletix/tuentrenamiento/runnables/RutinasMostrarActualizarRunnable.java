/*
 * Runnable that declares a field for a drag-start listener; calling run performs no work, since
 * its body is empty.
 */
package com.norletix.tuentrenamiento.runnables;

import com.norletix.tuentrenamiento.helpers.OnStartDragListener;

public class RutinasMostrarActualizarRunnable implements Runnable {

	private OnStartDragListener mDragListener;
	
	public RutinasMostrarActualizarRunnable(OnStartDragListener option) {
	}
	
	@Override
	public void run() {
	}

}
