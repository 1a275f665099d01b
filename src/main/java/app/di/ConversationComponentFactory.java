package app.di;

import dagger.internal.Preconditions;
import app.animal.AnimalPhotoManager;
import app.animal.AnimalRepository;
import app.prefs.FileStore;
import ui.ImageHelper;

public final class ConversationComponentFactory {

    /**
     * Delegates to the use case module; its result passes through checkNotNullFromProvides before return.
     */
    public static AnimalPhotoManager provideAnimalPhotoManager(UseCaseModule animalsUseCaseModule, AnimalRepository animalsDataModel, FileStore storeHelper, ImageHelper imageLoader) {
        return Preconditions.checkNotNullFromProvides(animalsUseCaseModule.provideAnimalUseCase(animalsDataModel, storeHelper, imageLoader));
    }

}
