/*
 * Links an exercise to a routine, with execution and comment texts, an int order and a long day
 * value. Two constructors build it. The short one takes the exercise id first and the routine id
 * second, while the long one takes the routine id first, so swapped arguments compile silently.
 * Neither constructor sets the order, which stays 0 until setOrden_rutinaejercicios is called.
 */
package com.norletix.tuentrenamiento.DTOs;

public class RutinasEjerciciosDTO {

	private long idrutina_rutinaejercicios;
	private long idejercicio_rutinaejercicios;
	private String ejecucion_rutinaejercicios;
	private String comentario_rutinaejercicios;	
	private int orden_rutinaejercicios;
	private long dia_rutinaejercicios;
	
	/**
	 * Argument order is exercise id, then routine id; the other fields stay null or 0.
	 */
	public RutinasEjerciciosDTO(long idejercicio_rutinaejercicios, long idrutina_rutinaejercicios){
		this.idejercicio_rutinaejercicios = idejercicio_rutinaejercicios;
		this.idrutina_rutinaejercicios = idrutina_rutinaejercicios;
	}
	
	/**
	 * Argument order is routine id, then exercise id; order is left at 0.
	 */
	public RutinasEjerciciosDTO(long idrutina_rutinaejercicios, long idejercicio_rutinaejercicios,
			String ejecucion_rutinaejercicios, String comentario_rutinaejercicios,long dia_rutinaejercicios) {
		
		this.idrutina_rutinaejercicios = idrutina_rutinaejercicios;
		this.idejercicio_rutinaejercicios = idejercicio_rutinaejercicios;
		this.ejecucion_rutinaejercicios = ejecucion_rutinaejercicios;
		this.comentario_rutinaejercicios = comentario_rutinaejercicios;
		this.dia_rutinaejercicios = dia_rutinaejercicios;



	}

	public long getIdrutina_rutinaejercicios() {
		return idrutina_rutinaejercicios;
	}

	public long getIdejercicio_rutinaejercicios() {
		return idejercicio_rutinaejercicios;
	}

	public String getEjecucion_rutinaejercicios() {
		return ejecucion_rutinaejercicios;
	}

	public String getComentario_rutinaejercicios() {
		return comentario_rutinaejercicios;
	}

	public int getOrden_rutinaejercicios() {
		return orden_rutinaejercicios;
	}
	
	public long getDia_rutinaejercicios() {
		return dia_rutinaejercicios;
	}

	public void setIdrutina_rutinaejercicios(long idrutina_rutinaejercicios) {
		this.idrutina_rutinaejercicios = idrutina_rutinaejercicios;
	}

	public void setIdejercicio_rutinaejercicios(long idejercicio_rutinaejercicios) {
		this.idejercicio_rutinaejercicios = idejercicio_rutinaejercicios;
	}

	public void setEjecucion_rutinaejercicios(String ejecucion_rutinaejercicios) {
		this.ejecucion_rutinaejercicios = ejecucion_rutinaejercicios;
	}

	public void setComentario_rutinaejercicios(String comentario_rutinaejercicios) {
		this.comentario_rutinaejercicios = comentario_rutinaejercicios;
	}

	/**
	 * This setter is the only way to give the order a value other than the default 0.
	 */
	public void setOrden_rutinaejercicios(int orden_rutinaejercicios) {
		this.orden_rutinaejercicios = orden_rutinaejercicios;
	}
	
	public void setDia_rutinaejercicios(long dia_rutinaejercicios) {
		this.dia_rutinaejercicios = dia_rutinaejercicios;
	}





}
