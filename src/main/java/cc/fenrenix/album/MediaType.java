/*
 * Media.type codes: photo 0, video 1, unlike AlbumActivity flags.
 */
package cc.fenrenix.album;

public final class MediaType {

    public static final int TYPE_PHOTO = 0b0000;
    public static final int TYPE_VIDEO = 0b0001;

}
