/*
 * Declares the backend endpoints as Retrofit methods that return RxJava observables; Retrofit
 * builds the implementation. ContactDetailsRepository creates one implementation per ApiType, each
 * with its own base path, so the relative paths here resolve under private/, mobile/ or public/.
 * The grouping comments tell which client each method must be called on, because a private
 * endpoint called on the mobile client would go to the wrong base path. Each observable performs
 * its request when subscribed, and callers choose the scheduler.
 */
package app.data;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import se.beltavel.beltavel.models.Customer;
import se.beltavel.beltavel.network.models.AskTheVetResponse;
import se.beltavel.beltavel.network.models.AskTheVetSearchResponse;
import se.beltavel.beltavel.network.models.BeaconResponse;
import se.beltavel.beltavel.network.models.CaseCountResponse;
import se.beltavel.beltavel.network.models.ContactDetailsUpdateResponse;
import se.beltavel.beltavel.network.models.ContentOverviewResponse;
import se.beltavel.beltavel.network.models.ContentResponse;
import se.beltavel.beltavel.network.models.FirstVetUrlResponse;
import se.beltavel.beltavel.network.models.GetAnimalsResponse;
import se.beltavel.beltavel.network.models.GetClinicsResponse;
import se.beltavel.beltavel.network.models.PushRegistrationResponse;

/**
 * The backend's REST calls. PRIVATE calls take the session cookie as their first argument;
 * contentIds is the comma-separated list of animal types the user follows.
 */
public interface BeltavelApi {
    // PRIVATE
    @GET("animals")
    Observable<GetAnimalsResponse> getAnimals(@Header("Cookie") String sessionCookie);

    /**
     * The insurance number and animal number go as query parameters, the same pair the errand
     * count takes.
     */
    @GET("firstvet")
    Observable<FirstVetUrlResponse> getFirstVetUrl(@Header("Cookie") String sessionCookie, @Query("insuranceNumber") int insuranceNumber, @Query("animalNumber") int animalNumber);

    @GET("customer")
    Observable<Customer> getCustomer(@Header("Cookie") String sessionCookie);

    /**
     * FormUrlEncoded is required for the Field parameters. Retrofit leaves a field out when its
     * value is null, so a null email or phone is not sent at all.
     */
    @FormUrlEncoded
    @POST("contact-details")
    Observable<ContactDetailsUpdateResponse> updateContactDetails(@Header("Cookie") String sessionCookie, @Field("email") String email, @Field("phone") String phone);

    @GET("errands/count")
    Observable<CaseCountResponse> getErrandCount(@Header("Cookie") String sessionCookie, @Query("insuranceNumber") int insuranceNumber, @Query("animalNumber") int animalNumber);

    // MOBILE_API
    @GET("askthevet")
    Observable<AskTheVetResponse> getAskTheVetContent(@Query("lang") String lang, @Query("type") String animalType);

    /**
     * page is a primitive int and is always sent; Retrofit leaves out any string query whose value
     * is null.
     */
    @GET("search")
    Observable<AskTheVetSearchResponse> searchMedia(@Query("lang") String lang, @Query("keyword") String keyword, @Query("animal") String animalType, @Query("type") String mediaType, @Query("page") int page);

    /**
     * contentIds is sent as one comma-joined value, so two ids a and b arrive as a,b rather than
     * as repeated parameters.
     */
    @GET("articles")
    Observable<ContentOverviewResponse> getArticles(@Query("lang") String lang, @Query("contentIds") String contentIds, @Query("page") int page);

    @GET("blogs")
    Observable<ContentOverviewResponse> getBlogs(@Query("lang") String lang, @Query("contentIds") String contentIds);

    @GET("featured")
    Observable<ContentOverviewResponse> getFeaturedContent(@Query("lang") String lang, @Query("contentIds") String contentIds);

    @GET("related")
    Observable<ContentOverviewResponse> getRelatedContent(@Query("lang") String lang, @Query("contentIds") String contentIds);

    @GET("podcasts")
    Observable<ContentOverviewResponse> getPodcasts(@Query("lang") String lang, @Query("contentIds") String contentIds);

    @GET("videos")
    Observable<ContentOverviewResponse> getVideos(@Query("lang") String lang, @Query("contentIds") String contentIds);

    @GET("content")
    Observable<ContentResponse> getContentById(@Query("lang") String lang, @Query("id") String contentId);

    /**
     * Registers this device for pushes on the chosen content and language. It is a form POST, so
     * null fields are left out as above.
     */
    @FormUrlEncoded
    @POST("push/register")
    Observable<PushRegistrationResponse> registerPush(@Field("deviceId") String deviceId, @Field("contentIds") String contentIds, @Field("lang") String lang, @Field("registrationId") String registrationId);

    @GET("beacons")
    Observable<BeaconResponse> getBeacons(@Query("lang") String lang);

    // PUBLIC
    @GET("clinics")
    Observable<GetClinicsResponse> getClinics();
}
