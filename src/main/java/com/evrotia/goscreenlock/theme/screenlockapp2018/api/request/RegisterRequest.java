/*
 * Holds a registration payload whose short public fields carry user, device and locale details.
 * The constructor fills every field from its arguments in one call, and callers then read the
 * fields directly.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.request;

public class RegisterRequest {

    public int t; // user_id
    public int d; // tv_id
    public String r; // registration_id

    public String u; // model
    public String l; // language
    public String c; // country
    public String cr; // carrier
    public String ds; //display_size
    public int e; // db_version
    public String s; // installationDate

    public RegisterRequest(int userId, int tvId, String imei, String model, String locale, String country, String carrier,
            String displaySize, int dbVersion, String installationDate) {
        super();
        this.t = userId;
        this.d = tvId;
        // The imei argument is stored in r, which the field comment calls registration_id.
        this.r = imei;
        this.u = model;
        this.l = locale;
        this.c = country;
        this.cr = carrier;
        this.ds = displaySize;
        this.e = dbVersion;
        this.s = installationDate;
    }
}
