/*
 * Stateless Spring helper that validates and reshapes request values: date strings, times,
 * lengths, regex patterns, email and identifier formats, state codes checked against postal-code
 * ranges, and text cleaned by character whitelists. It also decodes the payload segment of a
 * bearer JWT into bean types with Gson and derives return codes from score and credit flags. The
 * class has no fields, so no call depends on another having run first, and every SimpleDateFormat
 * is built inside the call that uses it. The postal methods analizeCodigoPostal,
 * analizeCodigoPostalPM and getEstadoByCP all run validarCp before parsing, and most failures come
 * back as false or null rather than as exceptions.
 */
package com.pelraro.validacionescore.validador;

import com.pelraro.validacionescore.beans.Cuentas;
import com.pelraro.validacionescore.beans.DatosToken;
import com.pelraro.validacionescore.beans.KeycloakDatos;
import com.pelraro.validacionescore.beans.LdapDatos;
import com.pelraro.validacionescore.dto.ErrorDTO;
import com.pelraro.validacionescore.response.KeycloakResponse;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.springframework.stereotype.Component;

@Component
public class ValidacionesCore {
	
	/**
	 * Returns true only when strDate parses under the given pattern. Only ParseException is
	 * caught, so a null strDate or a malformed pattern throws to the caller.
	 */
	public Boolean validateDate(String strDate, String formato) {
		SimpleDateFormat sdfrmt = new SimpleDateFormat(formato);
		// With leniency off, out-of-range fields such as month 13 or day 32 fail instead of
		// rolling into the next month. DateFormat.parse still reads only a valid prefix, so
		// trailing text after a well-formed date is accepted.
		sdfrmt.setLenient(false);
		
		try {
			sdfrmt.parse(strDate);
		} catch(ParseException e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reorders a 10-character year-first string by fixed positions: year from 0-3, month from 5-6,
	 * day from 8-9. For example "AAAA-MM-DD" becomes "DD-MM-AAAA". The separators at 4 and 7 are
	 * not checked, and null or any other length gives null.
	 */
	public String convertirYYYYMMDDToDDMMYYYY(String fecha) {
		String fechaNew = null;
		if(fecha != null && fecha.length() == 10) {
			String anio = fecha.substring(0, 4);
			String mes = fecha.substring(5, 7);
			String dia = fecha.substring(8, 10);
			fechaNew = dia + "-" + mes + "-" + anio;
		}
		return fechaNew;
	}
	
	/**
	 * Keeps the first 10 characters of a 19-character value, for example the date part of a
	 * "yyyy-MM-dd HH:mm:ss" timestamp. Null or any other length gives null.
	 */
	public String convertirYYYYMMDD(String fecha) {
		String fechaNew = null;
		if(fecha != null && fecha.length() == 19) {
			fechaNew = fecha.substring(0, 10);
		}
		return fechaNew;
	}
	
	public String convertirDDMMYYYYToYYYYMMDD(String fecha) {
		String fechaNew = null;
		if(fecha != null && !"".equals(fecha) && fecha.length() == 10) {
			// Slashes are turned into hyphens first, so "DD/MM/AAAA" and "DD-MM-AAAA" both come
			// out as "AAAA-MM-DD".
			fecha = fecha.replace("/", "-");
			
			// The first hyphen must come before index 4, which means a day-first string. A
			// year-first string has its hyphen at index 4 and gets null. A string with no hyphen
			// gives -1, so it also passes and is sliced by position.
			if (fecha.indexOf("-") < 4) {
				String anio = fecha.substring(6, 10);
				String mes = fecha.substring(3, 5);
				String dia = fecha.substring(0, 2);
				fechaNew = anio + "-" + mes + "-" + dia;
			}
		}
		return fechaNew;
	}
	
	/**
	 * Splits a compact 8-character "AAAAMMDD" value and rejoins it day-first with the caller's
	 * separator. With "/" the result is "DD/MM/AAAA". Null, empty or any other length gives null.
	 */
	public String convertirYYYYMMddToDDMMYYYYSlash(String fecha, String separator) {
		String fechaNew = null;
		if(fecha != null && !"".equals(fecha) && fecha.length() == 8) {
			String anio = fecha.substring(0, 4);
			String mes = fecha.substring(4, 6);
			String dia = fecha.substring(6, 8);
			fechaNew = dia + separator + mes + separator + anio;
		}
		return fechaNew;
	}
	
	/**
	 * Swaps between day-first and year-first order and keeps the original separator. "DD-MM-AAAA"
	 * becomes "AAAA-MM-DD", and "AAAA/MM/DD" becomes "DD/MM/AAAA".
	 */
	public String convertirStringToStringFormatoInverso(String fecha) {
		String dia = "";
		String mes = "";
		String anio = "";
		
	   try {
		   if(fecha != null){				
				// A '-' or '/' at index 2 marks day-first input. Anything else is assumed to be
				// year-first, and whatever character sits at index 4 is copied as the separator.
				if((fecha.substring(2, 3).contains("-") || fecha.substring(2, 3).contains("/")) && fecha.length() >= 10) {
					final String guionOrSlash = fecha.substring(2, 3);
					dia = fecha.substring(0, 2);
					mes = fecha.substring(3, 5);
					anio = fecha.substring(6, 10);
					fecha = anio + guionOrSlash + mes + guionOrSlash + dia;
					
				}else {
					final String guionOrSlash = fecha.substring(4, 5);
					anio = fecha.substring(0, 4);
					mes = fecha.substring(5, 7);
					dia = fecha.substring(8, 10);
					fecha = dia + guionOrSlash + mes + guionOrSlash + anio;
				}
			}

	   } catch (final Exception e) {
		   // fecha is reassigned only after every substring succeeds. When a short string makes
		   // substring throw, the caller gets the input back unchanged and a stack trace is
		   // printed.
		   e.printStackTrace();
	   }
	   return fecha;
	}
	
	/**
	 * Picks the pattern from where the separator sits. A separator at index 2 selects a day-first
	 * pattern and one at index 4 selects a year-first pattern, in each case with '-' or '/'.
	 * Parsing is lenient here, unlike validateDate, so day 32 rolls into the following month. Any
	 * exception, including from strings shorter than five characters, is printed and null is
	 * returned.
	 */
	public Date convertirStringToDate(String fecha) {
		Date fechaDate = null;
		String formato = null;
		
	   try {
		   if(fecha != null){
				if(fecha.substring(2, 3).contains("-") || fecha.substring(2, 3).contains("/")) {
					if(fecha.substring(2, 3).contains("-"))
						formato = "dd-MM-yyyy";
					else
						formato = "dd/MM/yyyy";
				}else if(fecha.substring(4, 5).contains("-") || fecha.substring(4, 5).contains("/")){
					if(fecha.substring(4, 5).contains("-"))
						formato = "yyyy-MM-dd";
					else
						formato = "yyyy/MM/dd";
				}
				
				// formato stays null when neither index holds a separator, so the method returns
				// null without parsing.
				if(formato != null) {
					final SimpleDateFormat formatoFecha = new SimpleDateFormat(formato);
					fechaDate = formatoFecha.parse(fecha); 
				}
					
			}

	   } catch (final Exception e) {
		   e.printStackTrace();
	   }
	   return fechaDate;
	}
	
	/**
	 * Formats as "dd-MM-yyyy" in the default time zone. A null date gives null.
	 */
	public String convertirDateToStringDDMMYYYY(Date fecha) {
		String fechaddMMyyyy = null;
		final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
		if(fecha != null)
			fechaddMMyyyy = formato.format(fecha); 
		
		return fechaddMMyyyy;
	}
	
	/**
	 * For the four known hyphen and slash patterns, the position of the separator is checked
	 * before a strict parse. Every other pattern is only strict-parsed. Parse failures print a
	 * stack trace and give false. A null fecha or formato throws, because both are dereferenced
	 * before any check.
	 */
	public Boolean validarFechaFormato(String fecha, String formato) {
		Boolean isValid = false;


		// This branch is entered only when fecha itself contains a hyphen. If the inner position
		// checks fail, no parse runs and the result stays false.
		if((formato.equals("yyyy-MM-dd") || formato.equals("dd-MM-yyyy")) && (fecha.contains("-") && formato.contains("-"))) {
			// indexOf("-") > 3 requires at least four characters before the first hyphen. A
			// day-first string such as "DD-MM-AAAA" has its hyphen at 2, so it is rejected here.
			if (formato.equals("yyyy-MM-dd") && fecha.indexOf("-") > 3) {
				try {
					final SimpleDateFormat format = new SimpleDateFormat(formato);
					format.setLenient(false);
					format.parse(fecha);
					isValid = true;
				} catch (final ParseException e) {
					e.printStackTrace();
				}
			} else if(formato.equals("dd-MM-yyyy") && fecha.startsWith("-", 2)){
				try {
					final SimpleDateFormat format = new SimpleDateFormat(formato);
					format.setLenient(false);
					format.parse(fecha);
					isValid = true;
				} catch (final ParseException e) {
					e.printStackTrace();
				}
			}
		} else if((formato.equals("yyyy/MM/dd") || formato.equals("dd/MM/yyyy")) && (fecha.contains("/") && formato.contains("/"))) {
			if (formato.equals("yyyy/MM/dd") && fecha.indexOf("/") > 3) {
				try {
					final SimpleDateFormat format = new SimpleDateFormat(formato);
					format.setLenient(false);
					format.parse(fecha);
					isValid = true;
				} catch (final ParseException e) {
					e.printStackTrace();
				}
			} else if(formato.equals("dd/MM/yyyy") && fecha.startsWith("/", 2)){
				try {
					final SimpleDateFormat format = new SimpleDateFormat(formato);
					format.setLenient(false);
					format.parse(fecha);
					isValid = true;
				} catch (final ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				final SimpleDateFormat format = new SimpleDateFormat(formato);
				format.setLenient(false);
				format.parse(fecha);
				isValid = true;
			} catch (final ParseException e) {
				e.printStackTrace();
			}
		}
		
		return isValid;
	}
	
	/**
	 * Accepts only 24-hour "HH:mm:ss" with three two-character parts: hours 0-23, minutes 0-59,
	 * seconds 0-59. "23:59:59" passes and "24:00:00" fails. A non-numeric part makes
	 * Integer.valueOf throw, which is caught and gives false.
	 */
	public Boolean validarHorasFormato(String time) {
		Boolean isValid = false;
		
		if(time != null && time.length() == 8) {
			  String[] splitString = time.split(":");
			  if(splitString.length == 3) {
				  try {
					  if(splitString[0].length() == 2 && Integer.valueOf(splitString[0]) <= 23 && Integer.valueOf(splitString[0]) >= 0 &&
						splitString[1].length() == 2 && Integer.valueOf(splitString[1]) <= 59 && Integer.valueOf(splitString[1]) >= 0 &&
						splitString[2].length() == 2 && Integer.valueOf(splitString[2]) <= 59 && Integer.valueOf(splitString[2]) >= 0)
							isValid = true;
				  }catch(Exception e) {
					  System.out.println("No es un numero validarHorasFormato: " + e.getMessage());
				  }
			  }

		}
		
		return isValid;
	}
	
	/**
	 * format always returns a string, so the result is true whenever both arguments are non-null
	 * and SimpleDateFormat accepts the pattern. A malformed pattern makes the constructor throw
	 * IllegalArgumentException, which is not caught here.
	 */
	public Boolean validarFechaFormato(Date fecha, String formato) {
		Boolean isValid = false;
		if(fecha != null && formato != null){
			
			final SimpleDateFormat format = new SimpleDateFormat(formato);
			final String fechaString = format.format(fecha);
			if (fechaString != null)
				isValid = true;
		}
		return isValid;
	}
	
	/**
	 * Normalizes to NFC, then removes every character that is not an ASCII digit or a space. For
	 * example "12-34 a5" becomes "1234 5". Null gives null.
	 */
	public String sanitizarSoloNumeros(String entrada) {
		String salida = null; 
		final String sFiltro = "[^0-9 ]";
		if (null != entrada) {
			salida = Normalizer.normalize(entrada, Normalizer.Form.NFC).replaceAll(sFiltro,"");
		}
		return salida;
	}
   
	/**
	 * Keeps only ASCII letters and spaces. NFC first composes "e" plus a combining accent into one
	 * "é", and that character is then removed as a whole, so "José 1" becomes "Jos ".
	 */
	public String sanitizarSoloLetras(String entrada){
		String salida = null;
		final String sFiltro = "[^a-zA-Z ]";
		if (null != entrada) {
			salida = Normalizer.normalize(entrada, Normalizer.Form.NFC).replaceAll(sFiltro,"");
		}
		return salida;
	}
	
	/**
	 * Keeps ASCII letters, digits and spaces, after NFC normalization. Null gives null.
	 */
	public String sanitizarLetrasNumeros(String entrada) {
		String salida = null;
		final String sFiltro = "[^0-9a-zA-Z ]";
		if (null != entrada) {
			salida =Normalizer.normalize(entrada, Normalizer.Form.NFC).replaceAll(sFiltro,"");
		}
		return salida;
	}
	
	/**
	 * The whitelist adds the accented vowels and Ñ in both cases, plus braces, colon, parentheses,
	 * space, comma, slash, apostrophe, double quote and hyphen. The hyphen is last in the class so
	 * it stays literal. NFC makes a decomposed "n" plus tilde arrive as "ñ", which survives the
	 * filter.
	 */
	public String sanitizarLetrasNumCaract (String entrada) {
		String salida = null;
		final String sFiltro = "[^ÁÉÍÓÚÑáéíóúña-zA-Z0-9{}:() ,/'\\\"-]";
		if (null != entrada) {
			salida = Normalizer.normalize(entrada, Normalizer.Form.NFC).replaceAll(sFiltro,"");
		}
		return salida;
	}
	
	/**
	 * True whenever Long.valueOf accepts the text, so signed values such as "-100" and any length
	 * up to the long range pass. A null input also throws NumberFormatException and gives false.
	 */
	public Boolean validarCp(String cp) {
		Boolean mensaje = false;
		try {
			Long.valueOf(cp);
			mensaje = true;
		} catch (NumberFormatException e) {
			mensaje = false;
		}
		
		return mensaje;
	}
	
	/**
	 * The int length is compared with the unboxed Long. A null string or a null length gives
	 * false.
	 */
	public Boolean validarLongitudIgual(String Cadena, Long longitud) {
		Boolean mensaje = false;
		if(Cadena != null && longitud != null && Cadena.length() == longitud)
			mensaje = true;
		else
			mensaje = false;
		
		return mensaje;
	}
	
	/**
	 * Requires 1 to longitud characters, inclusive. An empty string is always false, "abc" with 3
	 * is true, and nulls give false.
	 */
	public Boolean validarLongitudMax(String Cadena, Long longitud) {
		Boolean mensaje = false;
		if(Cadena != null && longitud != null && (Cadena.length() > 0 && Cadena.length() <= longitud))
			mensaje = true;
		else
			mensaje = false;
		
		return mensaje;
	}
	
	/**
	 * Inclusive range on both ends. Any null argument gives false.
	 */
	public boolean validarLongitudMinMax(String Cadena, Long min, Long max) {
		Boolean mensaje = false;
		if(Cadena != null && min != null && max != null && (Cadena.length() >= min && Cadena.length() <= max))
			mensaje = true;
		else
			mensaje = false;
		
		return mensaje;
	}
	
	/**
	 * A null texto returns aceptaVacios. A non-null texto, including "", must have a length within
	 * min..max inclusive, so "" with min 1 fails even when aceptaVacios is true. Non-null text
	 * with a null bound gives false.
	 */
	public boolean validarTexto(String texto,Long min, Long max, boolean aceptaVacios) {
		boolean mensaje;
		
		if(texto != null){
			if(min != null && max != null && (texto.length() >= min && texto.length() <= max))
				mensaje = true;
			else
				mensaje = false;
		} else if(!aceptaVacios){
			mensaje = false;
		}else{
			mensaje = true;
		}
		
		return mensaje;
	}
	
	/**
	 * Realiza la validacion del string usando la expresion regular.
	 */
	public List<ErrorDTO> validarTextoExpReg(String texto, String nombreCampo, long min, long max, boolean aceptaVacios, String expReg) {
		// Errors accumulate in this list, which is returned even when empty and is never null. The
		// format and length checks run independently, so one value can produce both errors. The
		// empty string is not null, so it is checked rather than reported as required.
		List<ErrorDTO> errores = new ArrayList<>();
		
		if (texto != null) {
			if(!validaExpresionReg(texto,expReg)){
				errores.add(new ErrorDTO(nombreCampo, "El formato del campo es incorrecto"));
			}
			
			if (texto.length() < min || texto.length() > max) {
				errores.add(new ErrorDTO(nombreCampo, "El campo no cumple con la longitud permitida."));
			}
			
		} else if (!aceptaVacios) {
			errores.add(new ErrorDTO(nombreCampo, "El campo es requerido."));
		}
		
		return errores;
	}
	
	/**
	 * Valida el String usando una expresion regular.
	 */
	public boolean validaExpresionReg(String texto, String expReg) {
		// The pattern is compiled on every call, and a bad expReg throws PatternSyntaxException to
		// the caller.
		final Pattern p = Pattern.compile(expReg);
		final Matcher m = p.matcher(texto);
		
		// matches() demands that the whole text fit the expression, unlike find(), which would
		// accept a matching substring.
		return m.matches();
	}
	
	/**
	 * Trims the state code, ignores its case, and checks the postal code against that code's
	 * range. Bounds are exclusive, so "AGS" accepts 20000-20999: "20150" with " ags " is true, and
	 * "21000" is false. Unknown codes give false, while "DF" and "CDMX" share 1000-16999.
	 */
	public boolean analizeCodigoPostal (String szip, String edocve) {
		boolean valid = false;
		 
		if((szip != null) && (edocve != null) && validarCp(szip)) {
			String _estado = edocve.trim();		
			// validarCp has already rejected non-numeric text. Leading zeros are dropped, so
			// "01000" becomes 1000 and passes for "DF". A numeric string beyond the int range
			// still makes parseInt throw NumberFormatException to the caller.
			int izip= Integer.parseInt(szip);
			
			if (_estado.equalsIgnoreCase("AGS") && izip>19999 && izip<21000) {
				valid = true;
			} else if (_estado.equalsIgnoreCase("BC") && izip>20999 && izip<23000) {
				valid = true;
			} else if (_estado.equalsIgnoreCase("BCS") && izip>22999 && izip<24000) {
				valid = true;
			} else if (_estado.equalsIgnoreCase("CAMP") && izip>23999 && izip<25000) {
				valid = true;
			} else if (_estado.equalsIgnoreCase("COAH") && izip>24999 && izip<28000) {
				valid = true;
			} else if (_estado.equalsIgnoreCase("COL") && izip>27999 && izip<29000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("CHIS") && izip>28999 && izip<31000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("CHIH") && izip>30999 && izip<34000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("DF") && izip>999 && izip<17000) {
				valid = true;
			}else  if (_estado.equalsIgnoreCase("CDMX") && izip>999 && izip<17000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("DGO") && izip>33999 && izip<36000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("GTO") && izip>35999 && izip<39000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("GRO") && izip>38999  && izip<42000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("HGO") && izip>41999 && izip<44000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("JAL") && izip>43999 && izip<50000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("MEX") && izip>49999 && izip<58000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("MICH") && izip>57999 && izip<62000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("MOR") && izip>61999 && izip<63000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("NAY") && izip>62999 && izip<64000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("NL") && izip>63999 && izip<68000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("OAX") && izip>67999 && izip<72000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("PUE") && izip>71999 && izip<76000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("QRO") && izip>75999 && izip<77000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("QROO") && izip>76999 && izip<78000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("SLP") && izip>77999 && izip<80000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("SIN") && izip>79999 && izip<83000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("SON") && izip>82999 && izip<86000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("TAB") && izip>85999 && izip<87000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("TAMP") && izip>86999 && izip<90000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("TLAX") && izip>89999 && izip<91000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("VER") && izip>90999 && izip<97000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("YUC") && izip>96999 && izip<98000) {
				valid = true;
			}else if (_estado.equalsIgnoreCase("ZAC") && izip>97999 && izip<100000) {
				valid = true;
			}else {
				valid = false;
			}
		}
		return valid;
	}
	
	/**
	 * After trimming and ignoring case, accepts the codes in this chain, which include the short
	 * forms BCN, CAM, COA, CHS, CHI, EM, QR, TAM and TLA. CHIS and TLAX are absent, so those
	 * return false here while validarEstado accepts them. Null gives false.
	 */
	public Boolean validarEstadoPM(String edocve) {
		Boolean isValid = false;

		
		if(edocve != null) {
			edocve = edocve.trim();
			  
			if(edocve.equalsIgnoreCase("AGS")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("BCN")) {
				isValid = true;
			}
			else if (edocve.equalsIgnoreCase("BC") ) {
				isValid = true;
			}
			 else if(edocve.equalsIgnoreCase("BCS")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("CAM")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("CAMP")) {
			isValid = true;
			}
			else if(edocve.equalsIgnoreCase("COA")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("COAH")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("COL")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("CHS")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("CHIH")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("CHI")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("DF")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("CDMX")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("DGO")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("GTO")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("GRO")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("HGO")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("JAL")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("EM")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("MEX")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("MICH")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("MOR")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("NAY")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("NL")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("OAX")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("PUE")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("QRO")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("QROO")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("QR")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("SLP")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("SIN")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("SON")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("TAB")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("TAM")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("TAMP")) {
				isValid = true;
			}
			else if(edocve.equalsIgnoreCase("TLA")) {
			 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("VER")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("YUC")) {
				 isValid = true;
			}
			else if(edocve.equalsIgnoreCase("ZAC")) {
			 isValid = true;
			}
			
			else if(edocve.equalsIgnoreCase("CDMX")) {
				isValid = true;
			}
		 }
		 
		
		return isValid;
	}
	
	/**
	 * Accepts, after trimming and ignoring case, exactly the long-form codes that
	 * analizeCodigoPostal checks. Short forms such as BCN or EM give false, as does null.
	 */
	public Boolean validarEstado(String edocve) {
		Boolean isValid = false;
		
		if(edocve != null) {
			edocve = edocve.trim();
			 if (edocve.equalsIgnoreCase("AGS")) {
			  isValid = true;
			 }
			 else if (edocve.equalsIgnoreCase("BC") ) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("BCS")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("CAMP")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("COAH")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("COL")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("CHIS")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("CHIH")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("DF")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("DGO")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("GTO")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("GRO")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("HGO")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("JAL")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("MEX")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("MICH")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("MOR")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("NAY")) {
			  isValid = true;
			 } 
			 else if(edocve.equalsIgnoreCase("NL")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("OAX")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("PUE")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("QRO")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("QROO")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("SLP")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("SIN")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("SON")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("TAB")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("TAMP")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("TLAX")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("VER")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("YUC")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("ZAC")) {
			  isValid = true;
			 }
			 else if(edocve.equalsIgnoreCase("CDMX")) {
				  isValid = true;
			}
		}
		
		
		 return isValid;
	}
	
	/**
	 * Maps short forms to long ones: BCN to BC, CAM to CAMP, COA to COAH, CHS to CHIS, CHI to
	 * CHIH, EM to MEX, QR to QROO, TAM to TAMP and TLA to TLAX. Other listed codes come back
	 * uppercased, so "ags" gives "AGS", and every mapped value is one validarEstado accepts.
	 * Unlisted input is returned as given, untrimmed and with its case kept. estado must be
	 * non-null.
	 */
	public String changeEstadoCDC(String estado) {
	
		if(estado.equalsIgnoreCase("AGS")) {
			estado = "AGS";
		} 
		else if(estado.equalsIgnoreCase("BCN")) {
			estado = "BC";
		} 
		else if(estado.equalsIgnoreCase("BCS")) {
			estado = "BCS";
		} 
		else if(estado.equalsIgnoreCase("CAM")) {
			estado = "CAMP";
		} 
		else if(estado.equalsIgnoreCase("COA")) {
			estado = "COAH";
		} 
		else if(estado.equalsIgnoreCase("COL")) {
			estado = "COL";
		} 
		else if(estado.equalsIgnoreCase("CHS")) {
			estado = "CHIS";
		} 
		else if(estado.equalsIgnoreCase("CHI")) {
			estado = "CHIH";
		} 
		else if(estado.equalsIgnoreCase("DF")) {
			estado = "DF";
		} 
		else if(estado.equalsIgnoreCase("CDMX")) {
			estado = "CDMX";
		} 
		else if(estado.equalsIgnoreCase("DGO")) {
			estado = "DGO";
		} 
		else if(estado.equalsIgnoreCase("GTO")) {
			estado = "GTO";
		} 
		else if(estado.equalsIgnoreCase("GRO")) {
			estado = "GRO";
		} 
		else if(estado.equalsIgnoreCase("HGO")) {
			estado = "HGO";
		} 
		else if(estado.equalsIgnoreCase("JAL")) {
			estado = "JAL";
		} 
		else if(estado.equalsIgnoreCase("EM")) {
			estado = "MEX";
		} 
		else if(estado.equalsIgnoreCase("MICH")) {
			estado = "MICH";
		} 
		else if(estado.equalsIgnoreCase("MOR")) {
			estado = "MOR";
		} 
		else if(estado.equalsIgnoreCase("NAY")) {
			estado = "NAY";
		} 
		else if(estado.equalsIgnoreCase("NL")) {
			estado = "NL";
		} 
		else if(estado.equalsIgnoreCase("OAX")) {
			estado = "OAX";
		} 
		else if(estado.equalsIgnoreCase("PUE")) {
			estado = "PUE";
		} 
		else if(estado.equalsIgnoreCase("QRO")) {
			estado = "QRO";
		} 
		else if(estado.equalsIgnoreCase("QR")) {
			estado = "QROO";
		} 
		else if(estado.equalsIgnoreCase("SLP")) {
			estado = "SLP";
		} 
		else if(estado.equalsIgnoreCase("SIN")) {
			estado = "SIN";
		} 
		else if(estado.equalsIgnoreCase("SON")) {
			estado = "SON";
		} 
		else if(estado.equalsIgnoreCase("TAB")) {
			estado = "TAB";
		} 
		else if(estado.equalsIgnoreCase("TAM")) {
			estado = "TAMP";
		} 
		else if(estado.equalsIgnoreCase("TLA")) {
			estado = "TLAX";
		} 
		else if(estado.equalsIgnoreCase("VER")) {
			estado = "VER";
		} 
		else if(estado.equalsIgnoreCase("YUC")) {
			estado = "YUC";
		} 
		else if(estado.equalsIgnoreCase("ZAC")) {
			estado = "ZAC";
		}
		
		return estado;
	}
	
	/**
	 * Same exclusive ranges as analizeCodigoPostal, but each short form shares the range of its
	 * long form. For example, "CHS" and "CHIS" both accept 29000-30999, and "CHI" and "CHIH" both
	 * accept 31000-33999. "TLAX" is not in this chain and gives false.
	 */
	public boolean analizeCodigoPostalPM (String szip, String edocve) {
		boolean valid = false;
		if((szip != null) && (edocve != null) && validarCp(szip)) {
			String _estado = edocve.trim();		
			int izip= Integer.parseInt(szip);
			if (_estado.equalsIgnoreCase("AGS") && izip>19999 && izip<21000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("BCN") && izip>20999 && izip<23000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("BC") && izip>20999 && izip<23000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("BCS") && izip>22999 && izip<24000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("CAM") && izip>23999 && izip<25000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("CAMP") && izip>23999 && izip<25000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("COA") && izip>24999 && izip<28000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("COAH") && izip>24999 && izip<28000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("COL") && izip>27999 && izip<29000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("CHS") && izip>28999 && izip<31000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("CHIH") && izip>30999 && izip<34000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("CHI") && izip>30999 && izip<34000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("CHIS") && izip>28999 && izip<31000) {
				valid = true;
			}	
			else if (_estado.equalsIgnoreCase("DF") && izip>999 && izip<17000) {
				valid = true;
			}
			else  if (_estado.equalsIgnoreCase("CDMX") && izip>999 && izip<17000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("DGO") && izip>33999 && izip<36000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("GTO") && izip>35999 && izip<39000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("GRO") && izip>38999  && izip<42000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("HGO") && izip>41999 && izip<44000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("JAL") && izip>43999 && izip<50000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("EM") && izip>49999 && izip<58000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("MEX") && izip>49999 && izip<58000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("MICH") &&  izip>57999 && izip<62000) {
				valid = true;
			}
			
			else if (_estado.equalsIgnoreCase("MOR") && izip>61999 && izip<63000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("NAY") && izip>62999 && izip<64000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("NL") && izip>63999 && izip<68000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("OAX") && izip>67999 && izip<72000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("PUE")  && izip>71999 && izip<76000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("QRO") && izip>75999 && izip<77000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("QR") && izip>76999 && izip<78000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("QROO") && izip>76999 && izip<78000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("SLP") && izip>77999 && izip<80000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("SIN") && izip>79999 && izip<83000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("SON") && izip>82999 && izip<86000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("TAB") && izip>85999 && izip<87000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("TAMP") && izip>86999 && izip<90000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("TAM") && izip>86999 && izip<90000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("TLA") && izip>89999 && izip<91000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("VER") && izip>90999 && izip<97000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("YUC") && izip>96999 && izip<98000) {
				valid = true;
			}
			else if (_estado.equalsIgnoreCase("ZAC") && izip>97999 && izip<100000) {
				valid = true;
			}	
			else {
				valid = false;
			}
		}
		 
		
		return valid;
	}
	
	public Boolean validarCorreo(String email) {
		Boolean mensaje = false;

		if(email != null) {
			final Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
			final Matcher matcher = pattern.matcher(email);
			if (matcher.find()) {
				mensaje = true;
			}
		}
		
		
		return mensaje;
	}
	
	/**
	 * Lenient parse with the caller's pattern. ParseException is printed and gives null, while a
	 * malformed pattern throws IllegalArgumentException to the caller.
	 */
	public Date convertirStringToDate(String fecha, String formato) {
		Date fechaDate = null;
		try {
			if(fecha != null && formato != null) {
				final SimpleDateFormat formatoFecha = new SimpleDateFormat(formato);
				fechaDate = formatoFecha.parse(fecha); 
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return fechaDate;
	}
	
	/**
	 * Formats with the caller's pattern in the default time zone. A null in either argument gives
	 * null.
	 */
	public String convertirDateToString(Date fecha, String formato) {
		String fechaString = null;
		if(fecha != null && formato != null) {
			final SimpleDateFormat formatoFecha = new SimpleDateFormat(formato);
			fechaString = formatoFecha.format(fecha);
		}
		return fechaString;
	}
	
	/**
	 * Strictly before the current instant. A date equal to now gives false, as does null.
	 */
	public boolean validarMenorFechaActual(Date fecha) {
		boolean result = false;
		if(fecha != null)
			result = (new Date()).after(fecha);
		return result;
	}
	
	/**
	 * Strictly after the current instant. Null gives false.
	 */
	public boolean validarMayorFechaActual(Date fecha) {
		boolean result = false;
		if(fecha != null)
			result = fecha.after(new Date());
		return result;
	}
	
	public Boolean validarCurp(String curp) {
		Boolean mensaje = false;
		String sFiltro = null;

		if(curp != null && curp.length() == 18) {
			// Uppercase only. The layout is four letters with the second a vowel or X, then six
			// digits with month 01-12 and day 01-31, then H or M, a two-letter code from the list,
			// three consonants, one letter or digit, and trailing digits. That is 17 fixed
			// characters, so the length of 18 leaves exactly one final digit. The day is not
			// checked against the month.
			sFiltro = "^([A-Z][AEIOUX][A-Z]{2}\\d{2}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])[HM](?:AS|B[CS]|C[CLMSH]|D[FG]|G[TR]|HG|JC|M[CNS]|N[ETL]|OC|PL|Q[TR]|S[PLR]|T[CSL]|VZ|YN|ZS)[B-DF-HJ-NP-TV-Z]{3}[A-Z\\d])(\\d)+$";
			Pattern patron = Pattern.compile(sFiltro); 
			
			if(patron.matcher(curp).matches())
				mensaje = true;
		}
		
		return mensaje;
	}
	
	public Boolean validarRfc(String rfc) {
		Boolean mensaje = false;
		String sFiltro = null;

		if(rfc != null && (rfc.length() == 10 || rfc.length() == 13)) {
			// Three or four letters from the class, six digits, then an optional three
			// alphanumerics. The length guard admits only 10 (four letters and six digits) or 13
			// (four, six and three), so the three-letter forms of 9 or 12 characters are rejected.
			sFiltro = "^[A-ZÑ&]{3,4}\\d{6}(?:[A-Z\\d]{3})?$";
			Pattern patron = Pattern.compile(sFiltro); 
			
			if(patron.matcher(rfc).matches())
				mensaje = true;
		}
		
		return mensaje;
	}
	
	public Boolean validarRfcPM(String rfc) {
		Boolean mensaje = false;
		String sFiltro = null;
		if(rfc != null && (rfc.length() >= 10 && rfc.length() <= 13)) {
			// The month must be 01-12 and the day 01-31, followed by two alphanumerics and a final
			// 'A' or digit, which gives 12 or 13 characters. Lengths 10 and 11 pass the guard but
			// cannot match. The optional outer group would match empty text, but the guard
			// excludes it.
			sFiltro = "^([A-ZÑ\\x26]{3,4}([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1])([A-Z]|[0-9]){2}([A]|[0-9]){1})?$";
			Pattern patron = Pattern.compile(sFiltro); 
			
			if(patron.matcher(rfc).matches())
				mensaje = true;
		}
		
		return mensaje;
	}
	
	/**
	 * Same acceptance rule as validarCp, signed values and null included, but a failure prints a
	 * stack trace.
	 */
	public Boolean validarNumero(String numero) {
		Boolean mensaje = false;
		try {
			Long.valueOf(numero);
			mensaje = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return mensaje;
	}
	
	public Boolean validarPais(String pais) {
		Boolean isValid = false;
		if(pais != null) {
			// Only "MX" is accepted, after trimming and ignoring case. Null gives false.
			pais = pais.trim();
			 if (pais.equalsIgnoreCase("MX")) {
			  isValid = true;
			 }
		}
		
		return isValid;
	}
	
	/**
	 * A negative dias subtracts. Calendar rolls months and years across boundaries in the default
	 * time zone. intValue narrows dias to int, so values outside the int range wrap.
	 */
	public Date addOrSubstractDiasFecha(Date fecha, Long dias) {
		Date fechaFinal = null;
		
		if(fecha != null && dias != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(fecha);
			c.add(Calendar.DATE, dias.intValue());
			fechaFinal = c.getTime();
		}
		return fechaFinal;
	}
	
	
	public String obtieneToken(List<String> authorization) {
		String token = null;
		
		  // Only the first header value is read, and its "Bearer " prefix is case-sensitive and
		  // includes the space. "Bearer " alone gives an empty token, and any other first value
		  // gives null.
		  if (authorization!=null && !authorization.isEmpty() && authorization.get(0).startsWith("Bearer ")) {
		   token = authorization.get(0).substring("Bearer ".length());
		  }
		
		return token;
	}
	
	
	/**
	 * Reads only the middle dot-separated segment of the token and ignores the header and
	 * signature segments. A token without a dot throws ArrayIndexOutOfBoundsException. The decoded
	 * bytes become a String in the platform charset, Gson maps the JSON into DatosToken, and four
	 * of its values are copied into the returned LdapDatos.
	 */
	public LdapDatos getDatosToken(String jwtToken) {
		
		LdapDatos ldapDatos= new LdapDatos();
		
		String[] split_string = jwtToken.split("\\.");
		
		String base64EncodedBody = split_string[1];
		
		// Base64(true) sets URL-safe mode, matching the base64url alphabet that JWT segments use.
		Base64 base64Url = new Base64(true);
		
		String body = new String(base64Url.decode(base64EncodedBody));

		Gson gson = new Gson();

		DatosToken dt = gson.fromJson(body, DatosToken.class);
		
		ldapDatos.setNumUserId(String.valueOf(dt.getId()));
		ldapDatos.setSurnames(String.valueOf(dt.getSub()));
		ldapDatos.setPermissions(dt.getPermissions());
		ldapDatos.setNumLenderFather(dt.getLender());
		
		return ldapDatos;
	}
	
	/**
	 * Same payload decoding as getDatosToken, but Gson maps straight into KeycloakDatos. JSON keys
	 * that match no field are ignored, and fields with no key keep their default values.
	 */
	public KeycloakDatos getDatosTokenK(String jwtToken) {
		
		String[] split_string = jwtToken.split("\\.");
		
		String base64EncodedBody = split_string[1];
		
		Base64 base64Url = new Base64(true);
		
		String body = new String(base64Url.decode(base64EncodedBody));

		Gson gson = new Gson();

		KeycloakDatos dt = gson.fromJson(body, KeycloakDatos.class);
		
		return dt;
	}
	
	/**
	 * Same payload decoding, but the result is a KeycloakResponse, so one token can be read into
	 * either bean shape.
	 */
	public KeycloakResponse getDatosJWTKeycloak(String jwtToken) {
		String[] split_string = jwtToken.split("\\.");
		
		String base64EncodedBody = split_string[1];
		
		Base64 base64Url = new Base64(true);
		
		String body = new String(base64Url.decode(base64EncodedBody));

		Gson gson = new Gson();

		KeycloakResponse dt = gson.fromJson(body, KeycloakResponse.class);
		
		return dt;
	}
	
	/**
	 * Returns the last '/'-separated segment, so ".../realms/abc" gives "abc". split drops
	 * trailing empty strings, so ".../abc/" also gives "abc", and "///" gives an empty array and
	 * therefore null.
	 */
	public String getReino(String ruta) {
		String reino = null;
		
		if(ruta != null && !"".equals(ruta)) {
			String[] split = ruta.split("/");
			
			if(split != null && split.length > 0)
				reino = split[split.length -1];
		}
		
		return reino;
	}
	
	public String getUrlKeycloak(String url, String reino) {
		// String.replace substitutes every literal "{{reino}}" occurrence, with no regex involved.
		url = url.replace("{{reino}}", reino);
		return url;
	}
	
	/**
	 * Branch order matters. The first branch ignores nperscve, so no score with credits gives "1"
	 * even when nperscve is null. Any other combination with a null nperscve gives "0". Score
	 * without credits gives "11" and score with credits gives "9". Both Booleans are unboxed, so
	 * they must be non-null.
	 */
	public String getCveRetorno(Long nperscve, Boolean conScore, Boolean tieneCreditos) {
		String cveRetorno = null;
		
		if(!conScore && tieneCreditos) {
			cveRetorno = "1";
		}else if(nperscve != null && !conScore && !tieneCreditos) {
			cveRetorno = "3";
		}else if(nperscve != null && conScore && tieneCreditos) {
			cveRetorno = "9";
		}else if(nperscve != null && conScore && !tieneCreditos) {
			cveRetorno = "11";
		}else {
			cveRetorno = "0";
		}
		
		return cveRetorno;
	}
	
	public String getCveRetornoVantage(String calificacion, String exclusion) {
		String cveRetorno = null;
		// A non-empty calificacion gives "9" and takes priority over exclusion. Otherwise exactly
		// "E1" gives "1", and everything else gives "0".
		if(calificacion != null && !"".equals(calificacion)) {
			cveRetorno = "9";
		}else if(exclusion != null && "E1".equals(exclusion)) {
			cveRetorno = "1";
		}else {
			cveRetorno = "0";
		}
		
		return cveRetorno;
	}
	
	public Boolean tieneCreditos(List<Cuentas> cuentas) {
		Boolean tieneCreditos = false;
		// Only the list's emptiness counts, not what the accounts contain.
		if(cuentas != null && !cuentas.isEmpty())
			tieneCreditos = true;
		
		return tieneCreditos;
	}
	
	/**
	 * The first range that contains the zip wins. 1000-16999 yields "DF", and 17000-19999, values
	 * under 1000 or negative values, and 100000 or more give null. "01000" parses to 1000 and
	 * yields "DF".
	 */
	public String getEstadoByCP(String szip) {
		String estado = null;
		if(szip != null && validarCp(szip)){
			int izip= Integer.parseInt(szip);
			if (izip>19999 && izip<21000) {
				estado = "AGS";
			} else if (izip>20999 && izip<23000) {
				estado = "BC";
			} else if (izip>22999 && izip<24000) {
				estado = "BCS";
			} else if (izip>23999 && izip<25000) {
				estado = "CAMP";
			} else if (izip>24999 && izip<28000) {
				estado = "COAH";
			} else if (izip>27999 && izip<29000) {
				estado = "COL";
			}else if (izip>28999 && izip<31000) {
				estado = "CHIS";
			}else if (izip>30999 && izip<34000) {
				estado = "CHIH";
			}else if (izip>999 && izip<17000) {
				estado = "DF";
			}else if (izip>999 && izip<17000) {
				estado = "CDMX";
			}else if (izip>33999 && izip<36000) {
				estado = "DGO";
			}else if (izip>35999 && izip<39000) {
				estado = "GTO";
			}else if (izip>38999 && izip<42000) {
				estado = "GRO";
			}else if (izip>41999 && izip<44000) {
				estado = "HGO";
			}else if (izip>43999 && izip<50000) {
				estado = "JAL";
			}else if (izip>49999 && izip<58000) {
				estado = "MEX";
			}else if (izip>57999 && izip<62000) {
				estado = "MICH";
			}else if (izip>61999 && izip<63000) {
				estado = "MOR";
			}else if (izip>62999 && izip<64000) {
				estado = "NAY";
			}else if (izip>63999 && izip<68000) {
				estado = "NL";
			}else if (izip>67999 && izip<72000) {
				estado = "OAX";
			}else if (izip>71999 && izip<76000) {
				estado = "PUE";
			}else if (izip>75999 && izip<77000) {
				estado = "QRO";
			}else if (izip>76999 && izip<78000) {
				estado = "QROO";
			}else if (izip>77999 && izip<80000) {
				estado = "SLP";
			}else if (izip>79999 && izip<83000) {
				estado = "SIN";
			}else if (izip>82999 && izip<86000) {
				estado = "SON";
			}else if (izip>85999 && izip<87000) {
				estado = "TAB";
			}else if (izip>86999 && izip<90000) {
				estado = "TAMP";
			}else if (izip>89999 && izip<91000) {
				estado = "TLAX";
			}else if (izip>90999 && izip<97000) {
				estado = "VER";
			}else if (izip>96999 && izip<98000) {
				estado = "YUC";
			}else if (izip>97999 && izip<100000) {
				estado = "ZAC";
			}
		}
		return estado;
	
	}
	
	public Long convertirNumeroLong(String numero) {
		Long numeroConvert = null;
		// Null and "" give null without an attempt. Text is not trimmed, so " 5" fails to parse, a
		// message is printed and null is returned.
		if(numero != null && !"".equals(numero)) {
			try {
				numeroConvert = Long.valueOf(numero);
			} catch (NumberFormatException nfe) {
				System.out.println("Long: No se pudo convertir el numero: " + numero);
			}
		}
		return numeroConvert;
	}
	
	public BigDecimal convertirNumeroBigDecimal(Long numero) {
		BigDecimal numeroConvert = null;
		if(numero != null) {
			try {
				// BigDecimal.valueOf(long) gives an exact value with scale 0. Null gives null.
				numeroConvert = BigDecimal.valueOf(numero);
			} catch (NumberFormatException nfe) {
				System.out.println("BigDecimal: No se pudo convertir el numero: " + numero);
			}
		}
		return numeroConvert;
	}
	
	public BigDecimal convertirNumeroBigDecimal(String numero) {
		BigDecimal numeroConvert = null;
		if(numero != null) {
			try {
				// Accepts decimal and exponent forms, so "1.5E3" becomes 1.5E+3. "" or other
				// unparseable text prints a message and gives null.
				numeroConvert = new BigDecimal(numero);
			} catch (NumberFormatException nfe) {
				System.out.println("BigDecimal: No se pudo convertir el numero: " + numero);
			}
		}
		return numeroConvert;
	}

	public Long convertirNumeroLong(Integer numero) {
		Long numeroConvert = null;
		if(numero != null) {
			try {
				// Widens the int to long. Null gives null.
				numeroConvert = numero.longValue();
			} catch (NumberFormatException nfe) {
				System.out.println("Long: No se pudo convertir el numero: " + numero);
			}
		}
		return numeroConvert;
	}
	
	public String convertirDDMMYYYYToString(String fecha) {
		// "DDMMAAAA" becomes "AAAA-MM-DD". Unlike the earlier converters, other lengths, null or
		// "" are returned unchanged rather than as null.
		if(fecha != null && !"".equals(fecha) && fecha.length() == 8) {
			String dia = fecha.substring(0, 2);
			String mes = fecha.substring(2, 4);
			String anio = fecha.substring(4, 8);
			fecha = anio + "-" + mes + "-" + dia;
		}
		return fecha;
	}
	
	public String convertirYYYYMMToString(String fecha) {
		// "AAAAMM" becomes "AAAA-MM". Any other input is returned as given.
		if(fecha != null && !"".equals(fecha) && fecha.length() == 6) {
			String anio = fecha.substring(0, 4);
			String mes = fecha.substring(4, 6);
			fecha = anio + "-" + mes;
		}
		return fecha;
	}
	
	public Boolean validarTipoPersona(String tipoPersona) {
		Boolean isValid = false;
		String array[] = {"PF", "PM"};
		
		for (String tipo : array) {
			// Case-sensitive exact match against "PF" or "PM". A null tipoPersona never equals
			// either, so it gives false.
			if(tipo.equals(tipoPersona))
				isValid = true;
		}
		
		return isValid;
	}
}
