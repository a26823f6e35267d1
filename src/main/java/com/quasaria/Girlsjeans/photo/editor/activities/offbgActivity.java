/*
 * Shows BACKGROUNDS in a three-column grid through bgs_ofline and starts loading an interstitial
 * on creation. The adapter calls openEditor on a tap, which raises the shared Const.Ad_Ctr and
 * either opens ColorsView at once or first shows the ad, when one is loaded and the counter has
 * reached 5. After the ad is dismissed or fails to show, the counter is reset, a new ad is
 * requested and the editor opens.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.adapter.bgs_ofline;

/**
 * The background list, opened by EraseActivity3's Done with the cut-out in Const.bmp_view. A pick
 * opens ColorsView with that background in the "bg" extra (a drawable resource id).
 */
public class offbgActivity extends AppCompatActivity {
    /**
     * Static, so the home screen can refresh the list when it starts anew.
     */
    public static bgs_ofline bgadapter;
    /**
     * Drawable resource ids in grid order; the picked id becomes the "bg" extra.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5, R.drawable.bg6};
    private final String TAG = "Interstitial_ad";
    /**
     * Null until a load succeeds, and set back to null after a failed load or once the ad has been
     * shown.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_offbg);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Loading at creation gives the ad time to be ready before the counter reaches the
        // threshold.
        loadInterstitialAd();

        RecyclerView list = findViewById(R.id.bglist);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        bgadapter = new bgs_ofline(this, BACKGROUNDS);
        list.setAdapter(bgadapter);
    }

    /**
     * Opens the editor on the picked background; like the other screens' Next it counts toward the
     * interstitial; the editor opens when the ad is dismissed or fails to show.
     */
    public void openEditor(int bg) {
        // Every pick counts. If other screens have left the counter at 4, this pick makes it 5 and
        // the ad shows if it is loaded. If it is not loaded, the counter keeps rising past 5 and
        // the ad shows on the first pick after it loads.
        Const.Ad_Ctr++;
        Intent intent = new Intent(offbgActivity.this, ColorsView.class);
        intent.putExtra("bg", bg);
        if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The counter is reset only here, and a failed show also passes through here.
                    Const.Ad_Ctr = 0;
                    // An interstitial object is shown only once, so it is dropped and a fresh one
                    // is requested.
                    mInterstitialAd = null;
                    loadInterstitialAd();
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is handled like a dismissal, so the user still reaches the
                    // editor.
                    onAdDismissedFullScreenContent();
                }
            });
            mInterstitialAd.show(offbgActivity.this);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Asynchronous: mInterstitialAd is set later by the callback, using the ad unit id from the
     * string resource.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // This callback does not retry the load.
                        mInterstitialAd = null;
                    }
                });
    }
}
