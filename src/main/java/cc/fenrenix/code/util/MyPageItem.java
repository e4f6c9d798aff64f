/*
 * Process-wide holder for a single page index, reached through getInstance.
 */
package cc.fenrenix.code.util;

public class MyPageItem {
    private int pageitem;



    public int getPageitem() {
        return pageitem;
    }

    public void setPageitem(int pageitem) {
        this.pageitem = pageitem;
    }

    public static void setInstance(MyPageItem instance) {
        // Setting null makes the next getInstance build a fresh holder whose index starts at 0.
        MyPageItem.instance = instance;
    }

    private MyPageItem(){

    }
    private static MyPageItem instance;
    public static MyPageItem getInstance(){
        if (instance == null){
            synchronized (MyPageItem.class){
                instance = new MyPageItem();
            }
        }
        return instance;
    }
}
