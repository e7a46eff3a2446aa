/*
 * Plain holder pairing an action name with the variant it was recorded for.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

public class ExperimentTrackEvent {
    public String action;
    public int variant_id;

    public ExperimentTrackEvent(String action, int variant_id) {
        this.action = action;
        this.variant_id = variant_id;
    }
}
