/*
 * Calls the shared Retrofit API service's getCatalogList with the magicDesktopWallpaper_6 key.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.api.RetrofitClient

suspend fun fetchLiveWallpapersCatalog() = RetrofitClient.getInstance().apiService.getCatalogList("magicDesktopWallpaper_6")
