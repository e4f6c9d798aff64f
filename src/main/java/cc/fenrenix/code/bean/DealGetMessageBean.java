/*
 * Serializable wrapper that mirrors the response shape: the notice string is at data.message, read
 * through getData().getMessage(), and either level stays null when absent.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

/**
 * Response carrying the exchange notice text.
 */
public class DealGetMessageBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The notice itself.
     */
    public static class DataBean implements Serializable {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
