/*
 * Retrofit callback for the main server request. On success it stores the response globally and
 * hands it to MainActivity; on failure it lets MainActivity handle the error.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ServerResponseCallback implements Callback<ServerResponse> {

    final MainActivity activity;

    ServerResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ServerResponse serverResponse, Response response) {

        // Stored before handleSuccess, so anything that call triggers and that reads through
        // Global already sees this response.
        Global.setServerResponse(serverResponse);

        activity.handleSuccess(serverResponse);
    }

    @Override
    public void failure(RetrofitError error) {
        activity.handleError();
    }

}
