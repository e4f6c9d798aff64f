package com.quasavo.zxyjsc.module.home;

import static com.quasavo.zxyjsc.module.home.HomeJobsTest.element;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.next;
import static com.quasavo.zxyjsc.module.home.HomeJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.FreeRulesActivity;
import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.WaitGeTActivity;
import cc.fenrenix.code.adapter.holder.CarouselItemViewHolder;
import cc.fenrenix.code.adapter.holder.InstantSwiperItemViewHolder;
import cc.fenrenix.code.adapter.holder.ProductRankItemViewHolder;
import cc.fenrenix.code.adapter.holder.ShopRecommendItemViewHolder;
import cc.fenrenix.code.adapter.holder.VideoItemViewHolder;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.instant.InstantActivity;
import com.quasavo.zxyjsc.module.page.NewProductFallsActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Home tab's free-order rank, flash-sale strip, carousel, video and store-recommend blocks,
 * and the screens they open; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobs2Test {
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Test
    public void theRankCountsTheFreeOrdersGivenAndOpensItsRulesAndTheNewestRecordsFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductRankItemViewHolder rank = holder(main, ProductRankItemViewHolder.class);
        StandIn.await(() -> "已返2免单".equals(rank.yf.getText().toString()));
        rank.guiz.performClick();
        assertEquals(FreeRulesActivity.class.getName(), next(main).getComponent().getClassName());

        rank.wait_get.performClick();
        Intent records = next(main);
        assertEquals(WaitGeTActivity.class.getName(), records.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(WaitGeTActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recy);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(StandIn.texts(rows.getChildAt(0)).contains("138****0003"));
        assertTrue(StandIn.texts(rows.getChildAt(1)).contains("138****0002"));
    }

    @Test
    public void theFlashSaleStripShowsTheSessionOnNowAndOpensItsProductsAndTheFlashSale() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InstantSwiperItemViewHolder strip = holder(main, InstantSwiperItemViewHolder.class);
        StandIn.await(() -> shows(strip.rv_list, "原味薯片 70g") && shows(strip.rv_list, "抽纸 6包"));
        assertEquals("限时抢购", strip.tv_title.getText().toString());
        // The sold-out one is tagged.
        assertEquals(View.VISIBLE, strip.rv_list.getChildAt(1).findViewById(R.id.iv_tag).getVisibility());
        strip.rv_list.getChildAt(0).performClick();
        Intent product = next(main);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("31", product.getStringExtra("skuId"));

        strip.tv_more.performClick();
        assertEquals(InstantActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void eachPageOfTheCarouselOpensWhatItNames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = holder(main, CarouselItemViewHolder.class).cyRollPagerView.getViewPager();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.imgs).performClick();
            opened.add(next(main).getComponent().getClassName());
        }
        assertEquals(Set.of(HotSaleActivity.class.getName(), NewProductFallsActivity.class.getName()), opened);
    }

    @Test
    public void theVideoBlockIsSetUpWithItsVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://video.example/intro.mp4", holder(main, VideoItemViewHolder.class).video.url);
    }

    @Test
    public void eachRecommendedStoreShowsItsNameAndProductsAndOpensItsHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stores = holder(main, ShopRecommendItemViewHolder.class).mRecyclerView;
        StandIn.await(() -> shows(stores.getChildAt(0), "鲜果旗舰店") && shows(stores.getChildAt(1), "百货便利店")
                && shows(stores.getChildAt(0), "海南香蕉") && shows(stores.getChildAt(1), "抽纸"));
        assertFalse(shows(stores.getChildAt(1), "海南香蕉"));
        stores.getChildAt(1).findViewById(R.id.tvStoreHome).performClick();
        Intent store = next(main);
        assertEquals(StoreHomeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("pageId"));
    }

    @Test
    public void aPageOfProductBlocksLoadsItsLastBlockOnPullsUpAfterARefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.answered();
        ViewPager pages = HomeJobsTest.home(main).getView().findViewById(R.id.viewPager);
        pages.setCurrentItem(2, false);
        StandIn.answered();
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) page = pages.getChildAt(i);
        }
        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIn.await(() -> endShows(list, "海南香蕉"));
        pullUp(list);
        StandIn.await(() -> endShows(list, "原味薯片"));

        // Within ten minutes the refreshed page's blocks come from the cache.
        StandIn.pull(page.findViewById(R.id.refresh));
        StandIn.await(() -> endShows(list, "海南香蕉"));
        assertFalse(shows(list, "原味薯片"));
        pullUp(list);
        assertTrue(endShows(list, "原味薯片"));
        pullUp(list);
        StandIn.await(() -> endShows(list, "抽纸"));
    }

    /** A finger drawn up over the end of the list, as the pull that loads more. */
    private static void pullUp(RecyclerView list) {
        endShows(list, "");
        long now = SystemClock.uptimeMillis();
        int[] ys = {240, 200, 180, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, ys[i], 0));
        }
    }

    /** Whether the list, scrolled to its end, shows the text there. */
    private static boolean endShows(RecyclerView list, String text) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shows(list, text);
    }

    /**
     * The Home tab's first holder of the type, found once and kept: scrolling the list again
     * rebinds holders, and a rebind loads some blocks anew.
     */
    public static <T> T holder(MainActivity main, Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        StandIn.await(() -> {
            T holder = element(main, type);
            if (holder != null) found.add(holder);
            return holder != null;
        });
        return found.get(0);
    }
}
