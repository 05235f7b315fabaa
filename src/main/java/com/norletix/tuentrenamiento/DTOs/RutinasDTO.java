/*
 * Plain data holder with public getters for every field and setters for all but the id.
 */
package com.norletix.tuentrenamiento.DTOs;

/**
 * Holds one routine: id, name, description, information and creation date. The id is set only
 * through the constructors.
 */
public class RutinasDTO {

	private long _id;
	private String nombre;
	private String descripcion;
	private String informacion;
	private String fecha;

	/**
	 * Only the id is set; name, description, information and date stay null until their setters
	 * run.
	 */
	public RutinasDTO(long id) {
		this._id = id;
	}

	public RutinasDTO(long id, String nombre, String descripcion, String informacion, String fecha) {
		this._id = id;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.informacion = informacion;
		this.fecha = fecha;
	}

	/**
	 * The getter keeps the field's underscore name.
	 */
	public long get_id() {
		return _id;
	}
	public String getNombre() {
		return nombre;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public String getInformacion() {
		return informacion;
	}
	public String getFecha() {
		return fecha;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setInformacion(String informacion) {
		this.informacion = informacion;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
