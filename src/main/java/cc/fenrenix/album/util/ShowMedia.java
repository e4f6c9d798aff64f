/*
 * Holds the preview handler; while it is null, the adapter's image taps do nothing.
 */
package cc.fenrenix.album.util;

public final class ShowMedia {

    public static IShowMedia sIShowMedia;

}
