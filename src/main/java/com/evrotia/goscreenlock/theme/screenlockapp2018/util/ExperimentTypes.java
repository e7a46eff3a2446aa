/*
 * String constants for experiment types; Experiments looks experiments up by exact match on this
 * text.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

public class ExperimentTypes {
    public static final String TYPE_APPLY_BUTTON = "apply_button";
    public static final String TYPE_CAROUSEL_IMAGE = "carousel_cover";
    public static final String TYPE_DYNAMIC_BUTTON = "dynamic_button";
}
