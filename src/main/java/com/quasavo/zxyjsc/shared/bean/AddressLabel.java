/*
 * Public fields for one label: its id, the owning member's id and the text shown.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A label for addresses ("家", "公司", ...); labels with a memberId are the member's own and can be
 * deleted, the others are shared presets.
 */
public class AddressLabel implements Serializable {
    public String addressTagId;
    public String memberId;
    public String tagName;
}
