package app.animal;

import auth.AuthManager;
import auth.LoginRequiredException;

import eb.f_2;
import eb.g_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kc.l_2;

import lc.m_2;
import lc.n_2;

import app.prefs.AppPreferences;

import rest.ApiType;
import rest.ContactDetailsRepository;

import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.network.models.GetAnimalsResponse;

import vb.a_2;

import zb.q_2;

/**
 * Loads the owner's animals only while logged in, and keeps the last fetched animal list and
 * content types in the user data store.
 */
public final class AnimalRepository {
    private final AuthManager authManager;
    private final ContactDetailsRepository restClient;
    private final AppPreferences userDataStore;

    // Gives the nested mapper access to the user data store.
    public static final AppPreferences getUserDataStore(AnimalRepository repository) {
        return repository.userDataStore;
    }

    public final f_2<List<Animal>> getAnimals2() {
        f_2 animals;
        // Without a login no request is made; callers get LoginRequiredException as an error
        // instead.
        if (this.authManager.isLoggedIn()) {
            l_2 mapper = new AnimalsMapper();
            // The mapper writes to the user data store every time a response arrives, before the
            // list is passed on.
            animals = this.restClient.getApi(ApiType.PRIVATE).getAnimals(this.userDataStore.getSessionCookie()).t(o -> applyAnimalsMapper(mapper, o)).L(a_2.a());
        } else {
            of.a_2.a.a("Throwing SessionException");
            animals = f_2.r(new LoginRequiredException());
        }
        return animals;
    }

    public final f_2<String> getFirstVetUrl(int insuranceNumber, int animalNumber) {
        // Same login gate as getAnimals2: logged-out callers get LoginRequiredException and no
        // request is sent.
        return (f_2)(this.authManager.isLoggedIn() ? this.restClient.getApi(ApiType.PRIVATE).getFirstVetUrl(this.userDataStore.getSessionCookie(), insuranceNumber, animalNumber).B(o -> applyUriMapper(FirstVetUrlMapper.INSTANCE, o)).L(a_2.a()) : f_2.r(new LoginRequiredException()));
    }

    public AnimalRepository(AuthManager authManager, ContactDetailsRepository restClient, AppPreferences userDataStore) {
        m_2.f(authManager, "authManager");
        m_2.f(restClient, "restClient");
        m_2.f(userDataStore, "userDataStore");
        this.authManager = authManager;
        this.restClient = restClient;
        this.userDataStore = userDataStore;
    }

    private static final g_2 applyAnimalsMapper(l_2 mapper, Object value) {
        return (g_2)mapper.o(value);
    }

    private static final String applyUriMapper(l_2 mapper, Object value) {
        return (String)mapper.o(value);
    }

    // Stores the distinct animal types and the animal list before emitting the animals.
    final class AnimalsMapper extends n_2<g_2<? extends List<? extends Animal>>>
            implements l_2<GetAnimalsResponse, g_2<? extends List<? extends Animal>>> {

        @Override
        public final g_2<? extends List<Animal>> o(GetAnimalsResponse it) {
            m_2.f(it, "it");
            List animals = it.getAnimals();
            // Each animal type appears once, in the order it first appears in the response.
            ArrayList animalTypes = new ArrayList();
            Iterator animalIterator = animals.iterator();

            while(animalIterator.hasNext()) {
                Animal animal = (Animal)animalIterator.next();
                if (!animalTypes.contains(animal.getAnimalType())) {
                    animalTypes.add(animal.getAnimalType());
                }
            }

            // With no animals the stored content-type list is left as it was, not cleared.
            if (!animalTypes.isEmpty()) {
                AppPreferences userDataStore = AnimalRepository.getUserDataStore(AnimalRepository.this);
                Collection contentTypes = new ArrayList(q_2.q(animalTypes, 10));
                Iterator typeIterator = animalTypes.iterator();

                while(typeIterator.hasNext()) {
                    AnimalType type = (AnimalType)typeIterator.next();
                    contentTypes.add(type.getType());
                }

                userDataStore.setContentTypeList((List)contentTypes);
            }

            of.a_2.a.a("Animals found " + animals.size());
            // Stored even when empty, replacing the previous list. It is stored before the list is
            // returned, so code reading the store afterwards sees the new list.
            AnimalRepository.getUserDataStore(AnimalRepository.this).setAnimalList(animals);
            return f_2.A(animals);
        }

        AnimalsMapper() {
            super(1);
        }
    }
}
