// Stand-in for the material dialog single-button callback: told the dialog and the action.
package com.afollestad.materialdialogs;

public interface v {
    void onClick(h dialog, c_2 which);
}
