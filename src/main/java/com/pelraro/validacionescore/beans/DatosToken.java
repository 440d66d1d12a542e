/*
 * Four token fields with getters but no setters or constructor, so they stay null unless filled by
 * reflection, as Gson does.
 */
package com.pelraro.validacionescore.beans;

import java.util.List;

/**
 * Cuerpo del token que getDatosToken lee con Gson.
 */
public class DatosToken {
	
	private Long id;
	private String sub;
	private List<String> permissions;
	private Long lender;
	
	public Long getId() {
		return id;
	}
	
	public String getSub() {
		return sub;
	}
	
	public List<String> getPermissions() {
		return permissions;
	}
	
	public Long getLender() {
		return lender;
	}
}
