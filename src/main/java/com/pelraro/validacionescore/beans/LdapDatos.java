/*
 * Mutable holder of four user fields, each with a getter and a setter that store and return the
 * value as given; every field is null until its setter runs.
 */
package com.pelraro.validacionescore.beans;

import java.util.List;

/**
 * Datos del usuario que getDatosToken obtiene del token.
 */
public class LdapDatos {
	
	private String numUserId;
	private String surnames;
	private List<String> permissions;
	private Long numLenderFather;
	
	public String getNumUserId() {
		return numUserId;
	}
	
	public void setNumUserId(String numUserId) {
		this.numUserId = numUserId;
	}
	
	public String getSurnames() {
		return surnames;
	}
	
	public void setSurnames(String surnames) {
		this.surnames = surnames;
	}
	
	public List<String> getPermissions() {
		return permissions;
	}
	
	/**
	 * Keeps the list reference itself, so later changes to the caller's list show through
	 * getPermissions.
	 */
	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}
	
	public Long getNumLenderFather() {
		return numLenderFather;
	}
	
	public void setNumLenderFather(Long numLenderFather) {
		this.numLenderFather = numLenderFather;
	}
}
