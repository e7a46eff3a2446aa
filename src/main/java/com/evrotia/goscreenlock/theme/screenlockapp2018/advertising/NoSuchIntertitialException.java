/*
 * Checked exception that passes only a message string to Exception.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

public class NoSuchIntertitialException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoSuchIntertitialException(String string) {
        super(string);
    }
}
