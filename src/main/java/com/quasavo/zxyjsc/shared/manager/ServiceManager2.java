/*
 * Hands out the shared ServiceManager instance under another class name.
 */
package com.quasavo.zxyjsc.shared.manager;

/**
 * The same server and client as {@link ServiceManager}.
 */
public class ServiceManager2 {

    public static ServiceManager getInstance() {
        return ServiceManager.getInstance();
    }
}
