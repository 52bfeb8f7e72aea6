/*
 * Plain holder for four device identifier strings, each starting as an empty string.
 */
package com.midevio.stat.ids;

public class IdBundle {
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";
    public String udid = "";
}
