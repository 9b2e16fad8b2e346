/*
 * Fetches both wallpaper catalogs from a local server over the stubs/catalog-server directory and
 * checks that a missing catalog surfaces as an HTTP 404.
 */
package com.norrezo.magic

import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.wallpaper.fetchLiveWallpapersCatalog
import com.norrezo.magic.wallpaper.fetchStaticWallpapersCatalog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import java.io.File

class WallpapersCatalogFetchTest {
    @Test
    fun fetchesEachCatalogFromTheStandInServer() = LocalFileServer(File("stubs/catalog-server")).use { server ->
        RetrofitClient.baseUrl = server.url
        runBlocking {
            assertEquals(listOf("风景", "动漫", "简约"), fetchStaticWallpapersCatalog().data.map { it.name })
            assertEquals(listOf("粒子", "星空"), fetchLiveWallpapersCatalog().data.map { it.name })
        }
        // Retrofit throws HttpException when a suspend call gets a non-2xx response.
        val error = assertThrows(HttpException::class.java) {
            runBlocking { RetrofitClient.getInstance().apiService.getCatalogList("magicDesktopWallpaper_0") }
        }
        assertEquals(404, error.code())
    }
}
