/*
 * Plain holder for the same three identifier strings, each defaulting to an empty string.
 */
package com.midevio.stat.ids;

public class IdSnapshot {
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";
}
