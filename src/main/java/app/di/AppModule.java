/*
 * Builds the repository and data-model objects that need authentication, REST, URL and preference
 * collaborators. Each provide method checks every argument for null by name, then constructs and
 * returns a new object; the module keeps no state and does no caching. DaggerAppComponent passes
 * its AppModule to the provider factories in initialize, where each result is wrapped by
 * DoubleCheck.provider.
 */
package app.di;

import app.data.ContactDetailsRepository;
import app.animal.AnimalRepository;
import app.bravizo.AskTheVetRepository;
import app.config.ApiUrls;
import app.mediadata.MediaContentRepository;
import app.prefs.AppPreferences;
import app.contactdetails.ContactDetailsDataModel;
import app.presenter.PresenterDataModel;
import kotlin.jvm.internal.Intrinsics;
import login.AuthRepository;
import login.AuthenticationManager;

/**
 * Has only the implicit no-argument constructor, which lets DaggerAppComponent.Builder create one
 * by default when none is set.
 */
public final class AppModule {

    /**
     * Returns an AnimalRepository; arguments reach the constructor
     * in the order received.
     */
    public final AnimalRepository provideAnimalRepository(AuthenticationManager authenticationManager, ContactDetailsRepository restClient, AppPreferences userDataStore) {
        // The checks run in parameter order and before construction, so with two null arguments
        // the failure names the first one and no repository is built.
        Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
        return new AnimalRepository(authenticationManager, restClient, userDataStore);
    }

    /**
     * Takes no REST client, unlike the other repository builders here.
     */
    public final AuthRepository provideAuthRepository(AuthenticationManager authenticationManager, ApiUrls beltavelEnvironment, AppPreferences userDataStore) {
        Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
        Intrinsics.checkNotNullParameter(beltavelEnvironment, "beltavelEnvironment");
        Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");

        return new AuthRepository(authenticationManager, beltavelEnvironment, userDataStore);
    }


    /**
     * Same parameter list and argument order as providePresenterDataModel; only the returned type
     * differs.
     */
    public final ContactDetailsDataModel provideContactDetailsDataModel(AuthenticationManager authenticationManager, ContactDetailsRepository restClient, ApiUrls beltavelEnvironment, AppPreferences userDataStore) {
        Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        Intrinsics.checkNotNullParameter(beltavelEnvironment, "beltavelEnvironment");
        Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
        return new ContactDetailsDataModel(authenticationManager, restClient, beltavelEnvironment, userDataStore);
    }

    public final PresenterDataModel providePresenterDataModel(AuthenticationManager authenticationManager, ContactDetailsRepository restClient, ApiUrls beltavelEnvironment, AppPreferences userDataStore) {
        Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        Intrinsics.checkNotNullParameter(beltavelEnvironment, "beltavelEnvironment");
        Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
        return new PresenterDataModel(authenticationManager, restClient, beltavelEnvironment, userDataStore);
    }

    /**
     * Parameter order here is client, preferences, environment, which differs from the other
     * methods, and is passed unchanged to the constructor.
     */
    public final MediaContentRepository provideMediaContentRepository(ContactDetailsRepository restClient, AppPreferences userDataStore, ApiUrls beltavelEnvironment) {
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        Intrinsics.checkNotNullParameter(userDataStore, "userDataStore");
        Intrinsics.checkNotNullParameter(beltavelEnvironment, "beltavelEnvironment");
        return new MediaContentRepository(restClient, userDataStore, beltavelEnvironment);
    }

    /**
     * The smallest builder: the REST client alone is checked and passed through.
     */
    public final AskTheVetRepository provideAskTheVetRepository(ContactDetailsRepository restClient) {
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        return new AskTheVetRepository(restClient);
    }

}
