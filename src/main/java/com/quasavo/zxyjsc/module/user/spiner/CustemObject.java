/*
 * A drop-down row's text comes from toString, which returns data unchanged.
 */
package com.quasavo.zxyjsc.module.user.spiner;

/**
 * One choice of a drop-down list; the text shown is data.
 */
public class CustemObject {

    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}
