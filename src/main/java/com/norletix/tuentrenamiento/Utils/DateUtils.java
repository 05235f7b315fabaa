/*
 * Converts between Date values and text in fixed patterns (date-time, date only, time only), and
 * rewrites date strings between yyyy-MM-dd and the weekday form EEEE, dd-MM-yyyy. Each method
 * builds a new SimpleDateFormat per call, so no formatter instance is shared between threads.
 * Parse failures are printed and swallowed: the string methods then return their input unchanged,
 * and the Date methods return the current time.
 */
package com.norletix.tuentrenamiento.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDateTime(Date fecha) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(fecha);
    }

    public static String getDateTimeNoHours(Date fecha) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(fecha);
    }

    public static String getDateTimeHours(Date fecha) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return dateFormat.format(fecha);
    }
    /*
     *Transforma fecha de formato yyyy-MM-dd a Formato EEEE, dd-MM-yyyy
     * */
    public static String getReverseString(String fechaOriginal){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
                Date fecha = dateFormat.parse(fechaOriginal);
                // The same formatter is reused for output after parsing. EEEE writes the weekday
                // name in the default locale's language, so getOriginalString can only read back
                // strings made under the same locale.
                dateFormat.applyPattern("EEEE, dd-MM-yyyy");
                fechaOriginal = dateFormat.format(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            // A return inside finally also discards unchecked exceptions, such as the
            // NullPointerException that parse throws on null input, so a null input comes back as
            // null.
            return fechaOriginal;
        }
    }
    /*
        *Transforma fecha de formato yyyy-MM-dd a dd-MM-yyyy
        * */
    public static String getReverseStringShort(String fechaOriginal){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date fecha = dateFormat.parse(fechaOriginal);
            dateFormat.applyPattern("dd-MM-yyyy");
            fechaOriginal = dateFormat.format(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return fechaOriginal;
        }
    }
    /*
     *Transforma fecha de formato EEEE, dd-MM-yyyy a yyyy-MM-dd
     * */
    public static String getOriginalString(String fechaOriginal){
        // Parsing needs the weekday text in the device's current language. A string written under
        // another locale fails and is returned as given.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd-MM-yyyy");
        try {
            Date fecha = dateFormat.parse(fechaOriginal);
            dateFormat.applyPattern("yyyy-MM-dd");
            fechaOriginal = dateFormat.format(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return fechaOriginal;
        }
    }

    /*
     *Transforma un Sting a Date
     * */
    public static Date convertToDate(String fechaOriginal){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Preset to the current time, so a string that doesn't match the pattern (for example one
        // without the time part) yields now instead of null.
        Date fecha = new Date();
        try {
            fecha = dateFormat.parse(fechaOriginal);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return fecha;
        }
    }
    /*
     *Transforma un Sting con formato corto a Date
     * */
    public static Date convertToDateShortString(String fechaOriginal){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // As in convertToDate, a failed parse leaves this value at the current date and time.
        Date fecha = new Date();
        try {
            fecha = dateFormat.parse(fechaOriginal);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return fecha;
        }
    }


}
