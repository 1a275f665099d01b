/*
 * Fetches the logged-in user's animals and a vet link from the private API, passing the session
 * cookie held in AppPreferences. Both requests are subscribed on the io scheduler. When no user is
 * logged in, each method returns an Observable that fails with LoginRequiredException and never
 * contacts the client. Animal responses pass through AnimalsMapper, which stores the list and its
 * distinct type names in preferences before emitting the list. The link response is reduced to its
 * URI by FirstVetUrlMapper.
 */
package app.animal;

import login.AuthenticationManager;
import errors.LoginRequiredException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.prefs.AppPreferences;

import api.ApiType;
import app.data.ContactDetailsRepository;

import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.network.models.GetAnimalsResponse;

import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;

public final class AnimalRepository {
    private final AuthenticationManager authManager;
    private final ContactDetailsRepository restClient;
    private final AppPreferences userDataStore;

    // Gives the nested mapper access to the user data store.
    public static final AppPreferences getUserDataStore(AnimalRepository repository) {
        return repository.userDataStore;
    }

    /**
     * The login check and the session cookie read both happen when this method is called, not when
     * the returned Observable is subscribed.
     */
    public final Observable<List<Animal>> getAnimals2() {
        Observable animals;
        if (this.authManager.isLoggedIn()) {
            // A new mapper is made on each call. flatMap emits whatever Observable it returns.
            Function1 mapper = new AnimalsMapper();
            animals = this.restClient.getBeltavelClient(ApiType.PRIVATE).getAnimals(this.userDataStore.getSessionCookie()).flatMap(o -> applyAnimalsMapper(mapper, o)).subscribeOn(Schedulers.io());
        } else {
            logging.Logger.Companion.log("Throwing SessionException");
            animals = Observable.error(new LoginRequiredException());
        }
        return animals;
    }

    /**
     * The same login gating as getAnimals2 applies, and the response is mapped to a single URI
     * string.
     */
    public final Observable<String> getFirstVetUrl(int insuranceNumber, int animalNumber) {
        return (Observable)(this.authManager.isLoggedIn() ? this.restClient.getBeltavelClient(ApiType.PRIVATE).getFirstVetUrl(this.userDataStore.getSessionCookie(), insuranceNumber, animalNumber).map(o -> applyUriMapper(FirstVetUrlMapper.INSTANCE, o)).subscribeOn(Schedulers.io()) : Observable.error(new LoginRequiredException()));
    }

    public AnimalRepository(AuthenticationManager authManager, ContactDetailsRepository restClient, AppPreferences userDataStore) {
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
        this.authManager = authManager;
        this.restClient = restClient;
        this.userDataStore = userDataStore;
    }

    /**
     * Both helpers adapt a Kotlin Function1 to an RxJava lambda and cast the result to the
     * expected type.
     */
    private static final ObservableSource applyAnimalsMapper(Function1 mapper, Object value) {
        return (ObservableSource)mapper.invoke(value);
    }

    private static final String applyUriMapper(Function1 mapper, Object value) {
        return (String)mapper.invoke(value);
    }

    // Stores the distinct animal types and the animal list before emitting the animals.
    final class AnimalsMapper extends Lambda<ObservableSource<? extends List<? extends Animal>>>
            implements Function1<GetAnimalsResponse, ObservableSource<? extends List<? extends Animal>>> {

        /**
         * Example: animals typed CAT, DOG, CAT give the types CAT, DOG in first-seen order. Their
         * getType values are then stored as the content type list.
         */
        @Override
        public final ObservableSource<? extends List<Animal>> invoke(GetAnimalsResponse it) {
            Intrinsics.checkNotNullParameter(it, "it");
            List animals = it.getAnimals();
            ArrayList animalTypes = new ArrayList();
            Iterator animalIterator = animals.iterator();

            while(animalIterator.hasNext()) {
                Animal animal = (Animal)animalIterator.next();
                // The contains check drops repeat types but keeps the order in which each type
                // first appeared.
                if (!animalTypes.contains(animal.getAnimalType())) {
                    animalTypes.add(animal.getAnimalType());
                }
            }

            // An empty response skips setContentTypeList, so any earlier content type list stays
            // stored, while setAnimalList below still stores the empty list.
            if (!animalTypes.isEmpty()) {
                AppPreferences userDataStore = AnimalRepository.getUserDataStore(AnimalRepository.this);
                // The size hint only presizes the list to the number of distinct types.
                Collection contentTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(animalTypes, 10));
                Iterator typeIterator = animalTypes.iterator();

                while(typeIterator.hasNext()) {
                    AnimalType type = (AnimalType)typeIterator.next();
                    contentTypes.add(type.getType());
                }

                userDataStore.setContentTypeList((List)contentTypes);
            }

            logging.Logger.Companion.log("Animals found " + animals.size());
            AnimalRepository.getUserDataStore(AnimalRepository.this).setAnimalList(animals);
            // The emitted list is the same one just written to preferences.
            return Observable.just(animals);
        }

        AnimalsMapper() {
            // The argument 1 gives this function's arity of one parameter.
            super(1);
        }
    }
}
