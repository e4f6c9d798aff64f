/*
 * Plain value holder whose equality ignores type and isContent. A null name hashes to 0 and equals
 * only another null name, and hashCode agrees with equals, so the class works in sets and as map
 * keys.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

/**
 * A reason for reporting material; isContent (set on the client) means a description is needed.
 * Two reasons are equal when their names are.
 */
public class MaterialReportMoldBean implements Serializable {
    public int type;
    public String name;
    public boolean isContent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MaterialReportMoldBean)) return false;
        MaterialReportMoldBean other = (MaterialReportMoldBean) o;
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
