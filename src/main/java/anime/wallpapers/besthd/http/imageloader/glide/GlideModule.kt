/*
 * Configures Glide at startup from the app-wide quality preference. applyOptions picks the high-
 * or low-quality preset. Each preset sets a decode format, a priority and cache sizes, then passes
 * them to applyCacheConfig, which installs the memory cache, disk cache, bitmap pool and default
 * request options on the builder. registerComponents reads the same preference again to set
 * Glide's memory category, and routes GlideUrl stream loads through the app's shared OkHttp
 * client.
 */
package anime.wallpapers.besthd.http.imageloader.glide

import android.content.Context
import anime.wallpapers.besthd.BaseApplication
import anime.wallpapers.besthd.util.MemoryUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    private fun applyHighQualityOptions(context: Context, builder: GlideBuilder) {
        val defaultRequestOptions = RequestOptions()
        defaultRequestOptions.priority(Priority.HIGH)
        defaultRequestOptions.format(DecodeFormat.PREFER_ARGB_8888)
        // The memory cache is sized from the RAM currently available, not total RAM: with 2 GiB
        // free, 2147483648 * 0.3 truncates to 644245094 bytes.
        val memorySize = (MemoryUtils.getMemoryInfo().availMem * 0.3).toLong()
        // 200 MiB is 209715200 bytes; the L suffix makes the whole product a Long.
        val diskSize = 200 * 1024 * 1024L
        val bitmapPoolSize = 100 * 1024 * 1024L
        applyCacheConfig(
            context,
            builder,
            defaultRequestOptions,
            memorySize,
            diskSize,
            bitmapPoolSize,
        )
    }

    private fun applyLowQualityOptions(context: Context, builder: GlideBuilder) {
        val defaultRequestOptions = RequestOptions()
        defaultRequestOptions.format(DecodeFormat.PREFER_RGB_565)
        defaultRequestOptions.priority(Priority.LOW)
        // A tenth of available RAM: with 2 GiB free, this truncates to 214748364 bytes.
        val memorySize = (MemoryUtils.getMemoryInfo().availMem * 0.1).toLong()
        val diskSize = 50 * 1024 * 1024L
        val bitmapPoolSize = 30 * 1024 * 1024L
        applyCacheConfig(
            context,
            builder,
            defaultRequestOptions,
            memorySize,
            diskSize,
            bitmapPoolSize,
        )
    }

    /**
     * Shared by both presets, so they differ only in the sizes passed in and in the format and
     * priority already set on defaultRequestOptions.
     */
    private fun applyCacheConfig(
        context: Context,
        builder: GlideBuilder,
        defaultRequestOptions: RequestOptions,
        memorySize: Long,
        diskSize: Long,
        bitmapPoolSize: Long
    ) {
        builder.setMemoryCache(LruResourceCache(memorySize))
        builder.setDiskCache(com.bumptech.glide.load.engine.a0.f_2(context, diskSize))
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSize))
        defaultRequestOptions.j()
        defaultRequestOptions.s0(false)
        defaultRequestOptions.diskCacheStrategy(DiskCacheStrategy.a_4)
        builder.setDefaultRequestOptions(defaultRequestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = BaseApplication.component.okHttpClient()
        val isHighQuality = BaseApplication.component.qualityPreference().isHighQuality()
        if (isHighQuality) {
            glide.setMemoryCategory(MemoryCategory.NORMAL)
        } else if (!isHighQuality) {
            glide.setMemoryCategory(MemoryCategory.LOW)
        }
        // Every GlideUrl load is fetched through this OkHttp client, so image requests share its
        // configuration.
        registry.d(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }

    /**
     * Glide calls this while it builds its instance, so the cache sizes chosen here stay in place
     * for that instance.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        if (BaseApplication.component.qualityPreference().isHighQuality()) {
            applyHighQualityOptions(context, builder)
        } else {
            applyLowQualityOptions(context, builder)
        }

    }

    /**
     * Returning false skips scanning the manifest for older-style Glide modules, so only this
     * annotated module configures Glide.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
