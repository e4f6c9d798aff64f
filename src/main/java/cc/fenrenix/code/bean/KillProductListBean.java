/*
 * Wrapper matching the response shape: the product list is reached as getData().getDatas(), and
 * both levels stay null when the data leaves them out.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Products of one flash-sale session.
 */
public class KillProductListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SecondKillProductsBean> datas;

        public List<SecondKillProductsBean> getDatas() {
            return datas;
        }
    }
}
