package login;

import java.util.List;

import app.animal.AnimalRepository;

import io.reactivex.Observable;

import se.beltavel.beltavel.models.Animal;

/**
 * Login and the customer's animals as the onboarding and login screens need them.
 */
public final class AnimalsUseCase {
    private final AuthRepository authRepository;
    private final AnimalRepository animalRepository;

    public AnimalsUseCase(AuthRepository authRepository, AnimalRepository animalRepository) {
        this.authRepository = authRepository;
        this.animalRepository = animalRepository;
    }

    /** Fetches the customer's animals (login required); the list is stored on the way. */
    public final Observable<List<Animal>> loadAnimals() {
        return this.animalRepository.getAnimals2();
    }

    /** Whether the last fetched animal list holds any animal. */
    public final boolean hasAnimals() {
        return !AnimalRepository.getUserDataStore(this.animalRepository).getAnimalList().isEmpty();
    }

    public final String getLoginUrl() {
        return this.authRepository.getLoginUrl();
    }

    public final boolean saveSession(String cookies) {
        return this.authRepository.saveSession(cookies);
    }

    /** The stored session cookie ("name=value"), null when not logged in. */
    public final String getSessionCookie() {
        return this.authRepository.getSessionCookie();
    }
}
