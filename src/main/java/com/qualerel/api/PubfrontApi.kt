/*
 * Declares the pubfront HTTP endpoints as a Retrofit interface, so Retrofit builds each request
 * from the method's annotations relative to the configured base URL. Three call styles sit side by
 * side. Methods returning Call<String> give raw body text and must be executed or enqueued by the
 * caller. Suspend methods return Response<T> and leave the success check to the caller, and one
 * method returns an RxJava Single. The companion values are compile-time constants so they can
 * appear inside annotation paths.
 */
package com.qualerel.api

import com.qualerel.api.models.CategoryResponse
import com.qualerel.api.models.Collection
import com.qualerel.api.models.CollectionResponse
import com.qualerel.api.models.CreateCollectionRequest
import com.qualerel.api.models.EmptyResponse
import com.qualerel.api.models.LibraryItem
import com.qualerel.api.models.LibraryItemsResponse
import com.qualerel.api.models.PingRequest
import com.qualerel.api.models.ProductLayoutResponse
import com.qualerel.api.models.SearchRecommendedResponse
import com.qualerel.api.models.SearchResponse
import com.qualerel.api.models.SearchSuggestionResponse
import com.qualerel.data.model.UnsupportedVersionResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Definition of all used pubfront server endpoints.
 */
interface PubfrontApi {

    companion object {
        /**
         * All three auth methods post form fields to this same path; the x_auth_mode query stays
         * fixed in the URL and only the form body changes.
         */
        const val OAUTH_PATH = "oauth/access_token?x_auth_mode=client_auth"
        const val RESOURCE_URL_VERSION_CHECK = ".versions/android.json"
        const val HEADER_DOWNLOAD_URL = "download_url"
        const val MP3_AUDIO_FORMAT = "mp3"
        const val HLS_AUDIO_FORMAT = "streaming-hls"
        const val EXPIRES_PARAM = "Expires"
        const val BOOK_TYPE_AUDIO = "audio"
        const val BOOK_TYPE_TEXT = "text"
    }

    @FormUrlEncoded
    @POST(OAUTH_PATH)
    fun authUid(@Field("uidb64") uidb64: String, @Field("code") oneTimeCode: String): Call<String>

    @FormUrlEncoded
    @POST(OAUTH_PATH)
    fun authCredentials(@Field("x_auth_username") username: String, @Field("x_auth_password") password: String): Call<String>

    @FormUrlEncoded
    @POST(OAUTH_PATH)
    fun authOneTimeCode(@Field("code") oneTimeCode: String, @Field("attribution") appsFlyerJson: String): Call<String>

    /**
     * Booleans are form-encoded through their string form, so newsletter and terms go out as true
     * or false.
     */
    @FormUrlEncoded
    @POST("api/v3/user/signup/")
    fun signup(@Field("first_name") firstname: String,
               @Field("last_name") lastName: String,
               @Field("email") email: String,
               @Field("username") username: String,
               @Field("password1") passowrd: String,
               @Field("newsletter") newsletter: Boolean,
               @Field("terms") terms: Boolean,
               @Field("attribution") attribution: String,
               @Field("platform") platform: String): Call<String>

    @GET("api/v3/user/signout/?format=json")
    fun signout(): Call<String>

    @GET("api/v3/user/current/?format=json")
    fun userCurrent(): Call<String>

    /**
     * This is the same endpoint as getReadingList, but limit comes before offset in the argument
     * list and the result is a Call<String>. Retrofit appends both values after the fixed format
     * and include_flatrate query parameters.
     */
    @GET("api/v3/library-items/?format=json&include_flatrate=1")
    fun libraryItems0(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<String>

    @GET("api/v3/library-items/{id}/")
    fun libraryItem(@Path("id") id: Long): Call<com.qualerel.data.model.LibraryItem>

    @GET("api/v3/user/current")
    suspend fun getCurrentUser(): Response<EmptyResponse>

    /**
     * Returns an RxJava Single, so the Retrofit instance needs an RxJava call adapter for this
     * method to work.
     */
    @GET(RESOURCE_URL_VERSION_CHECK)
    fun getUnsupportedVersions(): Single<UnsupportedVersionResponse>

    @GET("api/v3/category/")
    suspend fun getCategories(): Response<CategoryResponse>

    /**
     * Takes offset first and limit second, the reverse of libraryItems0, so callers must not swap
     * the two Ints.
     */
    @GET("api/v3/library-items/?format=json&include_flatrate=1")
    suspend fun getReadingList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<LibraryItemsResponse>

    @GET("api/v3/library-items/{id}/")
    suspend fun getLibraryItem(@Path("id") id: Long): Response<LibraryItem>

    @DELETE("api/v3/library-items/{resourceId}/")
    suspend fun removeReadingListItemFromLibrary(@Path("resourceId") id: Long): Response<EmptyResponse>

    @GET("api/v3/slideshowlayout/{slug}/?format=json&platform=android")
    suspend fun getHomeData(@Path("slug") slug: String?, @Query("universe") storeType: String?): Response<ProductLayoutResponse>

    @GET("api/v3/library-collections/?format=json&include_flatrate=1&include_all=1")
    suspend fun getLibraryCollections(): Response<CollectionResponse>

    /**
     * The audio format constant is inlined into the query at compile time, so this method and
     * downloadHlsStreamingLink differ only in the audio_format value sent.
     */
    @GET("api/v3/library-items/{id}/download-link/?audio_format=$MP3_AUDIO_FORMAT")
    fun downloadLink(@Path("id") id: Long): Call<String>

    @GET("api/v3/library-items/{id}/download-link/?audio_format=$HLS_AUDIO_FORMAT")
    fun downloadHlsStreamingLink(@Path("id") id: Long): Call<String>

    @GET
    @Streaming
    fun downloadFile(@Url url: String): Call<ResponseBody>

    @POST("api/v3/library-collections/")
    suspend fun createNewCollection(@Body createCollectionRequest: CreateCollectionRequest): Response<Collection>

    @DELETE("api/v3/library-collections/{resourceId}/")
    suspend fun deleteCollection(@Path("resourceId") slug: String): Response<EmptyResponse>

    @PUT("api/v3/library-collections/{resourceId}/")
    suspend fun renameCollection(@Path("resourceId") slug: String, @Body request: CreateCollectionRequest): Response<Collection>

    @GET("api/v3/search/recommended/")
    suspend fun getRecommendedSearch(): Response<SearchRecommendedResponse>

    @GET("api/v3/suggest/")
    suspend fun getSearchSuggestions(
        @Query("q") term: String,
        @Query("universe") storeType: String,
        @Query("in") bookType: String?
    ): Response<SearchSuggestionResponse>

    /**
     * Each nullable parameter is left out of the query string when null, so only limit, offset, q
     * and universe are always sent.
     */
    @GET("api/v3/product/search")
    suspend fun getQuerySearch(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("q") query: String,
        @Query("universe") universe: String,
        @Query("book_type") storeType: String?,
        @Query("order_by") orderBy: String?,
        @Query("product_categories") category: String?
    ): Response<SearchResponse>

    @POST("api/v4/pings/")
    suspend fun postPing(@Body pingRequest: List<PingRequest>): Response<EmptyResponse>

    /**
     * The leading slash makes this path resolve from the host root instead of being appended to
     * the base URL's path.
     */
    @POST("/api/v4/library-items/{id}/finish/")
    suspend fun finishBook(@Path("id") id: Long): Response<EmptyResponse>
}
