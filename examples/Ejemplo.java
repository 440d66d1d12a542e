/*
 * Starts a Spring annotation context from ValidacionesCore, takes that bean from it, and prints
 * the result of five checks on the command-line arguments, one line per call.
 */
import com.pelraro.validacionescore.validador.ValidacionesCore;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Ejemplo: toma ValidacionesCore de un contexto de Spring y valida los datos dados.
 */
public class Ejemplo {
	
	public static void main(String[] args) {
		// All five arguments are needed before any context is built; with fewer, it prints usage
		// and returns without validating.
		if (args.length < 5) {
			System.out.println("Uso: java Ejemplo.java <curp> <rfc> <correo> <cp> <estado>");
			return;
		}
		
		// Try-with-resources closes the context after the last line prints, even if a call throws.
		try (AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(ValidacionesCore.class)) {
			ValidacionesCore validaciones = contexto.getBean(ValidacionesCore.class);
			System.out.println("validarCurp(" + args[0] + "): " + validaciones.validarCurp(args[0]));
			System.out.println("validarRfc(" + args[1] + "): " + validaciones.validarRfc(args[1]));
			System.out.println("validarCorreo(" + args[2] + "): " + validaciones.validarCorreo(args[2]));
			System.out.println("analizeCodigoPostal(" + args[3] + ", " + args[4] + "): " + validaciones.analizeCodigoPostal(args[3], args[4]));
			System.out.println("getEstadoByCP(" + args[3] + "): " + validaciones.getEstadoByCP(args[3]));
		}
	}
}
