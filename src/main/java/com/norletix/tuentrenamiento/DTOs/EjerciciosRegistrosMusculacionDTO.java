/*
 * Carries one logged entry for an exercise: repetition count, float weight, comment, date and time
 * strings, an int time value, and long ids tying it to an exercise, a routine and a day. It is
 * built through one of two constructors and then adjusted with setters, with no validation
 * anywhere. The two constructors fill different subsets of fields, so the setters decide what the
 * remaining fields hold.
 */
package com.norletix.tuentrenamiento.DTOs;

public class EjerciciosRegistrosMusculacionDTO {
	private long _id;
	private int repeticiones;
	private float peso;
	private String comentarios;
	/**
	 * Date and time are plain strings, so no parsing or format check happens in this class.
	 */
	private String fecha;
	private String hora;
	private long id_ejercicio;
	private int tiempo;
	private long id_rutina;	
	private long iddias_rutinas;

	/**
	 * Only the exercise id is set here; every other field stays at 0, 0.0f or null until its
	 * setter is called.
	 */
	public EjerciciosRegistrosMusculacionDTO(long id_ejercicio){	
		this.id_ejercicio = id_ejercicio;
	}
	
	/**
	 * Sets eight fields but not hora or tiempo, which remain null and 0 unless setHora and
	 * setTiempo are called afterwards.
	 */
	public EjerciciosRegistrosMusculacionDTO(long _id, int repeticiones, float peso,
			String comentarios, String fecha, long id_ejercicio,long id_rutina, long iddias_rutinas) {
		super();

		this._id = _id;
		this.repeticiones = repeticiones;
		this.peso = peso;
		this.comentarios = comentarios;
		this.fecha = fecha;
		this.id_ejercicio = id_ejercicio;
		this.id_rutina = id_rutina;
		this.iddias_rutinas = iddias_rutinas;



	}

	public void setId_ejercicio(long id_ejercicio) {
		this.id_ejercicio = id_ejercicio;
	}

	public long get_id() {
		return this._id;
	}

	public int getRepeticiones() {
		return this.repeticiones;
	}

	public float getPeso() {
		return this.peso;
	}

	public String getComentarios() {
		return this.comentarios;
	}

	public String getFecha() {
		return this.fecha;
	}

	public String getHora() {
		return this.hora;
	}

	public long getId_ejercicio() {
		return this.id_ejercicio;
	}

	public void set_id(long _id) {
		this._id = _id;

	}

	public void setRepeticiones(int repeticiones) {
		this.repeticiones = repeticiones;

	}

	public void setPeso(float peso) {
		this.peso = peso;

	}

	public void setComentarios(String comentarios) {
		this.comentarios = comentarios;

	}

	public void setFecha(String fecha) {
		this.fecha = fecha;

	}

	public void setHora(String hora) {
		this.hora = hora;

	}

	public long getId_rutina() {
		return id_rutina;
	}

	public void setId_rutina(long id_rutina) {
		this.id_rutina = id_rutina;
	}

	public long getIddias_rutinas() {
		return iddias_rutinas;
	}

	public void setIddias_rutinas(long iddias_rutinas) {
		this.iddias_rutinas = iddias_rutinas;
	}

	/**
	 * The value is stored as given; negative or zero values are accepted.
	 */
	public void setTiempo(int tiempo) {
		this.tiempo =  tiempo;
		
	}

	public int getTiempo() {
		return this.tiempo;
	}

	
}
