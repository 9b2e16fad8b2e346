/*
 * Calls the shared Retrofit API service's getCatalogList with the magicDesktopWallpaper_5 key.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.api.RetrofitClient

suspend fun fetchStaticWallpapersCatalog() = RetrofitClient.getInstance().apiService.getCatalogList("magicDesktopWallpaper_5")
