/*
 * Callbacks for moving a list item between positions and dismissing it by row id.
 */
package com.norletix.tuentrenamiento.helpers;

public interface ItemTouchHelperAdapter
{
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, long sideRowId);
}
