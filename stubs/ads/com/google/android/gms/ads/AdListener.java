// Stand-in for the Google Mobile Ads SDK (not on Maven Central): the ad events this app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
