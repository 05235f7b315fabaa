/*
 * Callback reporting a chosen RSS item by its date value and link.
 */
package com.norletix.tuentrenamiento.interfaces;

public interface OnRssItemSelectedInterface
{
    void onRssItemSelected(long fecha, String link);
}
