/*
 * Holds static constants only: dialog answer codes, movement registration codes, relative image
 * folder paths, and numeric and locale settings. It declares no instance members or methods even
 * though it extends Activity.
 */
package com.norletix.tuentrenamiento.Utils;

import android.app.Activity;

/*
 * Clase general donde meteremos variable de uso global
 * */
public class Constantes extends Activity {

    //Store identificador BD
    public static final int ERROR_BD_REQUEST = 100;

    //Constantes de Dialogos SiNo
    public static final int DIALOG_SINO_REQUEST_SI = 1;
    /**
     * Paired with DIALOG_SINO_REQUEST_SI. UIUtils.MostrarDialogoSiNO stores one of the two as the
     * user's answer, so the two values must stay distinct.
     */
    public static final int DIALOG_SINO_REQUEST_NO = -1;

    //Codigos Movimientos
    public static final int REGISTRAR_REPETICIONES = 1;
    public static final int REGISTRAR_TIEMPO = 2;

    public static final String CARPETA_IMAGEN_ESCALADA = "tuentrenamiento/evolucionimgescalada";
    public static final String CARPETA_IMAGEN_FULL_SIZE = "tuentrenamiento/evolucion";
    public static final String CARPETA_IMAGEN_THUMBNAIL = "tuentrenamiento/evolucionthumbnails";
    public static final String CARPETA_IMAGEN_TUSEJERCICIOS = "tuentrenamiento/tusejercicios";
    /**
     * Resolves to "tuentrenamiento/tusejercicios/temp", so this folder always sits inside
     * CARPETA_IMAGEN_TUSEJERCICIOS and follows it if that path changes.
     */
    public static final String CARPETA_IMAGEN_TUSEJERCICIOS_TEMP = CARPETA_IMAGEN_TUSEJERCICIOS + "/temp";


    public static final int TIEMPO_EN_SEGUNDOS_PARA_BORRAR_ID_DIA_SHAREDPREFERENCIA = 10800; //3h
    public static final int NUMERO_REGISTROS_HISTORICO = 10;
    public static final String CODIGO_PAIS_EN_US = "en-US";
    public static final int CLICKS_TO_SHOW_INTERSTITIAL = 20;
    public static final int CLICKS_STARTAPP_TO_SHOW_INTERSTITIAL = 18;
    public static final int IDMINIMA_PARA_TUSEJERCICIOS = 10000;
    public static final String CODIGO_PAIS_PREDETERMINADO = "es-ES";



}
