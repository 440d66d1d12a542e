package com.pelraro.validacionescore.dto;

/**
 * Error de validacion de un campo, como lo da validarTextoExpReg.
 */
public class ErrorDTO {
	
	private String campo;
	private String mensaje;
	
	public ErrorDTO(String campo, String mensaje) {
		this.campo = campo;
		this.mensaje = mensaje;
	}
	
	public String getCampo() {
		return campo;
	}
	
	public String getMensaje() {
		return mensaje;
	}
}
