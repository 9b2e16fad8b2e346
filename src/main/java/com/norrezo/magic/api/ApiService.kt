/*
 * Declares the Retrofit GET that loads a catalog by key into CatalogList's list of id and name
 * items.
 */
package com.norrezo.magic.api

import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    /** The wallpaper catalog stored under key. */
    @GET("catalog/{key}")
    suspend fun getCatalogList(@Path("key") key: String): CatalogList
}

data class CatalogList(val data: List<CatalogItem>)

data class CatalogItem(val id: Int, val name: String)
