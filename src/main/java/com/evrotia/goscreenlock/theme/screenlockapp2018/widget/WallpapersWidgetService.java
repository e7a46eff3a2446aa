/*
 * Builds a fresh StackRemoteViewsFactory for each request, from the application context and the
 * request's intent.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands both wallpaper widgets their item factory.
 */
public class WallpapersWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(getApplicationContext(), intent);
    }
}
