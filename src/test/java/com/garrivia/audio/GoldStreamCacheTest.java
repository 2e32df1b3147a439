/*
 * Checks that getCache returns the same cache on a second call and that one full read through a
 * CacheDataSource under the decrypting source lands in it. The cache sits below decryption, so it
 * holds the encrypted bytes, which AES-CTR keeps at the plaintext's length.
 */
package com.garrivia.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoldStreamCacheTest {

    @Test
    public void oneSharedCacheHoldsTheEncryptedStream() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimpleCache cache = GoldDecryptingDataSource.getCache(context);
        // A second call with the same context gives back the identical instance.
        assertSame(cache, GoldDecryptingDataSource.getCache(context));

        byte[] plain = new byte[5000];
        new Random(2).nextBytes(plain);
        GoldDecryptingDataSource source = new GoldDecryptingDataSource(
            new CacheDataSource(cache, new FileDataSource()), GoldDecryptingDataSourceTest.KEY);
        source.open(new DataSpec(GoldDecryptingDataSourceTest.encryptedFile(plain)));
        assertArrayEquals(plain, DataSourceUtil.readToEnd(source));
        source.close();
        // One full read of the 5000-byte file adds 5000 bytes of cache space.
        assertEquals(plain.length, cache.getCacheSpace());
        // SimpleCache makes its folder on a thread of its own; reads wait for it, so it is there now.
        assertTrue(new File(context.getCacheDir(), "gold_stream_cache").isDirectory());
    }
}
