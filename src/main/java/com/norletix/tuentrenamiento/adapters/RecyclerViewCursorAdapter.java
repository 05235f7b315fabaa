package com.norletix.tuentrenamiento.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * Base RecyclerView adapter over a Cursor. The cursor must hold an "_id" column, which gives the
 * stable item ids. Subclasses bind each row in onBindViewHolder(VH, Cursor).
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;
    private int mColumnaId;

    public RecyclerViewCursorAdapter(Cursor cursor) {
        setHasStableIds(true);
        swapCursor(cursor);
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Se mueve el cursor a la fila y se la pasa a la subclase
        if (mCursor != null && mCursor.moveToPosition(position)) {
            onBindViewHolder(holder, mCursor);
        }
    }

    @Override
    public int getItemCount() {
        return mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // El _id de la fila, o NO_ID si la posicion no existe
        if (mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mColumnaId);
        }
        return RecyclerView.NO_ID;
    }

    /**
     * Installs the new cursor and returns the old one without closing it.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        mCursor = newCursor;
        if (mCursor != null) {
            mColumnaId = mCursor.getColumnIndexOrThrow("_id");
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    /**
     * Like swapCursor, but closes the old cursor.
     */
    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
