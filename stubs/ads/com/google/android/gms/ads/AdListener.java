// Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener): AdView calls
// it when a load ends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
