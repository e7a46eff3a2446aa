/*
 * Empty class with no fields, constructors beyond the default, or methods.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

public class TMEAds {

}
