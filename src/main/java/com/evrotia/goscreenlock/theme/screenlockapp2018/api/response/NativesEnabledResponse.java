/*
 * Holds one named native ad switch with its enabled flag.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class NativesEnabledResponse {
    public boolean enabled;
    public String name;
}
