/*
 * Parsed layout of a custom tab page, nested four levels: the page holds ConfigBean strips, each
 * strip holds DataBeanX tabs, each tab holds TabDataBean rows, and each row holds DataBean image
 * areas. Server fields are read through getters only. The only setters are for client state: each
 * tab's touch flag and each row's measured pwith and pheight, which the client writes back into
 * these same objects. Sizes therefore come in two units: tabWidth and tabHeight in the 750-unit
 * design space, and row sizes in pixels.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A custom page of selectable tabs: a strip of tab images, each with its own vertical list of
 * image rows with clickable areas.
 */
public class PageSeletBean implements Serializable {
    /**
     * The only top-level field; if the reply has no data, getData returns null.
     */
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    /**
     * The page: its title and its config blocks.
     */
    public static class DataBeanXX implements Serializable {
        private String title;
        private List<ConfigBean> config;

        public String getTitle() {
            return title;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        /**
         * A tab strip: tab size in a 750-unit design width, background colour and the tabs.
         */
        public static class ConfigBean implements Serializable {
            /**
             * On the 750-unit scale a width of 150 is a fifth of the design width, so five tabs of
             * width 150 fill the strip.
             */
            private int tabHeight;
            private int tabWidth;
            private String background;
            private List<DataBeanX> data;

            public int getTabHeight() {
                return tabHeight;
            }

            public int getTabWidth() {
                return tabWidth;
            }

            public String getBackground() {
                return background;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * One tab: its image when selected and when not, whether it is selected (touch, kept
             * on the client) and its rows.
             */
            public static class DataBeanX implements Serializable {
                private String activedImage;
                private String defaultImage;
                /**
                 * Plain boolean with a setter, so the selection lives only in this object and is
                 * lost when the data is parsed again.
                 */
                private boolean touch;
                private List<TabDataBean> tabData;

                public String getActivedImage() {
                    return activedImage;
                }

                public String getDefaultImage() {
                    return defaultImage;
                }

                public boolean isTouch() {
                    return touch;
                }

                public void setTouch(boolean touch) {
                    this.touch = touch;
                }

                public List<TabDataBean> getTabData() {
                    return tabData;
                }

                /**
                 * One row: background colour, its image areas, and the size measured on the
                 * client (pwith × pheight, px).
                 */
                public static class TabDataBean implements Serializable {
                    private String background;
                    private List<DataBean> data;
                    /**
                     * Stays 0 until the client calls setPheight, unless the reply carries a value.
                     */
                    private int pheight;
                    /**
                     * Spelled pwith, as in its getter and setter; renaming the field would change
                     * its serialized name.
                     */
                    private int pwith;

                    public String getBackground() {
                        return background;
                    }

                    public List<DataBean> getData() {
                        return data;
                    }

                    public int getPheight() {
                        return pheight;
                    }

                    public void setPheight(int pheight) {
                        this.pheight = pheight;
                    }

                    public int getPwith() {
                        return pwith;
                    }

                    public void setPwith(int pwith) {
                        this.pwith = pwith;
                    }

                    /**
                     * An image area: the image and the event/target of a tap.
                     */
                    public static class DataBean implements Serializable {
                        private String image;
                        private String event;
                        private String target;

                        public String getImage() {
                            return image;
                        }

                        public String getEvent() {
                            return event;
                        }

                        public String getTarget() {
                            return target;
                        }
                    }
                }
            }
        }
    }
}
