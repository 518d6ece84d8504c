// Stand-in for Google Mobile Ads, which no registry here serves: a plain ad service that needs no
// network. Only the members that the app calls.
package com.google.android.gms.ads;

/** Why an ad failed to show; this stand-in never fails, so it holds nothing. */
public class AdError {
}
