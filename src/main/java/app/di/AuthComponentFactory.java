package app.di;

import app.animal.AnimalRepository;
import login.AnimalsUseCase;
import login.AuthRepository;

public final class AuthComponentFactory implements xb.a_2 {

    /**
     * Combines both repositories in the use case module; the result passes through cb.b_2.d before
     * return.
     */
    public static AnimalsUseCase provideAuth(UseCaseModule animalsUseCaseModule, AuthRepository authRepository, AnimalRepository animalRepository) {

        return cb.b_2.d(animalsUseCaseModule.provideAnimalsUseCase(authRepository, animalRepository));
    }


}
