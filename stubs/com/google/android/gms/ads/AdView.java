// Stand-in for Google Mobile Ads (AdView): a banner view that shows a plain grey "Ad" box once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * This stub ignores the request and calls onAdLoaded at once, while the SDK loads over the
     * network and reports later.
     */
    public void loadAd(AdRequest request) {
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        removeAllViews();
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        if (adListener != null) adListener.onAdLoaded();
    }
}
