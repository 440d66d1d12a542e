package com.pelraro.validacionescore.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Datos del usuario que getDatosTokenK lee del cuerpo de un token de Keycloak.
 */
public class KeycloakDatos {
	
	private String sub;
	private String iss;
	@SerializedName("preferred_username")
	private String preferredUsername;
	private String email;
	
	public String getSub() {
		return sub;
	}
	
	public String getIss() {
		return iss;
	}
	
	public String getPreferredUsername() {
		return preferredUsername;
	}
	
	public String getEmail() {
		return email;
	}
}
