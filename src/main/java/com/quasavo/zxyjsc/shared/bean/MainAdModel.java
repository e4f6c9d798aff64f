/*
 * Ad data as three strings; event and target describe the action the ad opens.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The home-screen ad: image or H5 url and the event it opens.
 */
public class MainAdModel implements Serializable {
    public String backUrl;
    public String event;
    public String target;
}
