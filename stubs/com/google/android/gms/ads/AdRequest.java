// Stand-in for the AdRequest of Google Mobile Ads (com.google.android.gms.ads). It holds nothing:
// no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        // El id del dispositivo de pruebas no se usa
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
