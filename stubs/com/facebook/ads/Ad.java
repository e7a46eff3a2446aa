// Stand-in for the Audience Network Ad interface: the common type handed to ad listeners.
package com.facebook.ads;

public interface Ad {
}
