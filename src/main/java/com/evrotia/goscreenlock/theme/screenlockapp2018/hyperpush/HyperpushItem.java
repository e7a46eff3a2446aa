package com.evrotia.goscreenlock.theme.screenlockapp2018.hyperpush;

/**
 * One entry of a HyperpushResponse list; no job reads its fields.
 */
public class HyperpushItem {
}
