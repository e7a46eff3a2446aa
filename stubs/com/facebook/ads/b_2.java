// Stand-in for the Audience Network AdChoices view: a small "AdChoices" label for a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class b_2 extends TextView {

    public b_2(Context context, ao nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
