/*
 * Picked media item, identified by kind and file path, serializable so sets of it can travel in an
 * Intent.
 */
package cc.fenrenix.album;

import java.io.File;
import java.io.Serializable;

public final class Media implements Serializable,Comparable<Media> {

    public int type = MediaType.TYPE_PHOTO;

    public File uri;

    public String cover = null;

    public boolean isSelect;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        // Equality needs both the same kind and the same file.
        if (type != media.type) return false;
        return uri != null ? uri.equals(media.uri) : media.uri == null;

    }

    @Override
    public int hashCode() {
        int result = type;
        // Mixes type and file like equals.
        result = 31 * result + uri.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Media{" +
                "type=" + type +
                ", uri=" + uri +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public int compareTo(Media o) {
        // Orders by file only, so a TreeSet keeps one entry per file even if kinds differ.
        return uri.compareTo(o.uri);
    }

}
