// Stand-in for Google Mobile Ads, which no registry here serves: a plain ad service that needs no
// network. Only the members that the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
