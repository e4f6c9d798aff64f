// Stand-in for SiliCompressor (com.iceteck.silicompressorr), a video compression library: nothing is compressed.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.net.URISyntaxException;

public class SiliCompressor {
    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** Returns videoFilePath unchanged: the original video is used as it is. */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws URISyntaxException {
        // Ignores the other arguments; SiliCompressor writes its output into destinationDir.
        return videoFilePath;
    }
}
