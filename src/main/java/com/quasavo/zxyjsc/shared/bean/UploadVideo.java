/*
 * Carries the two URLs returned for an uploaded video: the video itself and its cover.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Result of a video upload: the video URL and its cover image URL.
 */
public class UploadVideo implements Serializable {
    public String url;
    public String videoCoverImage;
}
