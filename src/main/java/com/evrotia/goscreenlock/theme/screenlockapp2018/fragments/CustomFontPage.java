package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

/**
 * Example for customizing fonts (CustomFontPage)
 */
public class CustomFontPage extends BaseCustomFontPage {

}
