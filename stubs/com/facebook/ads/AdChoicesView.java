// Stand-in for the Audience Network AdChoices view: a small "AdChoices" label for a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Both arguments are ignored in this stub, unlike the SDK's view.
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
