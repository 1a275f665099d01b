/*
 * Unwraps a single-item ContentResponse into its MediaContent;
 * MediaContentRepository.getContentById applies the shared INSTANCE to each emitted response.
 */
package app.mediadata;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.network.models.ContentResponse;

final class ContentItemMapper extends Lambda<MediaContent> implements Function1<ContentResponse, MediaContent> {
   public static final ContentItemMapper INSTANCE = new ContentItemMapper();

   @Override
   public final MediaContent invoke(ContentResponse it) {
      return it.getData();
   }

   ContentItemMapper() {
      // Arity 1 matches invoke's one parameter.
      super(1);
   }
}
