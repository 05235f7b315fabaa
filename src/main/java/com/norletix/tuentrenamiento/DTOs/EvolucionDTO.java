/*
 * Holds one dated body-measurement snapshot: a date string, two image path strings and twelve
 * float values, for weight, neck, chest and left/right pairs for biceps, forearm, leg and calf,
 * plus waist. No constructor is declared, so instances come from the implicit no-argument one and
 * are filled field by field through the setters. Getters and setters pass values straight through
 * without conversion, rounding or range checks.
 */
package com.norletix.tuentrenamiento.DTOs;

public class EvolucionDTO {

	private long _id;
	/**
	 * The date is a plain string, so its format and ordering are whatever the caller supplies.
	 */
	private String fecha_evolucion;
	/**
	 * The full-size and thumbnail image paths are independent fields; setting one never updates
	 * the other.
	 */
	private String rutaimagenfull_evolucion;
	private String rutaimagenthumbnail_evolucion;
	/**
	 * Float fields default to 0.0f, so an unset measurement reads the same as a recorded zero.
	 */
	private float peso_evolucion;
	private float cuello_evolucion;	
	private float pecho_evolucion;
	/**
	 * Left and right sides are separate fields for each paired measurement, so each side must be
	 * set on its own.
	 */
	private float biceps_izq_evolucion;
	private float biceps_der_evolucion;
	private float antebrazo_izq_evolucion;
	private float antebrazo_der_evolucion;
	private float cintura_evolucion;
	private float pierna_izq_evolucion;
	private float pierna_der_evolucion;
	private float gemelo_izq_evolucion;
	private float gemelo_der_evolucion;

	/**
	 * Getters return the stored value unchanged, with no defaulting or unit conversion.
	 */
	public String getRutaimagenfull_evolucion() {
		return rutaimagenfull_evolucion;
	}

	public String getRutaimagenthumbnail_evolucion() {
		return rutaimagenthumbnail_evolucion;
	}

	public float getPeso_evolucion() {
		return peso_evolucion;
	}

	public float getCuello_evolucion() {
		return cuello_evolucion;
	}

	public float getPecho_evolucion() {
		return pecho_evolucion;
	}

	public float getBiceps_izq_evolucion() {
		return biceps_izq_evolucion;
	}

	public float getBiceps_der_evolucion() {
		return biceps_der_evolucion;
	}

	public float getAntebrazo_izq_evolucion() {
		return antebrazo_izq_evolucion;
	}

	public float getAntebrazo_der_evolucion() {
		return antebrazo_der_evolucion;
	}

	public float getCintura_evolucion() {
		return cintura_evolucion;
	}

	public float getPierna_izq_evolucion() {
		return pierna_izq_evolucion;
	}

	public float getPierna_der_evolucion() {
		return pierna_der_evolucion;
	}

	public float getGemelo_izq_evolucion() {
		return gemelo_izq_evolucion;
	}

	public float getGemelo_der_evolucion() {
		return gemelo_der_evolucion;
	}

	public String getFecha_evolucion() {
		return fecha_evolucion;
	}

	/**
	 * Setters store exactly what they receive; null strings and negative floats are accepted.
	 */
	public void setRutaimagenfull_evolucion(String rutaimagenfull_evolucion) {
		this.rutaimagenfull_evolucion =  rutaimagenfull_evolucion;
	}

	public void setRutaimagenthumbnail_evolucion(
			String rutaimagenthumbnail_evolucion) {
		this.rutaimagenthumbnail_evolucion = rutaimagenthumbnail_evolucion;
	}

	public void setPeso_evolucion(float peso_evolucion) {
		this.peso_evolucion =  peso_evolucion;
	}

	public void setCuello_evolucion(float cuello_evolucion) {
		this.cuello_evolucion =  cuello_evolucion;
	}

	public void setPecho_evolucion(float pecho_evolucion) {
		this.pecho_evolucion =  pecho_evolucion;
	}

	public void setBiceps_izq_evolucion(float biceps_izq_evolucion) {
		this.biceps_izq_evolucion =  biceps_izq_evolucion;
	}

	public void setBiceps_der_evolucion(float biceps_der_evolucion) {
		this.biceps_der_evolucion =  biceps_der_evolucion;
	}

	public void setAntebrazo_izq_evolucion(float antebrazo_izq_evolucion) {
		this.antebrazo_izq_evolucion =  antebrazo_izq_evolucion;
	}

	public void setAntebrazo_der_evolucion(float antebrazo_der_evolucion) {
		this.antebrazo_der_evolucion =  antebrazo_der_evolucion;
	}

	public void setCintura_evolucion(float cintura_evolucion) {
		this.cintura_evolucion =  cintura_evolucion;
	}

	public void setPierna_izq_evolucion(float pierna_izq_evolucion) {
		this.pierna_izq_evolucion =  pierna_izq_evolucion;
	}

	public void setPierna_der_evolucion(float pierna_der_evolucion) {
		this.pierna_der_evolucion =  pierna_der_evolucion;
	}

	public void setGemelo_izq_evolucion(float gemelo_izq_evolucion) {
		this.gemelo_izq_evolucion =  gemelo_izq_evolucion;
	}

	public void setGemelo_der_evolucion(float gemelo_der_evolucion) {
		this.gemelo_der_evolucion =  gemelo_der_evolucion;
	}

	public void setFecha_evolucion(String fecha_evolucion) {
		this.fecha_evolucion =  fecha_evolucion;
	}




}
