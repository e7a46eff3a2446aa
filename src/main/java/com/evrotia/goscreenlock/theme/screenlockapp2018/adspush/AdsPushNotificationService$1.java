/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

class AdsPushNotificationService$1 {
}
