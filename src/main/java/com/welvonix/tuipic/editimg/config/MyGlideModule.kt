/*
 * Tunes how Glide caches and decodes images for the whole app, through the applyOptions hook that
 * Glide calls while it builds its shared instance. It sets a heap-bounded memory cache, a
 * fixed-size bitmap pool and a 150 MiB disk cache under the app's internal cache. It also makes
 * RGB_565 the default decode format.
 */
package com.welvonix.tuipic.editimg.config

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class MyGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        // 设置图片内存缓存大小为最大可用内存的 1/10，上限 8000000 字节
        val memoryCacheSize = 8000000.coerceAtMost(Runtime.getRuntime().maxMemory().toInt() / 10)
        // With a 256 MiB heap, one tenth is 26843545 bytes, so the 8000000 cap wins; only heaps
        // below about 80 MB get the one-tenth value.
        builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))

        //设置 Bitmap 池大小
        builder.setBitmapPool(LruBitmapPool(3000000))

        //设置磁盘缓存大小（150MiB）
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context,
                GLIDE_CACHE_DIR,
                150
                        * 1024
                        * 1024.toLong()
            )
        )

        //设置默认的解码类型RGB_565
        val requestOptions: RequestOptions = RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565)
        // PREFER_RGB_565 halves pixel memory against ARGB_8888, but it drops transparency.
        builder.setDefaultRequestOptions(requestOptions)
    }

    companion object {
        /**
         * Subdirectory name that InternalCacheDiskCacheFactory creates inside the app's internal
         * cache directory.
         */
        private const val GLIDE_CACHE_DIR = "GlideCache" // 图片缓存的文件夹
    }
}
