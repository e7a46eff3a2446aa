/*
 * Holds one experiment and lets callers look up its attributes by name.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import java.util.List;

public class Experiment {

	public String type;
	public String value;
	public int variant_id;
	public List<ExperimentAttribute> attributes;


	/**
	 * Returns the value of the first attribute whose meta equals the name. Returns null if the
	 * list is null or nothing matches.
	 */
	public String getAttribute(String attributeName) {
		if (attributes != null) {
			for (ExperimentAttribute experimentAttribute : attributes) {
				if (experimentAttribute.meta.equals(attributeName)) {
					return experimentAttribute.value;
				}
			}
		}

		return null;
	}

}
