// Stand-in for the +1 button view: an empty view (the +1 service is not available here).
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lacks the SDK's initialize method.
 */
public class PlusOneButton extends View {
    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
