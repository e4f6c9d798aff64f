/*
 * Parsed banner reply nested three deep: datas lists groups, each group's list holds banners, and
 * each banner pairs an image url with jsonObjects. jsonObjects is typed Object, so its runtime
 * shape depends on the parser, and it must be cast or converted before the event and target can be
 * read.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banner groups for a page position; each entry has an image url and its raw event payload.
 */
public class LoginBanner2 implements Serializable {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One banner group.
     */
    public static class DatasBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One banner: image url and the untyped event JSON (event and target).
     */
    public static class ListBean implements Serializable {
        private String url;
        private Object jsonObjects;

        public String getUrl() {
            return url;
        }

        public Object getJsonObjects() {
            return jsonObjects;
        }
    }
}
