package app.animal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import eb.e_2;
import eb.f_2;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lc.m_2;

import app.prefs.FileStore;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.AnimalType;

import ui.ImageHelper;

import wb.a_2;

import yb.o_2;
import yb.x_2;

public final class AnimalPhotoManager {
    private final AnimalRepository animalRepository;
    private final FileStore fileStore;
    private final ImageHelper imageLoader;
    private final a_2<e_2<String>> imageResultSubject;

    public final f_2<List<Animal>> getAnimals() {
        return this.animalRepository.getAnimals2();
    }

    /**
     * With ifExists true, returns null when no file is stored. With false, returns the path even
     * if nothing is there yet.
     */
    public final String getImagePath(o_2<Integer, Integer> id, boolean ifExists) {
        m_2.f(id, "id");
        File file = this.fileStore.getImageFile(id);
        if (ifExists && !file.exists()) {
            return null;
        } else {
            String path = file.getAbsolutePath();
            return path;
        }
    }

    // Default-argument variant: ifExists becomes false when bit 2 of the mask is set.
    public static String getImagePathWithDefaults(AnimalPhotoManager manager, o_2 id, boolean ifExists, int mask, Object marker) {
        // When the bit is clear, the caller's ifExists is used as given. marker is not read.
        if ((mask & 2) != 0) {
            ifExists = false;
        }

        return manager.getImagePath(id, ifExists);
    }

    public final a_2<e_2<String>> getImageSubject() {
        return this.imageResultSubject;
    }

    private final void setPlaceholderImage(Animal animal, ImageView view) {
        AnimalType animalType = animal.getAnimalType();
        // Types not listed leave the view unchanged. A null animal type makes the switch throw
        // NullPointerException.
        switch(animalType) {
            case CAT:
                this.imageLoader.loadResource(R.drawable.cat_big, view);
                return;
            case DOG:
                this.imageLoader.loadResource(R.drawable.dog_big, view);
                return;
            case HORSE:
                this.imageLoader.loadResource(R.drawable.horse_big, view);
                return;
            case SMALLANIMAL:
                this.imageLoader.loadResource(R.drawable.small_animal_big, view);
                return;
        }

    }

    public final void loadAnimalImage(Animal animal, ImageView view) {
        m_2.f(animal, "animal");
        m_2.f(view, "view");
        // A missing image file falls through to the type placeholder.
        String imagePath = this.getImagePath(animal.animalId(), true);
        Object result = null;
        if (imagePath != null) {
            this.imageLoader.loadPath(imagePath, view);
            result = x_2.a;
        }

        if (result == null) {
            this.setPlaceholderImage(animal, view);
        }

    }

    public final void saveCapturedImage(Uri imageUri, Animal animal) {
        m_2.f(animal, "animal");
        Object result = null;
        Bitmap bitmap;
        if (imageUri != null) {
            // A read failure is handled like a missing image and is reported through the subject
            // rather than thrown.
            try {
                bitmap = this.fileStore.loadBitmap(imageUri);
            } catch (IOException e) {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }

        // Outcomes are pushed to the subject, not returned, so callers must observe
        // getImageSubject to learn whether the save worked.
        if (bitmap != null) {
            String imagePath = this.fileStore.saveImage(bitmap, animal, "");
            this.imageResultSubject.e(e_2.b(imagePath));
            result = x_2.a;
        }

        // Reached for a null URI, a failed read or a null bitmap.
        if (result == null) {
            this.imageResultSubject.e(e_2.a(new Throwable("Image was null")));
        }

    }

    public final Uri createImageUri() {
        return this.fileStore.createImageUri();
    }

    public final f_2<String> getFirstVetUrl(Animal animal) {
        m_2.f(animal, "animal");
        return this.animalRepository.getFirstVetUrl(animal.getInsuranceNumber(), animal.getAnimalNumber());
    }

    public AnimalPhotoManager(AnimalRepository dataModel, FileStore fileStore, ImageHelper imageLoader) {
        m_2.f(dataModel, "dataModel");
        m_2.f(fileStore, "fileStore");
        m_2.f(imageLoader, "imageLoader");
        this.animalRepository = dataModel;
        this.fileStore = fileStore;
        this.imageLoader = imageLoader;
        // Created once per manager, so every save reports to the same subject.
        a_2 subject = a_2.R();
        m_2.e(subject, "create()");
        this.imageResultSubject = subject;
    }
}
