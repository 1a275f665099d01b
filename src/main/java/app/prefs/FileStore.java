/*
 * Writes animal photos as JPEG files under filesDir/animal_images, named from the animal's id pair
 * and an optional suffix, and gives the camera a timestamped target in cacheDir/camera.
 * getImageFile and saveImage both go through imageFile, so a photo saved with no suffix is the one
 * getImageFile points to.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.Pair;

import se.beltavel.beltavel.models.Animal;

/**
 * The animals' photos, one file per animal id (animalNumber, insuranceNumber), in the app's files.
 */
public final class FileStore {
    private final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    public final File getImageFile(Pair<Integer, Integer> id) {
        return imageFile(id, "");
    }

    public final Bitmap loadBitmap(Uri uri) throws IOException {
        try (InputStream input = this.context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                throw new IOException("Cannot read " + uri);
            }
            // decodeStream returns null when the data is not an image, so callers get null rather
            // than an exception in that case. The stream is closed either way.
            return BitmapFactory.decodeStream(input);
        }
    }

    /** Saves the photo as JPEG under the animal's id (plus suffix) and returns its path. */
    public final String saveImage(Bitmap bitmap, Animal animal, String suffix) {
        File file = imageFile(animal.animalId(), suffix);
        // FileOutputStream truncates an existing file, so a new photo replaces the old one with
        // the same name. The quality of 90 is on a 0 to 100 scale.
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getAbsolutePath();
    }

    /** Where the camera writes a new photo. */
    public final Uri createImageUri() {
        File directory = new File(this.context.getCacheDir(), "camera");
        directory.mkdirs();
        // The millisecond timestamp keeps successive captures apart; two captures in the same
        // millisecond would share a file.
        return Uri.fromFile(new File(directory, "photo_" + System.currentTimeMillis() + ".jpg"));
    }

    private File imageFile(Pair<Integer, Integer> id, String suffix) {
        File directory = new File(this.context.getFilesDir(), "animal_images");
        directory.mkdirs();
        // For example, id (3, 41) with suffix _s gives animal_3_41_s.jpg.
        return new File(directory, "animal_" + id.getFirst() + "_" + id.getSecond() + suffix + ".jpg");
    }
}
