/*
 * Holds one named interstitial setting: enabled flag, preferred value and a list of restrict
 * strings.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import java.util.List;

public class InterstitialToogleResponse {
    public boolean enabled;
    public String name;
    public String preferred;
    public List<String> restrict;
}
