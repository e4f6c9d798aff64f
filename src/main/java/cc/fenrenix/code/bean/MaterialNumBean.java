/*
 * Holds three Serializable counts: collectMaterialNum, myMaterialNum and remmonendNum.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

public class MaterialNumBean implements Serializable {
    public int collectMaterialNum;
    public int myMaterialNum;
    public int remmonendNum;
}
