// Stand-in for the mobile ads banner view (no ad server here; loads end in no fill unless a
// test switches GmsAdsFill.fill on).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
