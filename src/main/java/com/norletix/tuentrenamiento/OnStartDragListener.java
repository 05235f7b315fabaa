/*
 * Empty marker interface declaring no methods for implementers to provide.
 */
package com.norletix.tuentrenamiento;

public interface OnStartDragListener {

}
