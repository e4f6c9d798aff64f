/*
 * Holds only bannerUrl, kept as one unsplit string.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A banner entry; bannerUrl holds one or more image URLs separated by commas.
 */
public class LoginBanner implements Serializable {
    public String bannerUrl;
}
