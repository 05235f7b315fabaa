/*
 * Callbacks telling a view holder it was selected or cleared.
 */
package com.norletix.tuentrenamiento.helpers;

public interface ItemTouchHelperViewHolder
{
    void onItemSelected();

    void onItemClear();
}
