/*
 * Describes one button from the server: label, source, id, url, a screenshot list and an openWith
 * list.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import java.util.List;

public class ButtonResponse {

	public String label;
	public String src;
	public String id;
	public String url;
	public List<String> screenshots;
	public List<String> openWith;
}
