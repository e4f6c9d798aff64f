/*
 * Keeps RecyclerView recycled-view pools in a static map by string key, so lists asking with the
 * same key share one pool. Pools are held through soft references, so the collector may drop them,
 * and get then builds and stores a fresh one.
 */
package cc.fenrenix.code.util;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 视图池共享工具
 */
public final class ViewPoolUtil {

    private static final Map<String, SoftReference<RecyclerView.RecycledViewPool>> MAP_POOL = new HashMap<>();

    public static void put(String key, RecyclerView.RecycledViewPool pool) {
        if (MAP_POOL.containsKey(key)) {
            MAP_POOL.remove(key).clear();
        }
        MAP_POOL.put(key, new SoftReference<>(pool));
    }

    public static RecyclerView.RecycledViewPool get(String key) {
        RecyclerView.RecycledViewPool pool = null;
        // A missing key throws NullPointerException here and a collected pool yields null; both
        // end in a new pool below.
        try {
            pool = MAP_POOL.get(key).get();
        } catch (Exception ignored) {
        }
        if (pool == null) {
            pool = new RecyclerView.RecycledViewPool();
            ViewPoolUtil.put(key, pool);
        }
        return pool;
    }

}
