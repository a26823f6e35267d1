/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls. There is no ad service, so no ad ever loads and every ad gate in the app goes straight on. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** There is no ad service: every load fails with "no fill". */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // This fails at once inside load(), where the real SDK reports later.
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill: no ad service here"));
    }

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "No ad to show"));
        }
    }
}
