/*
 * Holds one named banner switch with just its enabled flag.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class BannersToggleResponse {
    public boolean enabled;
    public String name;
}
