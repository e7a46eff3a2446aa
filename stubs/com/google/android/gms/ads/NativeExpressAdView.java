// Stand-in for the mobile ads native express view (no ad server here; loads end in no fill
// unless a test switches GmsAdsFill.fill on).
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
