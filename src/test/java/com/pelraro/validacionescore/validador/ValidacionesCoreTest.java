/*
 * Exercises the date, text, identity, postal-code, number, token and return-code helpers of
 * ValidacionesCore through one Spring context. The context is built once before all tests and
 * closed after them, and every test calls the same bean kept in a static field, so no test may
 * rely on running order. Token tests build JWT-shaped strings with the local token helper and
 * check what each reader extracts from the payload.
 */
package com.pelraro.validacionescore.validador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelraro.validacionescore.beans.Cuentas;
import com.pelraro.validacionescore.beans.KeycloakDatos;
import com.pelraro.validacionescore.beans.LdapDatos;
import com.pelraro.validacionescore.dto.ErrorDTO;
import com.pelraro.validacionescore.response.KeycloakResponse;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ValidacionesCoreTest {
	
	private static AnnotationConfigApplicationContext contexto;
	private static ValidacionesCore v;
	
	@BeforeAll
	static void iniciar() {
		// Registers ValidacionesCore itself as the only configuration class, so its bean comes
		// from this class alone.
		contexto = new AnnotationConfigApplicationContext(ValidacionesCore.class);
		v = contexto.getBean(ValidacionesCore.class);
	}
	
	@AfterAll
	static void cerrar() {
		// Closing releases the context once all tests have finished with the shared bean.
		contexto.close();
	}
	
	/**
	 * Joins a URL-safe Base64 header, the given payload and the literal third segment "firma" with
	 * dots. No padding matches the JWT encoding. Because the third segment is not a computed
	 * signature, the token tests check only what is read from the payload.
	 */
	private static String token(String cuerpo) {
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		return b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ b64.encodeToString(cuerpo.getBytes(StandardCharsets.UTF_8)) + ".firma";
	}
	
	@Test
	void contextoCreaElComponente() {
		// Exactly one bean name must exist for the type, so the class registers no duplicate of
		// itself.
		assertEquals(1, contexto.getBeanNamesForType(ValidacionesCore.class).length);
		assertTrue(v.validarPais("MX"));
	}
	
	@Test
	void validaFechasYHoras() {
		// 2024 is a leap year, so 02-29 passes, while 2023-02-29 must be rejected rather than
		// rolled into March.
		assertTrue(v.validateDate("2024-02-29", "yyyy-MM-dd"));
		assertFalse(v.validateDate("2023-02-29", "yyyy-MM-dd"));
		assertTrue(v.validarFechaFormato("2024-03-15", "yyyy-MM-dd"));
		assertFalse(v.validarFechaFormato("15-03-2024", "yyyy-MM-dd"));
		// A value that matches the pattern's shape but has month 13 and day 45 must still fail,
		// which rules out lenient parsing.
		assertFalse(v.validarFechaFormato("2024-13-45", "yyyy-MM-dd"));
		assertFalse(v.validarFechaFormato("1-2", "yyyy-MM-dd"));
		assertTrue(v.validarFechaFormato("15/03/2024", "dd/MM/yyyy"));
		assertFalse(v.validarFechaFormato("2024/03/15", "dd/MM/yyyy"));
		assertFalse(v.validarFechaFormato("marzo", "yyyyMMdd"));
		assertTrue(v.validarFechaFormato(new Date(), "dd/MM/yyyy"));
		assertFalse(v.validarFechaFormato((Date) null, "dd/MM/yyyy"));
		assertTrue(v.validarHorasFormato("23:59:59"));
		assertFalse(v.validarHorasFormato("24:00:00"));
		assertFalse(v.validarHorasFormato("aa:00:00"));
	}
	
	@Test
	void convierteFechas() {
		assertEquals("15-03-2024", v.convertirYYYYMMDDToDDMMYYYY("2024-03-15"));
		assertEquals("2024-03-15", v.convertirYYYYMMDD("2024-03-15 10:20:30"));
		assertEquals("2024-03-15", v.convertirDDMMYYYYToYYYYMMDD("15/03/2024"));
		// The dd/MM/yyyy converter returns null, not an exception, for input in another layout.
		assertNull(v.convertirDDMMYYYYToYYYYMMDD("2024-03-15"));
		assertEquals("15/03/2024", v.convertirYYYYMMddToDDMMYYYYSlash("20240315", "/"));
		assertEquals("2024/03/15", v.convertirStringToStringFormatoInverso("15/03/2024"));
		assertEquals("15-03-2024", v.convertirStringToStringFormatoInverso("2024-03-15"));
		Date fecha = v.convertirStringToDate("15-03-2024");
		// The same day written as dd-MM-yyyy, yyyy/MM/dd or yyyyMMdd must give equal Date values.
		// Dots and a bare day give null.
		assertEquals(fecha, v.convertirStringToDate("2024/03/15"));
		assertEquals(fecha, v.convertirStringToDate("20240315", "yyyyMMdd"));
		assertNull(v.convertirStringToDate("15.03.2024"));
		assertNull(v.convertirStringToDate("15"));
		assertEquals("15-03-2024", v.convertirDateToStringDDMMYYYY(fecha));
		assertEquals("2024.03.15", v.convertirDateToString(fecha, "yyyy.MM.dd"));
		assertEquals("2024-03-15", v.convertirDDMMYYYYToString("15032024"));
		assertEquals("2024-03", v.convertirYYYYMMToString("202403"));
	}
	
	@Test
	void comparaConHoyYMueveDias() {
		Date hoy = new Date();
		// Moving now back one day must be before the current date. Moving forward one day must be
		// after it.
		assertTrue(v.validarMenorFechaActual(v.addOrSubstractDiasFecha(hoy, -1L)));
		assertFalse(v.validarMayorFechaActual(v.addOrSubstractDiasFecha(hoy, -1L)));
		assertTrue(v.validarMayorFechaActual(v.addOrSubstractDiasFecha(hoy, 1L)));
		// Because 2024 has a February 29, adding 2 days to 2024-02-28 lands on 2024-03-01.
		assertEquals(v.convertirStringToDate("2024-03-01"), v.addOrSubstractDiasFecha(v.convertirStringToDate("2024-02-28"), 2L));
	}
	
	@Test
	void sanitizaTexto() {
		// Digits and spaces survive, so "a1 b2-3" becomes "1 23".
		assertEquals("1 23", v.sanitizarSoloNumeros("a1 b2-3"));
		// Only ASCII letters and spaces are kept, so the ñ in Peña is dropped.
		assertEquals("Pea ", v.sanitizarSoloLetras("Peña 2!"));
		assertEquals("ab12", v.sanitizarLetrasNumeros("ab-12!"));
		// Unlike the letters-only filter, this keeps ñ, parentheses, commas and quotes but removes
		// angle brackets and semicolons.
		assertEquals("Peña x (1), \"a\"", v.sanitizarLetrasNumCaract("Peña <x>; (1), \"a\""));
		assertNull(v.sanitizarSoloNumeros(null));
	}
	
	@Test
	void revisaLongitudYPatron() {
		assertTrue(v.validarLongitudIgual("abc", 3L));
		// An empty string fails the maximum check even though its length 0 is under 5.
		assertFalse(v.validarLongitudMax("", 5L));
		assertFalse(v.validarLongitudMax("abcdef", 5L));
		assertTrue(v.validarLongitudMinMax("abc", 1L, 3L));
		assertFalse(v.validarTexto("abcd", 1L, 3L, true));
		// A null text passes when the last flag is true and fails when it is false.
		assertTrue(v.validarTexto(null, 1L, 3L, true));
		assertFalse(v.validarTexto(null, 1L, 3L, false));
		assertTrue(v.validaExpresionReg("123", "\\d+"));
		assertFalse(v.validaExpresionReg("12a", "\\d+"));
	}
	
	@Test
	void daLosErroresDelCampo() {
		// "12a" breaks both the \d+ pattern and the maximum length of 2 with its 3 characters, so
		// two errors come back, the format error first.
		List<ErrorDTO> errores = v.validarTextoExpReg("12a", "cp", 1, 2, false, "\\d+");
		assertEquals(2, errores.size());
		assertEquals("cp", errores.get(0).getCampo());
		assertEquals("El formato del campo es incorrecto", errores.get(0).getMensaje());
		assertEquals("El campo no cumple con la longitud permitida.", errores.get(1).getMensaje());
		// A null value that is not optional yields only the required-field message.
		assertEquals("El campo es requerido.", v.validarTextoExpReg(null, "cp", 1, 2, false, "\\d+").get(0).getMensaje());
		assertTrue(v.validarTextoExpReg(null, "cp", 1, 2, true, "\\d+").isEmpty());
		assertTrue(v.validarTextoExpReg("12", "cp", 1, 2, false, "\\d+").isEmpty());
	}
	
	@Test
	void validaDatosPersonales() {
		assertTrue(v.validarCurp("GODE561231HDFRRN09"));
		assertFalse(v.validarCurp("GODE561231HXXRRN09"));
		assertTrue(v.validarRfc("GODE561231GR8"));
		assertTrue(v.validarRfc("GODE561231"));
		assertFalse(v.validarRfc("GODE56123"));
		assertTrue(v.validarRfcPM("ÑAB680524P76"));
		assertFalse(v.validarRfcPM("ABC681324P76"));
		assertTrue(v.validarCorreo("juan.perez@correo.com.mx"));
		assertFalse(v.validarCorreo("juan@correo"));
		assertTrue(v.validarTipoPersona("PM"));
		assertFalse(v.validarTipoPersona("pf"));
	}
	
	@Test
	void relacionaCodigoPostalYEstado() {
		assertTrue(v.validarCp("06600"));
		assertFalse(v.validarCp("06A00"));
		// The state is trimmed and compared without case, so " cdmx " matches 06600.
		assertTrue(v.analizeCodigoPostal("06600", " cdmx "));
		assertFalse(v.analizeCodigoPostal("06600", "JAL"));
		assertFalse(v.analizeCodigoPostal("06A00", "CDMX"));
		assertFalse(v.analizeCodigoPostalPM("", "CDMX"));
		assertTrue(v.analizeCodigoPostalPM("31500", "CHIH"));
		// 30000 is rejected for CHIH but accepted for CHIS, so the check depends on the state
		// given and not only on the code.
		assertFalse(v.analizeCodigoPostalPM("30000", "CHIH"));
		assertTrue(v.analizeCodigoPostalPM("30000", "CHIS"));
		assertTrue(v.analizeCodigoPostalPM("88000", "TAMP"));
		// 06600 maps to "DF". An unmapped code like 00500 and non-digit input both give null.
		assertEquals("DF", v.getEstadoByCP("06600"));
		assertNull(v.getEstadoByCP("00500"));
		assertNull(v.getEstadoByCP("06A00"));
	}
	
	@Test
	void normalizaEstadosYPais() {
		assertTrue(v.validarEstado(" chih "));
		// CHS is accepted only by the PM variant.
		assertFalse(v.validarEstado("CHS"));
		assertTrue(v.validarEstadoPM("CHS"));
		assertFalse(v.validarEstadoPM("XX"));
		// changeEstadoCDC maps CHS to CHIS and lowercase em to MEX. An unknown key such as XYZ
		// comes back unchanged.
		assertEquals("CHIS", v.changeEstadoCDC("CHS"));
		assertEquals("MEX", v.changeEstadoCDC("em"));
		assertEquals("XYZ", v.changeEstadoCDC("XYZ"));
		assertTrue(v.validarPais(" mx "));
		assertFalse(v.validarPais("US"));
	}
	
	@Test
	void revisaYConvierteNumeros() {
		assertTrue(v.validarNumero("123"));
		// Decimals are not accepted as numbers, and failed conversions return null.
		assertFalse(v.validarNumero("12.5"));
		assertEquals(42L, v.convertirNumeroLong("42"));
		assertNull(v.convertirNumeroLong("abc"));
		assertEquals(7L, v.convertirNumeroLong(7));
		assertEquals(new BigDecimal(5), v.convertirNumeroBigDecimal(5L));
		assertEquals(new BigDecimal("12.50"), v.convertirNumeroBigDecimal("12.50"));
		assertNull(v.convertirNumeroBigDecimal("x"));
	}
	
	@Test
	void leeElTokenBearer() {
		// Payload keys id, sub, permissions and lender are what getDatosToken maps into LdapDatos.
		String jwt = token("{\"id\":15,\"sub\":\"Perez\",\"permissions\":[\"LEER\"],\"lender\":7}");
		assertEquals(jwt, v.obtieneToken(List.of("Bearer " + jwt)));
		// Only a "Bearer " header yields a token. A Basic header gives null.
		assertNull(v.obtieneToken(List.of("Basic abc")));
		LdapDatos datos = v.getDatosToken(v.obtieneToken(List.of("Bearer " + jwt)));
		// The numeric id 15 comes back as the string "15", while lender becomes the Long 7.
		assertEquals("15", datos.getNumUserId());
		assertEquals("Perez", datos.getSurnames());
		assertEquals(List.of("LEER"), datos.getPermissions());
		assertEquals(7L, datos.getNumLenderFather());
	}
	
	@Test
	void leeElTokenDeKeycloak() {
		String iss = "http://localhost/realms/banco";
		String jwt = token("{\"exp\":1700000000,\"iss\":\"" + iss + "\",\"sub\":\"u-1\",\"azp\":\"portal\","
				+ "\"preferred_username\":\"jperez\",\"email\":\"jperez@correo.mx\"}");
		KeycloakDatos datos = v.getDatosTokenK(jwt);
		assertEquals("u-1", datos.getSub());
		assertEquals(iss, datos.getIss());
		assertEquals("jperez", datos.getPreferredUsername());
		assertEquals("jperez@correo.mx", datos.getEmail());
		KeycloakResponse claims = v.getDatosJWTKeycloak(jwt);
		assertEquals(1700000000L, claims.getExp());
		assertEquals("portal", claims.getAzp());
		// The realm is the path segment after realms in the issuer URL. An empty issuer gives
		// null.
		assertEquals("banco", v.getReino(claims.getIss()));
		assertNull(v.getReino(""));
		// The {{reino}} placeholder is replaced with the realm name.
		assertEquals("http://localhost/realms/banco/token", v.getUrlKeycloak("http://localhost/realms/{{reino}}/token", "banco"));
	}
	
	@Test
	void daLaClaveDeRetorno() {
		// Each combination of id presence and the two flags maps to its own code: null with
		// false,true gives 1, while 1L with false,false gives 3.
		assertEquals("1", v.getCveRetorno(null, false, true));
		assertEquals("3", v.getCveRetorno(1L, false, false));
		assertEquals("9", v.getCveRetorno(1L, true, true));
		assertEquals("11", v.getCveRetorno(1L, true, false));
		assertEquals("0", v.getCveRetorno(null, true, true));
		assertEquals("9", v.getCveRetornoVantage("700", "E1"));
		// An empty first argument gives 1 and null gives 0, whatever the second argument.
		assertEquals("1", v.getCveRetornoVantage("", "E1"));
		assertEquals("0", v.getCveRetornoVantage(null, "E2"));
		// A list with one Cuentas counts as having credits. An empty or null list does not.
		assertEquals("9", v.getCveRetorno(1L, true, v.tieneCreditos(List.of(new Cuentas()))));
		assertFalse(v.tieneCreditos(List.of()));
		assertFalse(v.tieneCreditos(null));
	}
}
