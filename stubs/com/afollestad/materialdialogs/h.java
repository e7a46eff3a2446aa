// Stand-in for the material dialog: a small replacement built on android.app.AlertDialog, with a
// title, content text, an optional custom view, positive and negative buttons with their text
// colours, and an optional background colour. Built by m (its Builder).
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class h extends AlertDialog {

    private View customView;
    /** Resolved colour values; null keeps the default look. */
    Integer positiveColor;
    Integer negativeColor;
    Integer backgroundColor;

    h(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    }

    /** The custom view given to the builder, or null. */
    public View g() {
        return customView;
    }

    void setCustomView(View view) {
        customView = view;
        setView(view);
    }

    /**
     * The button for an action, or null if the dialog has none or is not created yet (show()
     * creates it). The same buttons are reachable through getButton(DialogInterface.BUTTON_*).
     */
    public Button a(c_2 which) {
        switch (which) {
            case POSITIVE:
                return getButton(DialogInterface.BUTTON_POSITIVE);
            case NEGATIVE:
                return getButton(DialogInterface.BUTTON_NEGATIVE);
            default:
                return getButton(DialogInterface.BUTTON_NEUTRAL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist once AlertDialog has installed its content.
        tint(getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
        tint(getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
        if (backgroundColor != null && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
    }

    private static void tint(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
