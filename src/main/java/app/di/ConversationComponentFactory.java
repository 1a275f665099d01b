package app.di;

import app.animal.AnimalPhotoManager;
import app.animal.AnimalRepository;
import app.prefs.FileStore;
import ui.ImageHelper;

public final class ConversationComponentFactory implements xb.a_2 {

    /**
     * Delegates to the use case module; its result passes through cb.b_2.d before return.
     */
    public static AnimalPhotoManager provideConversation(UseCaseModule animalsUseCaseModule, AnimalRepository animalsDataModel, FileStore storeHelper, ImageHelper imageLoader) {
        return cb.b_2.d(animalsUseCaseModule.provideAnimalUseCase(animalsDataModel, storeHelper, imageLoader));
    }

}
