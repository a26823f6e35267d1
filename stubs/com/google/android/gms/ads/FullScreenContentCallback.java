/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls. There is no ad service, so no ad ever loads and every ad gate in the app goes straight on. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
