package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

/**
 * Example for customizing sounds (CustomSoundPage)
 */
public class CustomSoundPage extends BaseCustomSoundPage {

}
