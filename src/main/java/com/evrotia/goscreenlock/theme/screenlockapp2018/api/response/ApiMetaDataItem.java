/*
 * Holds one metadata entry as a type string paired with a value string.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class ApiMetaDataItem {

    public String type;

    public String value;
}
