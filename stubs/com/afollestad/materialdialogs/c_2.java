// Stand-in for the material dialog action enum: which dialog button was pressed.
package com.afollestad.materialdialogs;

public enum c_2 {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
