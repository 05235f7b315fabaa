/*
 * Reads and writes int, long and String values in the calling activity's own private preferences
 * (getPreferences), so a value saved from one activity is not seen through another. Keys and
 * default values are passed as resource ids and resolved through the activity. Writes use commit,
 * which saves synchronously before returning.
 */
package com.norletix.tuentrenamiento.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    //Preferencias tipo entero
    public static void guardarPreferenciaInt(Activity activity, int nombrepreferencia, int valor) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The key is the text of the string resource, not the id itself, so renaming that
        // resource's text orphans any stored value.
        editor.putInt(activity.getString(nombrepreferencia), valor);

        // Confirma cambios
        editor.commit();
    }

    public static int obtenerPrerenciaInt(Activity activity, int nombrepreferencia, int defaultvalue) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        // The default here must be an integer resource, read with getInteger.
        int defaultValue = activity.getResources().getInteger(defaultvalue);

        // If the key already holds a non-int value, getInt throws ClassCastException instead of
        // returning the default.
        int valor = sharedPref.getInt(activity.getString(nombrepreferencia), defaultValue);
        return valor;
    }

    //Preferencias tipo long
    public static void guardarPreferenciaLong(Activity activity, int nombrepreferencia, long valor) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(activity.getString(nombrepreferencia), valor);

        // Confirma cambios
        editor.commit();
    }

    public static long obtenerPrerenciaLong(Activity activity, int nombrepreferencia, int defaultvalue) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        // The long default comes from a string resource. Text that isn't a whole number makes the
        // parseLong call below throw NumberFormatException.
        String defaultValoreText = activity.getResources().getString(defaultvalue);

        long defaultValue = Long.parseLong(defaultValoreText);

        long valor = sharedPref.getLong(activity.getString(nombrepreferencia), defaultValue);
        return valor;
    }

    //Preferencias tipo String
    public static void guardarPreferenciaString(Activity activity, int nombrepreferencia, String valor) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(activity.getString(nombrepreferencia), valor);

        // Confirma cambios
        editor.commit();
    }

    public static String obtenerPrerenciaString(Activity activity, int nombrepreferencia, int defaultvalue) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        String defaultValue = activity.getResources().getString(defaultvalue);

        String valor = sharedPref.getString(activity.getString(nombrepreferencia), defaultValue);
        return valor;
    }

    //Borrar Preferencia
    public static void borrarValor(Activity activity, String nombre){
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Unlike the other methods, this one takes the literal key, not a resource id. Callers
        // must pass the resolved text (for example activity.getString(id)), or nothing is removed.
        editor.remove(nombre);

        //Confirma cambios
        editor.commit();
    }
    public static boolean ExisteValor(Activity activity, int nombre){
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        String nombreString = activity.getResources().getString(nombre);
        // contains is true whatever type is stored under the key, so a true result doesn't
        // guarantee that the typed getters above will succeed.
        return sharedPref.contains(nombreString);

    }
}
