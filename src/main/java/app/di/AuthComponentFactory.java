package app.di;

import dagger.internal.Preconditions;
import app.animal.AnimalRepository;
import login.AnimalsUseCase;
import login.AuthRepository;

public final class AuthComponentFactory {

    /**
     * Combines both repositories in the use case module; the result passes through checkNotNullFromProvides before
     * return.
     */
    public static AnimalsUseCase provideAnimalsUseCase(UseCaseModule animalsUseCaseModule, AuthRepository authRepository, AnimalRepository animalRepository) {

        return Preconditions.checkNotNullFromProvides(animalsUseCaseModule.provideAnimalsUseCase(authRepository, animalRepository));
    }


}
