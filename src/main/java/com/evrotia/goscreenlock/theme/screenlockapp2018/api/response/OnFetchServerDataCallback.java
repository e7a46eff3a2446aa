/*
 * Receives fetched server data as a single string through one callback method.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public interface OnFetchServerDataCallback {
    public void onFetchedServerData(String data);
}
