package com.garrivia.audio;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

/**
 * The one stream cache of the process. Media3 allows a single {@link SimpleCache} per folder, so
 * it is created once and shared.
 */
final class GoldStreamCache {

    private static final String FOLDER = "gold_stream_cache";
    private static final long MAX_BYTES = 256L * 1024 * 1024;

    private static SimpleCache cache;

    private GoldStreamCache() {
    }

    static synchronized SimpleCache getCache(Context context) {
        if (cache == null) {
            Context app = context.getApplicationContext();
            cache = new SimpleCache(
                new File(app.getCacheDir(), FOLDER),
                new LeastRecentlyUsedCacheEvictor(MAX_BYTES),
                new StandaloneDatabaseProvider(app));
        }
        return cache;
    }
}
