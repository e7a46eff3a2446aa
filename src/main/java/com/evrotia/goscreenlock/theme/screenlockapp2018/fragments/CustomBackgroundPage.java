package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

/**
 * Example for customizing background (CustomBackgroundPage)
 */
public class CustomBackgroundPage extends BaseCustomBackgroundPage {

}
