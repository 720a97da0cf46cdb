package tj.somon.somontj.helper;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * This class is used to control all default settings used by Glide throughout entire application.
 */
@GlideModule
public class ClassifiedGlideModule extends AppGlideModule {

    /**
     * 25 seconds, in milliseconds: 25 * 1000 = 25,000.
     */
    private static final int IMAGE_LOAD_TIMEOUT = 25 * 1000;
    /**
     * 50 MiB: 50 * 1024 * 1024 = 52,428,800 bytes. It is kept in the app's internal cache
     * directory, which the system may clear.
     */
    private static final int DISK_IMAGE_CACHE_SIZE = 50 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //set default timeout for all image load
        builder.setDefaultRequestOptions(new RequestOptions().timeout(IMAGE_LOAD_TIMEOUT));

        // Apply cache size:
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_IMAGE_CACHE_SIZE));

        // Limit Glide logs to errors only.
        builder.setLogLevel(Log.ERROR);
    }
}
