/*
 * Holds one named banner setting: enabled flag, preferred value and an integer frequency.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class BannersEnabledResponse {
    public boolean enabled;
    public String name;
    public String preferred;
    public int frequency;
}
