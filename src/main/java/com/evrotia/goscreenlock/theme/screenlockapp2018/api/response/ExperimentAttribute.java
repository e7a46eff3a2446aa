/*
 * Pairs an attribute's meta key with its string value, as read by Experiment.getAttribute.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class ExperimentAttribute {
	public String meta;
	public String value;
}
