/*
 * Mutable container for three identifier strings, each initialized to empty rather than null.
 */
package com.midevio.stat.ids;

/**
 * OAID与VAID、AAID的结果容器
 */
public class IdHolder {
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";
}
