/*
 * Holds one page of material entries together with the paging counters. Each DatasBean mixes
 * server fields with UI state: button labels, icon ids, click callbacks and collect status.
 * Equality uses productMaterialId and productId only. The callbacks are transient, so
 * serialization drops them.
 */
package cc.fenrenix.code.bean;

import cc.fenrenix.code.adapter.ProductMaterialAdapter;

import java.io.Serializable;
import java.util.List;

public class MaterialBean {
    public List<DatasBean> datas;
    public int pageOffset;
    public int pageSize;
    public int totalPage;
    public int totalRecord;
    public ExBean ex;

    /**
     * Every DatasBean reports view type 0 through RecycleItemType.
     */
    public static class DatasBean implements RecycleItemType, Serializable {

        public String content;
        public String createDate;
        public int deleteFlag;
        public String headImage;
        public String img;
        public String memberId;
        public String nickName;
        public String phone;
        public String productId;
        public String productMaterialId;
        public String remark;
        public int status;
        public String updateDate;

        /**
         * Labels default to empty strings and icons to 0, so an unset button has no text or icon
         * id.
         */
        public String btn_left = "";
        public String btn_right = "";

        public int ico_left = 0;
        public int ico_right = 0;

        /**
         * Transient fields are skipped by Java serialization and by Gson by default, so a
         * deserialized copy has null callbacks.
         */
        public transient ProductMaterialAdapter.OnItemLeftClick onItemLeftClick;
        public transient ProductMaterialAdapter.OnItemRightClick onItemRightClick;
        public transient ProductMaterialAdapter.OnItemMenuClick onItemMenuClick;
        public boolean isOK = false;
        /**
         * isCollect is true only for 1; every other value, including the default 0, counts as not
         * collected.
         */
        public int collectStatus = 0;

        public boolean isCollect(){
            return collectStatus==1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DatasBean that = (DatasBean) o;

            // Both ids must match, and a null id is equal only to another null.
            if (productMaterialId != null ? !productMaterialId.equals(that.productMaterialId) : that.productMaterialId != null)
                return false;
            return productId != null ? productId.equals(that.productId) : that.productId == null;
        }

        @Override
        public int hashCode() {
            // Combines both ids with the usual multiplier of 31, so the hash matches the two-field
            // equals.
            int result = productMaterialId != null ? productMaterialId.hashCode() : 0;
            result = 31 * result + (productId != null ? productId.hashCode() : 0);
            return result;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Declares no members, so any ex content in the JSON is not kept.
     */
    public static class ExBean{

    }
}
