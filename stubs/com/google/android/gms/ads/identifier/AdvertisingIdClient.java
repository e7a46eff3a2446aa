// Stand-in for the advertising id client: there is no Play services provider here, so no id is
// ever available and getAdvertisingIdInfo always throws.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("No advertising id provider available");
    }

    /**
     * There is no limit-ad-tracking flag here, unlike the SDK's Info.
     */
    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
