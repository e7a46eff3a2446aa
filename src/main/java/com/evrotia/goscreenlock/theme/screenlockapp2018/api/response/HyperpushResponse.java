/*
 * Carries a hyperpush frequency and its item list. toString prints both, with the list rendered by
 * its own toString.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import com.evrotia.goscreenlock.theme.screenlockapp2018.hyperpush.HyperpushItem;

import java.util.ArrayList;

public class HyperpushResponse {

    public int frequency;
    public ArrayList<HyperpushItem> list;

    @Override
    public String toString() {
        return "HyperpushResponse [frequency=" + frequency + ", list=" + list + "]";
    }

}
