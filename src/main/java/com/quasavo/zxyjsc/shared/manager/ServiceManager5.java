/*
 * Hands out the shared ServiceManager, or through NewInstance a separate one with its own OkHttp
 * client.
 */
package com.quasavo.zxyjsc.shared.manager;

/**
 * The same server as {@link ServiceManager}: its shared client, or a new one each time.
 */
public class ServiceManager5 {

    public static ServiceManager getInstance() {
        return ServiceManager.getInstance();
    }

    public static ServiceManager NewInstance() {
        return new ServiceManager();
    }
}
