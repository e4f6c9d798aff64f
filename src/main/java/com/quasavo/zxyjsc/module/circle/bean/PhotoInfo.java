/*
 * Holds an image URL together with its width w and height h.
 */
package com.quasavo.zxyjsc.module.circle.bean;

public class PhotoInfo {
    public int h;
    public String url;
    public int w;
}
