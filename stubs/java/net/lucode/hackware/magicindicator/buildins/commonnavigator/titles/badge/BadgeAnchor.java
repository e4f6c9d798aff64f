// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** What a badge offset is measured from: the right edge or the top edge of the title's text. */
public enum BadgeAnchor {
    /**
     * Only two of MagicIndicator's anchors exist here.
     */
    CONTENT_RIGHT,
    CONTENT_TOP
}
