/*
 * Carries the one URL the server returns for an uploaded file.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Result of an upload: the URL of the stored file.
 */
public class UploadResponse implements Serializable {
    public String url;
}
