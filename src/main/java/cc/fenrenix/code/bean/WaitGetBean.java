/*
 * Holds one page of the money-to-receive list: a message and a DataBean whose datas entries each
 * give the paying member's phone, avatar URL and amount. Everything is read-only and Serializable,
 * and every level can be null if the reply left it out.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of money still to be received: who it comes from and how much (cents).
 */
public class WaitGetBean implements Serializable {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean implements Serializable {
            private String phone;
            private String headImage;
            /**
             * A whole number of cents, held as a long, so a display divides by 100, e.g. 1250
             * shows as 12.50.
             */
            private long returnMoney;

            public String getPhone() {
                return phone;
            }

            public String getHeadImage() {
                return headImage;
            }

            public long getReturnMoney() {
                return returnMoney;
            }
        }
    }
}
