/*
 * One Robolectric test writes a two-item list under a key with CacheUtil.write. It checks that
 * CacheUtil.read returns an equal list for that key and null for a key never written. Robolectric
 * supplies the Android environment the cache folder needs.
 */
package cc.fenrenix.code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The home page caches its tabs through CacheUtil, in MyApplication's cache folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    @Test
    public void aWrittenValueIsReadBackUnderItsKeyAndAnUnknownKeyReadsNull() {
        CacheUtil.write("homeType", new ArrayList<>(Arrays.asList("推荐", "女装")));

        ArrayList<String> read = CacheUtil.read("homeType");

        assertEquals(Arrays.asList("推荐", "女装"), read);
        assertNull(CacheUtil.read("never written"));
    }
}
