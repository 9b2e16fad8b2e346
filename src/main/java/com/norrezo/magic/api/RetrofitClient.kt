package com.norrezo.magic.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor() {
    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        /** The catalog server; a run or a test may point it elsewhere before the first getInstance(). */
        var baseUrl = "https://api.example/"
        private val client by lazy { RetrofitClient() }
        fun getInstance() = client
    }
}
