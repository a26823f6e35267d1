/*
 * Holds one row laid out for a Google Mobile Ads native ad and wires the layout's views to its
 * NativeAdView, so the SDK knows which view shows each ad asset. The constructor does all the
 * lookups once, and getAdView hands the prepared NativeAdView to whatever code fills it with an
 * ad.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

import android.view.View;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.quasaria.Girlsjeans.photo.editor.R;

public class UnifiedNativeAdViewHolder extends bgs_ofline.ViewHolder {
    private NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.ad_view);

        // The media view is looked up inside adView, so ad_media must sit within the ad_view
        // layout.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }
}
