package app.mediadata;

import api.ApiType;
import api.ContactDetailsRepository;

import app.config.ApiUrls;

import eb.f_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import locale.LocaleManager;

import app.prefs.AppPreferences;

import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.network.models.PushRegistrationResponse;

/**
 * Every list request reads the stored content types afresh, so a preference change applies to the
 * next call without rebuilding this object.
 */
public final class MediaContentRepository {
   private final int pageSize;
   private final String languageCode;
   private final ContactDetailsRepository restClient;
   private final AppPreferences userDataStore;
   private final ApiUrls beltavelEnvironment;

   // Comma-separated list of the content types stored for the user.
   private final String getContentIds() {
      // An empty list gives "". Two entries such as dog and cat give "dog,cat".
      List<String> contentTypes = this.userDataStore.getContentTypeList();
      // The limit equals the list size, so the "..." truncation marker is never added.
      return CollectionsKt.joinToString(contentTypes, ",", "", "", contentTypes.size(), "...", null);
   }

   public final f_2<List<MediaContent>> getArticles(int page) {
      // The page number is passed through unchanged. Paging starts at 0 in the view model.
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getArticles(this.languageCode, this.getContentIds(), page);
      Function1 mapper = ArticleListMapper.INSTANCE;
      f_2 articles = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return articles;
   }

   public final f_2<List<MediaContent>> getBlogs() {
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getBlogs(this.languageCode, this.getContentIds());
      Function1 mapper = BlogListMapper.INSTANCE;
      f_2 blogs = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return blogs;
   }

   public final String getBaseUrl() {
      return this.beltavelEnvironment.getCssUrl();
   }

   public final f_2<List<MediaContent>> getFeaturedContent() {
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getFeaturedContent(this.languageCode, this.getContentIds());
      Function1 mapper = FeaturedListMapper.INSTANCE;
      f_2 featured = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return featured;
   }

   public final f_2<MediaContent> getContentById(String contentId) {
      // Only the language and id are sent here; the stored content types are not.
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getContentById(this.languageCode, contentId);
      Function1 mapper = ContentItemMapper.INSTANCE;
      f_2 content = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return content;
   }

   public final f_2<List<MediaContent>> getRelatedContent() {
      String contentIds = this.getContentIds();
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getRelatedContent(this.languageCode, contentIds);
      Function1 mapper = RelatedListMapper.INSTANCE;
      f_2 related = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return related;
   }

   public final f_2<List<MediaContent>> getPodcasts() {
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getPodcasts(this.languageCode, this.getContentIds());
      Function1 mapper = PodcastListMapper.INSTANCE;
      f_2 podcasts = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return podcasts;
   }

   /**
    * Each stored type must equal an AnimalType constant name once upper-cased, or valueOf throws
    * IllegalArgumentException and no list is returned.
    */
   public final List<AnimalType> getAnimalTypes() {
      Iterable<String> contentTypes = this.userDataStore.getContentTypeList();
      // Uses the list size as capacity, or 10 if the source is not a Collection.
      ArrayList<AnimalType> animalTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentTypes, 10));

      for (String contentType : contentTypes) {
         String upperCased = contentType.toUpperCase();
         animalTypes.add(AnimalType.valueOf(upperCased));
      }

      return animalTypes;
   }

   public final f_2<List<MediaContent>> getVideos() {
      f_2 response = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getVideos(this.languageCode, this.getContentIds());
      Function1 mapper = VideoListMapper.INSTANCE;
      f_2 videos = response.B(it -> mapper.invoke(it)).L(vb.a_2.a());
      return videos;
   }

   public final f_2<PushRegistrationResponse> registerPush(String deviceId) {
      // Sends the stored content types, the language and the stored registration id together with
      // the device id.
      f_2<PushRegistrationResponse> registration = this.restClient.getBeltavelClient(ApiType.MOBILE_API).registerPush(deviceId, this.getContentIds(), this.languageCode, this.userDataStore.getRegistrationId()).L(vb.a_2.a());
      return registration;
   }

   public MediaContentRepository(ContactDetailsRepository restClient, AppPreferences userDataStore, ApiUrls beltavelEnvironment) {
      this.restClient = restClient;
      this.userDataStore = userDataStore;
      this.beltavelEnvironment = beltavelEnvironment;
      this.pageSize = 24;
      // The language is read once here, so a locale change after construction does not reach later
      // requests.
      this.languageCode = LocaleManager.Companion.getInstance().getLanguageCode().toLowerCase();
   }
}
