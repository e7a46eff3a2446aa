// Stand-in for the material dialog button callback: one method per button, empty by default.
package com.afollestad.materialdialogs;

public abstract class n {
    public void onPositive(h dialog) {
    }

    public void onNegative(h dialog) {
    }
}
