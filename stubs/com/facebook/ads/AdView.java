// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network, no real ads.
// It takes its size's height and loads at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public boolean loaded;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinimumHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        loaded = true;
    }

    public void destroy() {
        loaded = false;
    }
}
