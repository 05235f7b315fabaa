/*
 * Mutable holder for a day entry: a numeric id and a name string, filled by a constructor or the
 * setters and read back through the getters.
 */
package com.norletix.tuentrenamiento.DTOs;

public class DiasDTO {

	private long _id;
	private String nombreDias;

	public DiasDTO() {

	}

	public DiasDTO(long id, String nombreDias, long idRutinas) {
		super();

		this._id = id;
		this.nombreDias = nombreDias;

	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public void setNombreDias(String nombreDias) {
		this.nombreDias = nombreDias;
	}

	public long get_id() {
		return this._id;
	}

	public String getNombreDias() {
		return this.nombreDias;
	}
}
