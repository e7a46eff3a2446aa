/*
 * Holds two link strings for more themes, named play and web.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class MoreThemesResponse {
	public String play;
	public String web;

}
