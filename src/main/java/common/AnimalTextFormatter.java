/*
 * Turns a media type or an animal type into a label read from string resources through the given
 * Context; each listed case maps to one resource, and any other value gets a catch-all label.
 */
package common;

import android.content.Context;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaType;

/**
 * The display texts of a media type and an animal type, as shown in the content subtitles.
 */
public final class AnimalTextFormatter {
    private AnimalTextFormatter() {
    }

    /**
     * A null mediaType makes the switch throw NullPointerException before any label is read.
     */
    public static String formatMediaType(MediaType mediaType, Context context) {
        switch (mediaType) {
            case ARTICLE:
                return context.getString(R.string.media_type_article);
            case BLOG:
                return context.getString(R.string.media_type_blog);
            case PODCAST:
                return context.getString(R.string.media_type_podcast);
            case VIDEO:
                return context.getString(R.string.media_type_video);
            // Every media type not listed above gets the media_type_askvet string, so an enum
            // value added later shows that text instead of failing.
            default:
                return context.getString(R.string.media_type_askvet);
        }
    }

    public static String formatAnimalType(AnimalType animalType, Context context) {
        switch (animalType) {
            case CAT:
                return context.getString(R.string.cat);
            case DOG:
                return context.getString(R.string.dog);
            case HORSE:
                return context.getString(R.string.horse);
            // Every other animal type, including one added later, is shown with the small_animal
            // string.
            default:
                return context.getString(R.string.small_animal);
        }
    }
}
