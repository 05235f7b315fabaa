package com.norletix.tuentrenamiento.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Conversiones de fechas: la regla de las 3 horas lee con convertToDate lo que guardó getDateTime;
 * el histórico muestra getReverseString y lo vuelve a leer con getOriginalString.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private Locale mLocaleAnterior;

    @Before
    public void ponerEspanyol() {
        mLocaleAnterior = Locale.getDefault();
        Locale.setDefault(new Locale("es", "ES"));
    }

    @After
    public void restaurarLocale() {
        Locale.setDefault(mLocaleAnterior);
    }

    @Test
    public void fechaConHoraIdaYVuelta() {
        assertEquals("2015-03-07 10:30:15", DateUtils.getDateTime(DateUtils.convertToDate("2015-03-07 10:30:15")));
        assertEquals("2015-03-07", DateUtils.getDateTimeNoHours(DateUtils.convertToDate("2015-03-07 10:30:15")));
        assertEquals("10:30:15", DateUtils.getDateTimeHours(DateUtils.convertToDate("2015-03-07 10:30:15")));
        // Sin hora no se lee: da la hora actual (nada que cancelar en la regla de las 3 horas)
        long diferencia = Math.abs(DateUtils.convertToDate("2015-03-07").getTime() - new Date().getTime());
        assertTrue(diferencia < 60000);
    }

    @Test
    public void diaLargoYCortoDelHistorico() {
        assertEquals("s\u00e1bado, 07-03-2015", DateUtils.getReverseString("2015-03-07"));
        assertEquals("07-03-2015", DateUtils.getReverseStringShort("2015-03-07"));
        assertEquals("2015-03-07", DateUtils.getOriginalString("s\u00e1bado, 07-03-2015"));
        // Lo que no se puede leer vuelve igual
        assertEquals("sin fecha", DateUtils.getReverseString("sin fecha"));
        assertEquals("sin fecha", DateUtils.getOriginalString("sin fecha"));
    }
}
