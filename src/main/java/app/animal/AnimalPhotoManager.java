/*
 * Finds where an animal's photo is stored and shows it in an ImageView, or shows a per-type
 * placeholder when no photo exists. It also saves a newly captured photo. The save reports its
 * result only through the PublishSubject returned by getImageSubject, so callers must subscribe
 * there before saving. Listing animals and fetching the vet link are passed straight to
 * AnimalRepository.
 */
package app.animal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import io.reactivex.Notification;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.FileStore;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.AnimalType;

import ui.ImageHelper;

import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;
import kotlin.Unit;

public final class AnimalPhotoManager {
    private final AnimalRepository animalRepository;
    private final FileStore fileStore;
    private final ImageHelper imageLoader;
    /**
     * Save results travel as Notification values, so a failed save arrives as an ordinary onNext
     * item holding an error and does not end the subject. As a PublishSubject, it delivers only
     * results emitted after a subscriber attaches.
     */
    private final PublishSubject<Notification<String>> imageResultSubject;

    public final Observable<List<Animal>> getAnimals() {
        return this.animalRepository.getAnimals2();
    }

    /**
     * The file comes from the file store for this id pair. With ifExists true, a missing file
     * gives null; otherwise the absolute path is returned even if nothing has been written there
     * yet.
     */
    public final String getImagePath(Pair<Integer, Integer> id, boolean ifExists) {
        Intrinsics.checkNotNullParameter(id, "id");
        File file = this.fileStore.getImageFile(id);
        if (ifExists && !file.exists()) {
            return null;
        } else {
            String path = file.getAbsolutePath();
            return path;
        }
    }

    // Default-argument variant: ifExists becomes false when bit 2 of the mask is set.
    public static String getImagePathWithDefaults(AnimalPhotoManager manager, Pair id, boolean ifExists, int mask, Object marker) {
        // Example: mask 2 forces ifExists to false, so a path comes back even for a missing file.
        // Mask 0 keeps the caller's value.
        if ((mask & 2) != 0) {
            ifExists = false;
        }

        return manager.getImagePath(id, ifExists);
    }

    public final PublishSubject<Notification<String>> getImageSubject() {
        return this.imageResultSubject;
    }

    /**
     * A type outside these four cases matches nothing, so the view is left untouched.
     */
    private final void setPlaceholderImage(Animal animal, ImageView view) {
        AnimalType animalType = animal.getAnimalType();
        switch(animalType) {
            case CAT:
                this.imageLoader.loadResourceImage(R.drawable.cat_big, view);
                return;
            case DOG:
                this.imageLoader.loadResourceImage(R.drawable.dog_big, view);
                return;
            case HORSE:
                this.imageLoader.loadResourceImage(R.drawable.horse_big, view);
                return;
            case SMALLANIMAL:
                this.imageLoader.loadResourceImage(R.drawable.small_animal_big, view);
                return;
        }

    }

    public final void loadAnimalImage(Animal animal, ImageView view) {
        Intrinsics.checkNotNullParameter(animal, "animal");
        Intrinsics.checkNotNullParameter(view, "view");
        // ifExists is true here, so a non-null path means the photo file is on disk.
        String imagePath = this.getImagePath(animal.animalId(), true);
        Object result = null;
        if (imagePath != null) {
            this.imageLoader.loadImagePath(imagePath, view);
            result = Unit.INSTANCE;
        }

        // result stays null only when no stored file was found, and only then is the type
        // placeholder loaded.
        if (result == null) {
            this.setPlaceholderImage(animal, view);
        }

    }

    public final void saveCapturedImage(Uri imageUri, Animal animal) {
        Intrinsics.checkNotNullParameter(animal, "animal");
        Object result = null;
        Bitmap bitmap;
        // A null uri, or an IOException while reading the bitmap, both leave bitmap null and end
        // in the error notification below.
        if (imageUri != null) {
            try {
                bitmap = this.fileStore.loadBitmap(imageUri);
            } catch (IOException e) {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }

        if (bitmap != null) {
            String imagePath = this.fileStore.saveImage(bitmap, animal, "");
            // The saved path is published rather than returned.
            this.imageResultSubject.onNext(Notification.createOnNext(imagePath));
            result = Unit.INSTANCE;
        }

        if (result == null) {
            this.imageResultSubject.onNext(Notification.createOnError(new Throwable("Image was null")));
        }

    }

    public final Uri createImageUri() {
        return this.fileStore.createImageUri();
    }

    public final Observable<String> getFirstVetUrl(Animal animal) {
        Intrinsics.checkNotNullParameter(animal, "animal");
        // Only the animal's insurance number and animal number are passed on.
        return this.animalRepository.getFirstVetUrl(animal.getInsuranceNumber(), animal.getAnimalNumber());
    }

    public AnimalPhotoManager(AnimalRepository dataModel, FileStore fileStore, ImageHelper imageLoader) {
        Intrinsics.checkNotNullParameter(dataModel, "dataModel");
        Intrinsics.checkNotNullParameter(fileStore, "fileStore");
        Intrinsics.checkNotNullParameter(imageLoader, "imageLoader");
        this.animalRepository = dataModel;
        this.fileStore = fileStore;
        this.imageLoader = imageLoader;
        PublishSubject subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create()");
        this.imageResultSubject = subject;
    }
}
