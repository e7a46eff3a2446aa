/*
 * Looks up the device's advertising ID off the main thread, then reports it, with the settings
 * request fields, to the "harvester" API. A successful report is recorded in the activity's
 * preferences. The ID, or null when the lookup fails, is passed to the network call.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.NetService;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.request.SettingsRequest;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    final MainActivity activity;
    final Context context;

    AdvertisingIdTask(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Any exception from the lookup yields null, so the report below is still sent, only
            // without an ID.
            return AdvertisingIdClient
                    .getAdvertisingIdInfo(activity.getApplicationContext())
                    .getId();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String adid) {
        // Runs on the main thread after the lookup. The request's c, l, t, bv and ds fields are
        // passed through unchanged, alongside the ID.
        SettingsRequest request = Global.buildSettingsRequest(context);
        NetService
                .getRestApi("harvester", context)
                .getRealTimeDownloads(request.c, request.l, request.t, request.bv, request.ds, adid, new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        // The flag is set only on success. The failure callback does nothing, so a
                        // failed call leaves the stored value as it was.
                        activity.preferences.edit().putBoolean(BaseConstants.REAL_TIME_REQUEST, true).apply();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
