package com.hh.beikemm.network.repository

import com.hazz.baselibs.app.AppConfig
import com.hh.beikemm.network.HeaderInterceptor
import com.hh.beikemm.network.api.ApiService
import com.hh.beikemm.utils.BaseHeader
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the one ApiService. The base URL is the system property "beikemm.base.url" when it is
 * set (a stand-in server on this machine), otherwise AppConfig.BASE_URL.
 */
object RetrofitUtils {

    private val service: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(BaseHeader.getRequestHeader()))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("beikemm.base.url") ?: AppConfig.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    @JvmStatic
    fun getHttpService(): ApiService = service
}
