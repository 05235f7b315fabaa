/*
 * Mutable bean for one exercise record with seven fields: an id, name and execution texts, two
 * image strings and two long values. No constructor is declared, so Java supplies the public
 * no-argument one. Every field starts at 0 or null, and callers fill it through the setters before
 * reading it back. Each getter and setter copies one field straight through, with no checks or
 * conversions.
 */
package com.norletix.tuentrenamiento.DTOs;

public class EjerciciosDTO {
	
	private long _id;
	private String nombre_ejerciciosinfo;
	private String ejecucion_ejerciciosinfo;
	/**
	 * Both image values are kept as opaque strings; nothing here checks or resolves them.
	 */
	private String imagen_ejerciciosinfo;
	private String imagen2_ejerciciosinfo;
	/**
	 * These two long fields default to 0 until their setters run, so a reader cannot tell an unset
	 * value from a stored 0.
	 */
	private long idejercicios_ejerciciosinfo;
	private long tipoejercicio_ejerciciosinfo;
	
	public long get_id() {
		return _id;
	}
	public String getNombre_ejerciciosinfo() {
		return nombre_ejerciciosinfo;
	}
	public String getEjecucion_ejerciciosinfo() {
		return ejecucion_ejerciciosinfo;
	}
	public String getImagen_ejerciciosinfo() {
		return imagen_ejerciciosinfo;
	}
	public String getImagen2_ejerciciosinfo() {
		return imagen2_ejerciciosinfo;
	}
	public long getIdejercicios_ejerciciosinfo() {
		return idejercicios_ejerciciosinfo;
	}
	public long getTipoejercicio_ejerciciosinfo() {
		return tipoejercicio_ejerciciosinfo;
	}
	public void set_id(long _id) {
		this._id = _id;
	}
	public void setNombre_ejerciciosinfo(String nombre_ejerciciosinfo) {
		this.nombre_ejerciciosinfo = nombre_ejerciciosinfo;
	}
	public void setEjecucion_ejerciciosinfo(String ejecucion_ejerciciosinfo) {
		this.ejecucion_ejerciciosinfo = ejecucion_ejerciciosinfo;
	}
	public void setImagen_ejerciciosinfo(String imagen_ejerciciosinfo) {
		this.imagen_ejerciciosinfo = imagen_ejerciciosinfo;
	}
	public void setImagen2_ejerciciosinfo(String imagen2_ejerciciosinfo) {
		this.imagen2_ejerciciosinfo = imagen2_ejerciciosinfo;
	}
	public void setIdejercicios_ejerciciosinfo(long idejercicios_ejerciciosinfo) {
		this.idejercicios_ejerciciosinfo = idejercicios_ejerciciosinfo;
	}
	public void setTipoejercicio_ejerciciosinfo(long tipoejercicio_ejerciciosinfo) {
		this.tipoejercicio_ejerciciosinfo = tipoejercicio_ejerciciosinfo;
	}

	
	
	

	}
