/*
 * Parses hotspot XML into a tree of ImageArea objects with a pull parser: a root area with id
 * "root" is created, every area start tag becomes a child of the innermost open area and is pushed
 * on a stack, and its end tag pops it. The file-path variant only opens and closes the stream
 * around the stream variant, and any parse failure yields null instead of a partial tree.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.util.Xml;

import com.quasavo.zxyjsc.shared.bean.ImageArea;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads the hotspot files of clickable images: nested area elements, each with
 * id, title, event, target and an outline pts="x0,y0,x1,y1,..." (split names its separator,
 * "," by default), e.g.
 * {@code <areas><area id="1" title="buy" event="product" target="12" pts="0,0,100,0,100,50,0,50"/></areas>}.
 */
public class XMLUtils {

    private static XMLUtils sInstance;

    private XMLUtils() {
    }

    /**
     * The one reader; it keeps no state, so the context is not held.
     */
    public static synchronized XMLUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XMLUtils();
        }
        return sInstance;
    }

    /**
     * The root area of the hotspot file at filePath, or null when it cannot be read.
     */
    public ImageArea readDoc(String filePath) {
        if (filePath == null) {
            return null;
        }
        // try-with-resources closes the file on every path, which the stream overload leaves to
        // its caller.
        try (InputStream in = new FileInputStream(filePath)) {
            return readDoc(in);
        } catch (IOException e) {
            LogUtil.e("XMLUtils", "cannot read " + filePath + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The root area read from the stream, which holds the top-level areas as children, or null
     * when the XML is broken. The stream is not closed.
     */
    public ImageArea readDoc(InputStream in) {
        if (in == null) {
            return null;
        }
        ImageArea root = new ImageArea();
        root.setAreaId("root");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Areas still open; root stays at the bottom so a new area always has a parent.
            // Example: <area id="1"><area id="2"/></area><area id="3"/> gives root the children 1
            // and 3, and 1 the child 2.
            Deque<ImageArea> open = new ArrayDeque<>();
            open.push(root);
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                // Elements other than area, such as the areas wrapper, are passed over without
                // touching the stack; the name match ignores case.
                if (type == XmlPullParser.START_TAG && "area".equalsIgnoreCase(parser.getName())) {
                    ImageArea area = readArea(parser);
                    open.peek().getAreas().add(area);
                    open.push(area);
                } else if (type == XmlPullParser.END_TAG && "area".equalsIgnoreCase(parser.getName())) {
                    // A stray closing area never pops the root, so later areas still attach to it.
                    if (open.size() > 1) {
                        open.pop();
                    }
                }
                type = parser.next();
            }
            return root;
        } catch (Exception e) {
            LogUtil.e("XMLUtils", "broken hotspot file: " + e.getMessage());
            return null;
        }
    }

    /**
     * Attributes are read without a namespace; a missing id, title, event or target leaves null in
     * the area.
     */
    private static ImageArea readArea(XmlPullParser parser) {
        ImageArea area = new ImageArea();
        area.setAreaId(parser.getAttributeValue(null, "id"));
        area.setAreaTitle(parser.getAttributeValue(null, "title"));
        area.setEvent(parser.getAttributeValue(null, "event"));
        area.setTarget(parser.getAttributeValue(null, "target"));
        String pts = parser.getAttributeValue(null, "pts");
        if (pts != null && !pts.trim().isEmpty()) {
            String split = parser.getAttributeValue(null, "split");
            // pts is passed trimmed, and an empty or missing split falls back to a comma.
            area.setPts(pts.trim(), split == null || split.isEmpty() ? "," : split);
        }
        return area;
    }
}
