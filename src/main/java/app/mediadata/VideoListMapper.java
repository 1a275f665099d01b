/*
 * Unwraps a ContentOverviewResponse into its MediaContent list; MediaContentRepository.getVideos
 * maps the video response stream through the shared, stateless INSTANCE.
 */
package app.mediadata;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.network.models.ContentOverviewResponse;

final class VideoListMapper extends Lambda<List<? extends MediaContent>> implements Function1<ContentOverviewResponse, List<? extends MediaContent>> {
   public static final VideoListMapper INSTANCE = new VideoListMapper();

   @Override
   public final List<MediaContent> invoke(ContentOverviewResponse it) {
      return it.getData();
   }

   VideoListMapper() {
      // Arity 1 matches the single parameter of invoke.
      super(1);
   }
}
