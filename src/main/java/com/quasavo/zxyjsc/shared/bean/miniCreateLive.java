/*
 * Carries the web page's reply naming a WeChat mini program to open: its path, user name and
 * program type, all strings read through getters.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The WeChat mini program to open for starting a live show, as the web page replies.
 */
public class miniCreateLive implements Serializable {
    private String path;
    private String userName;
    private String miniProgramType;

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
