// Stand-in for the AdView of Google Mobile Ads (com.google.android.gms.ads). No ad network exists
// here: the banner never loads anything, calls out to nothing and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    // Para inflarla desde el XML. Siempre oculta.
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // El banner no ocupa sitio
        setMeasuredDimension(0, 0);
    }

    // No se carga ningun anuncio
    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
