/*
 * Fetches media content lists, single items and push registration from the mobile API, tagging
 * requests with the language code and the user's stored content types. Every list query follows
 * the same path: get the client for ApiType.MOBILE_API, call the endpoint, unwrap the response
 * with its shared mapper, and move the subscription onto the io scheduler. Callers therefore
 * receive results off the main thread and must switch threads themselves before touching views.
 */
package app.mediadata;

import api.ApiType;
import app.data.ContactDetailsRepository;

import app.config.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.locale.LocaleManager;

import app.prefs.AppPreferences;

import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.network.models.PushRegistrationResponse;

public final class MediaContentRepository {
   private final int pageSize;
   /**
    * Lower-cased once in the constructor from LocaleManager, so a locale change afterwards is not
    * seen by this instance.
    */
   private final String languageCode;
   private final ContactDetailsRepository restClient;
   private final AppPreferences userDataStore;
   private final ApiUrls beltavelEnvironment;

   // Comma-separated list of the content types stored for the user.
   private final String getContentIds() {
      List<String> contentTypes = this.userDataStore.getContentTypeList();
      // The limit equals the list size, so the "..." truncation never applies; for example ["dog",
      // "cat"] becomes "dog,cat".
      return CollectionsKt.joinToString(contentTypes, ",", "", "", contentTypes.size(), "...", null);
   }

   public final Observable<List<MediaContent>> getArticles(int page) {
      // Content types are read from preferences on each call, so a changed selection affects the
      // next request without rebuilding the repository.
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getArticles(this.languageCode, this.getContentIds(), page);
      Function1 mapper = ArticleListMapper.INSTANCE;
      // subscribeOn(io) moves the network call off the caller's thread; MediaContentViewModel
      // switches back with the main-thread scheduler before emitting.
      Observable articles = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return articles;
   }

   public final Observable<List<MediaContent>> getBlogs() {
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getBlogs(this.languageCode, this.getContentIds());
      Function1 mapper = BlogListMapper.INSTANCE;
      Observable blogs = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return blogs;
   }

   public final String getBaseUrl() {
      // Used as the stylesheet link inside the article HTML template built by the view model.
      return this.beltavelEnvironment.getCssUrl();
   }

   public final Observable<List<MediaContent>> getFeaturedContent() {
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getFeaturedContent(this.languageCode, this.getContentIds());
      Function1 mapper = FeaturedListMapper.INSTANCE;
      Observable featured = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return featured;
   }

   public final Observable<MediaContent> getContentById(String contentId) {
      // Unlike the list queries, this call sends only the language and the given id, not the
      // user's content types.
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getContentById(this.languageCode, contentId);
      Function1 mapper = ContentItemMapper.INSTANCE;
      Observable content = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return content;
   }

   public final Observable<List<MediaContent>> getRelatedContent() {
      String contentIds = this.getContentIds();
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getRelatedContent(this.languageCode, contentIds);
      Function1 mapper = RelatedListMapper.INSTANCE;
      Observable related = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return related;
   }

   public final Observable<List<MediaContent>> getPodcasts() {
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getPodcasts(this.languageCode, this.getContentIds());
      Function1 mapper = PodcastListMapper.INSTANCE;
      Observable podcasts = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return podcasts;
   }

   public final List<AnimalType> getAnimalTypes() {
      Iterable<String> contentTypes = this.userDataStore.getContentTypeList();
      // Presizes the list to the number of stored types, falling back to 10 only if the iterable
      // has no known size.
      ArrayList<AnimalType> animalTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentTypes, 10));

      for (String contentType : contentTypes) {
         // Locale.ROOT keeps upper-casing independent of the device locale; the result must match
         // an AnimalType constant name, since valueOf throws IllegalArgumentException for any
         // other value and aborts the whole list.
         String upperCased = contentType.toUpperCase(Locale.ROOT);
         animalTypes.add(AnimalType.valueOf(upperCased));
      }

      return animalTypes;
   }

   public final Observable<List<MediaContent>> getVideos() {
      Observable response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getVideos(this.languageCode, this.getContentIds());
      Function1 mapper = VideoListMapper.INSTANCE;
      Observable videos = response.map(it -> mapper.invoke(it)).subscribeOn(Schedulers.io());
      return videos;
   }

   public final Observable<PushRegistrationResponse> registerPush(String deviceId) {
      // Sends the device id, content types, language and stored registration id together; unlike
      // the list calls, the response is returned without mapping.
      Observable<PushRegistrationResponse> registration = this.restClient.getBeltavelClient(ApiType.MOBILE_API).registerPush(deviceId, this.getContentIds(), this.languageCode, this.userDataStore.getRegistrationId()).subscribeOn(Schedulers.io());
      return registration;
   }

   public MediaContentRepository(ContactDetailsRepository restClient, AppPreferences userDataStore, ApiUrls beltavelEnvironment) {
      this.restClient = restClient;
      this.userDataStore = userDataStore;
      this.beltavelEnvironment = beltavelEnvironment;
      this.pageSize = 24;
      this.languageCode = LocaleManager.Companion.getInstance().getLanguageCode().toLowerCase();
   }
}
