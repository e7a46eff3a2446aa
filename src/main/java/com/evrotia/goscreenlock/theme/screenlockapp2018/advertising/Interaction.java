package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

/**
 * Interaction kinds an ad can report: click, close and show.
 */
public interface Interaction {
	/**
	 * Interaction parameter click
	 */
	String CLICK = "click";
	/**
	 * Interaction parameter close
	 */
	String CLOSE = "close";
	/**
	 * Interaction parameter show
	 */
	String SHOW = "show";
	
}
