// Stand-in for the AdListener of Google Mobile Ads (com.google.android.gms.ads). Since no ad is
// ever shown, the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
