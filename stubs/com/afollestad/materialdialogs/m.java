// Stand-in for the material dialog Builder: collects title, content, custom view, buttons,
// colours and callbacks, then builds (b) or builds and shows (c) an h dialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

public class m {

    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private Integer titleColor;
    private Integer positiveColor;
    private Integer negativeColor;
    private Integer backgroundColor;
    private int customLayoutRes;
    private boolean wrapInScroll;
    private n callback;
    private v onPositive;
    private v onNegative;

    public m(Context context) {
        this.context = context;
    }

    /** Title, from a string resource. */
    public m a(int titleRes) {
        title = context.getText(titleRes);
        return this;
    }

    /** Content text. */
    public m b(CharSequence content) {
        this.content = content;
        return this;
    }

    /** Content text, from a string resource. */
    public m d(int contentRes) {
        content = context.getText(contentRes);
        return this;
    }

    /** Title text colour, from a colour resource. */
    public m c(int colorRes) {
        titleColor = color(colorRes);
        return this;
    }

    /** Positive button text, from a string resource. */
    public m f(int textRes) {
        positiveText = context.getText(textRes);
        return this;
    }

    /** Positive button text colour, from a colour resource. */
    public m g(int colorRes) {
        positiveColor = color(colorRes);
        return this;
    }

    /** Negative button text, from a string resource. */
    public m i(int textRes) {
        negativeText = context.getText(textRes);
        return this;
    }

    /** Negative button text colour, from a colour resource. */
    public m h(int colorRes) {
        negativeColor = color(colorRes);
        return this;
    }

    /** Dialog background colour, from a colour resource. */
    public m m(int colorRes) {
        backgroundColor = color(colorRes);
        return this;
    }

    /** Custom view inflated from a layout resource, optionally inside a ScrollView. */
    public m a(int layoutRes, boolean wrapInScroll) {
        customLayoutRes = layoutRes;
        this.wrapInScroll = wrapInScroll;
        return this;
    }

    /** Callback for both buttons. */
    public m a(n callback) {
        this.callback = callback;
        return this;
    }

    /** Callback for the positive button. */
    public m a(v onPositive) {
        this.onPositive = onPositive;
        return this;
    }

    /** Callback for the negative button. */
    public m b(v onNegative) {
        this.onNegative = onNegative;
        return this;
    }

    /** Builds the dialog without showing it. */
    public h b() {
        final h dialog = new h(context);
        if (title != null) {
            dialog.setTitle(titleColor == null ? title : colored(title, titleColor));
        }
        if (content != null) {
            dialog.setMessage(content);
        }
        if (customLayoutRes != 0) {
            View view = LayoutInflater.from(dialog.getContext()).inflate(customLayoutRes, null, false);
            if (wrapInScroll) {
                ScrollView scroll = new ScrollView(dialog.getContext());
                scroll.addView(view);
                dialog.setCustomView(scroll);
            } else {
                dialog.setCustomView(view);
            }
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onPositive(dialog);
                            }
                            if (onPositive != null) {
                                onPositive.onClick(dialog, c_2.POSITIVE);
                            }
                        }
                    });
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onNegative(dialog);
                            }
                            if (onNegative != null) {
                                onNegative.onClick(dialog, c_2.NEGATIVE);
                            }
                        }
                    });
        }
        dialog.positiveColor = positiveColor;
        dialog.negativeColor = negativeColor;
        dialog.backgroundColor = backgroundColor;
        return dialog;
    }

    /** Builds and shows the dialog. */
    public h c() {
        h dialog = b();
        dialog.show();
        return dialog;
    }

    /** A colour resource's value, or null when the id is 0 or not found. */
    private Integer color(int colorRes) {
        if (colorRes == 0) {
            return null;
        }
        try {
            return context.getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static CharSequence colored(CharSequence text, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }
}
