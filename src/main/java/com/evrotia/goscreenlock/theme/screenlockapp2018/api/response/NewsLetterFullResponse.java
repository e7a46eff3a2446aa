/*
 * Wraps the newsletter options array with a policy string and a screen title.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class NewsLetterFullResponse {

	public NewsLetterDataResponse[] options;
	public String policy;
	public String screenTitleFromApply;
}
