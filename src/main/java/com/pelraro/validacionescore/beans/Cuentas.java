package com.pelraro.validacionescore.beans;

/**
 * Cuenta de credito del reporte; tieneCreditos solo cuenta los elementos de la lista.
 */
public class Cuentas {
}
