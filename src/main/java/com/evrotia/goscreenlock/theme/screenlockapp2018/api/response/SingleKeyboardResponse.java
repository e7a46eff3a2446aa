/*
 * Describes one keyboard entry with its name, package, and available, forced and installed flags,
 * all of which toString prints.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

public class SingleKeyboardResponse {
    public String name;
    public String pkg;
    public boolean available;
    public boolean forced;
    public boolean installed;

    @Override
    public String toString() {
        return "SingleKeyboardResponse [name=" + name + ", pkg=" + pkg + ", available=" + available + ", forced="
                + forced + ", installed=" + installed + "]";
    }
}
