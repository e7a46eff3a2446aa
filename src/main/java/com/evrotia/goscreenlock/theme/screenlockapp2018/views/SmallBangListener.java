/*
 * The end arrives after the target is back at full size.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

/**
 * Callbacks of a SmallBang burst.
 */
public interface SmallBangListener {

    void onAnimationStart();

    void onAnimationEnd();
}
