/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls. There is no ad service, so no ad ever loads and every ad gate in the app goes straight on. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
