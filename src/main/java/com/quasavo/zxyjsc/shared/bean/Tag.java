/*
 * One product tag that is compared by name, so equal tags collapse in sets and match in list
 * lookups.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A product tag such as "自营"; tags are equal when their names are.
 */
public class Tag implements Serializable {
    public String name;

    public Tag(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Tag.
        if (o == null || getClass() != o.getClass()) return false;
        Tag tag = (Tag) o;
        // Null-safe: two tags with null names are equal, and hashCode gives 0 for both so the two
        // methods agree.
        return name != null ? name.equals(tag.name) : tag.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
