/*
 * Bundles the values sent when asking for updates. It carries the same first nine fields as the
 * settings request, without the first package, app version and server value.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.request;

public class UpdatesRequest {

    public int tv; // tv_id
    public int t; // user_id
    public String l; // language
    public String c; // country
    public String cr; // carrier
    public int e; // dp_version
    public String ds; //display_size
    public float dst; //display_size_ts
    public String s; // install date

    public UpdatesRequest(int tvId, int userId, String locale, String country, String carrier, int version,
            String displaySize, float displaySizeInches, String installDate) {
        super();
        this.tv = tvId;
        this.t = userId;
        this.l = locale;
        this.c = country;
        this.cr = carrier;
        this.e = version;
        this.ds = displaySize;
        // The display size travels twice: as text in ds and as inches in dst.
        this.dst = displaySizeInches;
        this.s = installDate;
    }
}
