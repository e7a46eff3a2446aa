/*
 * Names a list of keyboard entries as its own type, adding nothing to ArrayList.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import java.util.ArrayList;

public class MultiKeyboardResponse extends ArrayList<SingleKeyboardResponse> {

}
