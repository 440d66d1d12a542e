package com.pelraro.validacionescore.response;

/**
 * Claims del token de Keycloak que getDatosJWTKeycloak lee; iss es la URL del reino.
 */
public class KeycloakResponse {
	
	private Long exp;
	private String iss;
	private String sub;
	private String azp;
	
	public Long getExp() {
		return exp;
	}
	
	public String getIss() {
		return iss;
	}
	
	public String getSub() {
		return sub;
	}
	
	public String getAzp() {
		return azp;
	}
}
