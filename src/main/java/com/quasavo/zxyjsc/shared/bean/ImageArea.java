/*
 * Models a tree of tappable regions over an image: each ImageArea holds an action (event and
 * target), an optional polygon outline and its child areas, and the root serves only as a
 * container. setPts turns a coordinate string into a CheckArea. isInArea tests a touch point
 * against that polygon and reports its bounding box, while getPath gives a drawable closed Path of
 * the same outline. The Path is cached but transient, so after deserialization it is rebuilt on
 * first use.
 */
package com.quasavo.zxyjsc.shared.bean;

import android.graphics.Path;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A clickable area of an image: id, title, the event and target a tap opens, its outline, and the
 * areas inside it. The root area of an image only holds children.
 */
public class ImageArea implements Serializable {
    private String areaId;
    private String areaTitle;
    private String event;
    private String target;
    private CheckArea checkArea;
    /**
     * Starts empty rather than null, so children can be added and iterated without a null check.
     */
    private List<ImageArea> areas = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The outline, or null when the area has none and so can never be hit.
     */
    public CheckArea getCheckArea() {
        return checkArea;
    }

    public List<ImageArea> getAreas() {
        return areas;
    }

    /**
     * Sets the outline from coordinates "x0,y0,x1,y1,..." separated by split, each pair a corner
     * of the polygon in order. Fewer than three corners leave the area without an outline.
     */
    public void setPts(String pts, String split) {
        String[] values = pts.split(Pattern.quote(split));
        // Integer division pairs the values: "0,0,10,0,10,10,0" has seven values, which make three
        // corners and drop the trailing 0.
        int count = values.length / 2;
        if (count < 3) {
            checkArea = null;
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            // Values are trimmed, so "0, 0, 10, 0" parses. A non-numeric value throws
            // NumberFormatException before checkArea is assigned, so the previous outline stays.
            xs[i] = Float.parseFloat(values[2 * i].trim());
            ys[i] = Float.parseFloat(values[2 * i + 1].trim());
        }
        checkArea = new CheckArea(xs, ys);
    }

    /**
     * A polygon outline in image coordinates.
     */
    public static class CheckArea implements Serializable {
        private final float[] xs;
        private final float[] ys;
        private transient Path path;

        public CheckArea(float[] xs, float[] ys) {
            this.xs = xs;
            this.ys = ys;
        }

        /**
         * The outline as a closed path, built on first use.
         */
        public Path getPath() {
            // Needs at least one corner, which setPts ensures by requiring three.
            if (path == null) {
                path = new Path();
                path.moveTo(xs[0], ys[0]);
                for (int i = 1; i < xs.length; i++) {
                    path.lineTo(xs[i], ys[i]);
                }
                path.close();
            }
            return path;
        }

        /**
         * Whether the point (x, y) lies inside the outline. On a hit, bounds is set to the
         * outline's bounding box; otherwise it is left as it was.
         */
        public boolean isInArea(RectF bounds, float x, float y) {
            // The bounding box is worked out first, so a point outside it is rejected before the
            // crossing test.
            float left = xs[0], top = ys[0], right = xs[0], bottom = ys[0];
            for (int i = 1; i < xs.length; i++) {
                left = Math.min(left, xs[i]);
                right = Math.max(right, xs[i]);
                top = Math.min(top, ys[i]);
                bottom = Math.max(bottom, ys[i]);
            }
            if (x < left || x > right || y < top || y > bottom) {
                return false;
            }
            // Even-odd rule: a ray from the point to the right crosses the outline an odd number
            // of times when the point is inside.
            boolean inside = false;
            for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
                // An edge counts only when it straddles the point's y, which means ys[i] and ys[j]
                // differ and the division cannot be by zero. The fraction gives the x at which the
                // edge meets that y.
                if ((ys[i] > y) != (ys[j] > y)
                        && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                    inside = !inside;
                }
            }
            // bounds may be null when the caller wants only the hit result.
            if (inside && bounds != null) {
                bounds.set(left, top, right, bottom);
            }
            return inside;
        }
    }
}
