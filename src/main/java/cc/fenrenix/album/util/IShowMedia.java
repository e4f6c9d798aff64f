/*
 * Shows a set of media; the adapter's single-item preview passes editable false.
 */
package cc.fenrenix.album.util;

import cc.fenrenix.album.Media;

import java.util.Set;

public interface IShowMedia {

    void show(Set<Media> media, boolean editable);

}
