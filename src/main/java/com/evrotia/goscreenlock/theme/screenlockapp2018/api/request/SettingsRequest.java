/*
 * Bundles the values sent when asking for settings. These are the ids, locale, carrier, display
 * size as both a string and a float, install date, first package, app version code and a server
 * value, and the constructor copies each into a short public field.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.request;

public class SettingsRequest {

    public int tv; // tv_id
    public int t; // user_id
    public String l; // language
    public String c; // country
    public String cr; // carrier
    public int e; // dp_version
    public String ds; //display_size
    public float dst; //display_size_ts
    public String s; // install date
    public String p; // first purchased package name
    public int bv; // app versionCode
    public int sv; // server value

    public SettingsRequest(int tvId, int userId, String locale, String country, String carrier, int version,
            String displaySize, float displaySizeInches, String installDate, String firstPackage, int appVersion,
            int serverValue) {
        super();
        this.tv = tvId;
        this.t = userId;
        this.l = locale;
        this.c = country;
        this.cr = carrier;
        // The version argument is stored in e, which the field comment calls dp_version.
        this.e = version;
        this.ds = displaySize;
        this.dst = displaySizeInches;
        this.s = installDate;
        this.p = firstPackage;
        this.bv = appVersion;
        this.sv = serverValue;
    }
}
