/*
 * Builds and holds the app's object graph and fills the dependency fields of screens, services and
 * helpers on request. The Builder gathers four modules, defaulting two and requiring two, and
 * build creates an AppComponentImpl whose constructor runs initialize once to create every
 * long-lived provider. Those providers are wrapped by DoubleCheck, so each yields one shared
 * instance per component, created on its first get. View models, presenters and use cases are
 * instead produced by private provide methods that call the use case module on every request. Each
 * public inject method forwards to a private helper that calls static setters on a per-type
 * injector class, resolving dependencies at that moment.
 */
package app.di;

import app.animal.AnimalPhotoManager;
import app.animal.AnimalRepository;
import app.animal.OnboardingAnimalsInjector;
import app.bravizo.BraviZoFragment;
import app.bravizo.BraviZoFragmentInjector;
import app.bravizo.BraviZoViewModel;
import app.bravizo.AskTheVetRepository;
import app.bravizo.FindClinicActivityInjector;
import app.bravizo.FirstVetActivityInjector;
import app.config.ApiUrls;
import app.feed.FragmentImageLoaderInjector;
import app.feed.MediaContentFragment;
import app.mediadata.ArticleActivityInjector;
import app.mediadata.BlogActivityInjector;
import app.mediadata.MediaContentRepository;
import app.mediadata.MediaContentViewModel;
import app.mediadata.PodcastActivityInjector;
import app.preferences.AnimalPreferenceBinder;
import app.preferences.AnimalPreferenceFragment;
import app.preferences.SettingsViewModel;
import app.prefs.AppPreferences;
import app.prefs.FileStore;
import app.sidemenu.binding.ContactActivityInjector;
import app.sidemenu.binding.ContactViewModel;
import app.sidemenu.binding.NotificationsActivityInjector;
import app.sidemenu.binding.ProfileActivityInjector;
import animals.AnimalsEmptyStateFragment;
import animals.AnimalsEmptyStateFragmentInjector;
import animals.AnimalsFragment;
import animals.AnimalsFragmentInjector;
import app.data.ContactDetailsRepository;
import app.data.ImageLoaderFactory;
import askthevet.BraviZoDialog;
import askthevet.BraviZoDialogInjector;
import askthevet.AskTheVetActivityInjector;
import se.AskTheVetSearchFragment;
import se.AskTheVetSearchFragmentInjector;
import beacons.BeaconServiceInjector;
import app.contactdetails.ContactDetailsDataModel;
import explore.ExploreFragment;
import explore.ExploreFragmentInjector;
import explore.MediaActivityInjector;
import app.presenter.BraviZoPresenter;
import insurance.InsuranceDetailActivityInjector;
import app.presenter.PresenterDataModel;
import app.locale.LocaleManager;
import login.AnimalsUseCase;
import login.AuthRepository;
import login.AuthenticationManager;
import login.LoginActivityInjector;
import main.MainActivityInjector;
import main.WebViewActivityInjector;
import messaging.MessagingServiceInjector;
import app.session.SessionRepository;
import onboarding.OnboardingContentActivityInjector;
import onboarding.OnboardingLocationActivityInjector;
import onboarding.OnboardingLoginActivityInjector;
import onboarding.OnboardingVideoActivityInjector;
import outside.ProxyActivityInjector;
import app.strings.StringProvider;
import analytics.Analytics;
import ui.ImageHelper;
import ui.ImageHelperInjector;
import ui.MediaWebViewBinder;
import ui.SnackbarHelper;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.beltavel.beltavel.beacons.BeaconService;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.main.aboutanimals.MediaActivity;
import se.beltavel.beltavel.main.bravizo.FindClinicActivity;
import se.beltavel.beltavel.main.bravizo.FirstVetActivity;
import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;
import se.beltavel.beltavel.main.insurance.InsuranceDetailActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.main.mediacontent.BlogActivity;
import se.beltavel.beltavel.main.mediacontent.PodcastActivity;
import se.beltavel.beltavel.main.onboarding.OnboardingContentActivity;
import se.beltavel.beltavel.main.onboarding.OnboardingLocationActivity;
import se.beltavel.beltavel.main.onboarding.OnboardingLoginActivity;
import se.beltavel.beltavel.main.onboarding.OnboardingVideoActivity;
import se.beltavel.beltavel.main.onboarding.getanimals.OnboardingAnimalsActivity;
import se.beltavel.beltavel.main.outside.ProxyActivity;
import se.beltavel.beltavel.main.sidemenu.ContactActivity;
import se.beltavel.beltavel.main.sidemenu.NotificationsActivity;
import se.beltavel.beltavel.main.sidemenu.ProfileActivity;
import se.beltavel.beltavel.messaging.BeltavelFirebaseMessagingService;
import se.beltavel.beltavel.utils.ui.MediaWebView;

public final class DaggerAppComponent {

    /**
     * Each call returns a fresh Builder, so separate components never share builder state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects modules until build; the setters may be called in any order and any number of
     * times.
     */
    public static final class Builder {
        private AppModule appModule;
        private StorageModule storageModule;
        private RepositoryModule repositoryModule;
        private UseCaseModule useCaseModule;

        private Builder() { }

        /**
         * Every call makes a new AppComponentImpl with its own DoubleCheck providers, so two
         * builds give two independent sets of shared instances even when given the same modules.
         */
        public AppInjector build() {
            // An unset AppModule is replaced by a new one, which works because AppModule has a
            // no-argument constructor.
            if (appModule == null) {
                appModule = new AppModule();
            }

            // No default is created for these two; set them with storageModule and repositoryModule
            // before calling build.
            Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
            Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);

            // UseCaseModule gets the same default treatment as AppModule; a module set through
            // useCaseModule is kept as given.
            if (useCaseModule == null) {
                useCaseModule = new UseCaseModule();
            }

            // Modules are passed positionally; the constructor stores only useCaseModule and hands
            // all four to initialize.
            return new AppComponentImpl(
                appModule,
                storageModule,
                repositoryModule,
                useCaseModule
            );
        }

        /**
         * Setters return this for chaining; each value passes through checkNotNull before it is
         * stored.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        /**
         * Calling a setter again replaces the earlier module; build uses whichever value was set
         * last.
         */
        public Builder storageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        public Builder useCaseModule(UseCaseModule useCaseModule) {
            this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
            return this;
        }
    }

    /**
     * Implements AppInjector; its state is the provider fields, the use case module and a self
     * reference, all set during construction and not changed afterwards.
     */
    private static final class AppComponentImpl implements AppInjector {
        /**
         * Provider fields stay null until initialize has run; each wraps its factory through
         * DoubleCheck.provider.
         */
        private Provider<AppPreferences> appPreferences;
        private Provider<SnackbarHelper> snackbarHelper;
        private Provider<AuthenticationManager> authenticationManager;
        /**
         * Assigned inside the apiUrls statement in initialize rather than on its own line; both
         * apiUrls and contactDetailsRepository are created from it.
         */
        private Provider<StringProvider> stringProvider;
        private Provider<ApiUrls> apiUrls;
        private Provider<AuthRepository> authRepository;
        private Provider<ContactDetailsRepository> contactDetailsRepository;
        private Provider<AnimalRepository> appAnimalRepository;
        private Provider<FileStore> fileStore;
        private Provider<ImageHelper> imageHelper;
        private Provider<MediaContentRepository> mediaContentRepository;
        private Provider<LocaleManager> localeManager;
        private Provider<ContactDetailsDataModel> contactDetailsDataModel;
        private Provider<Analytics> analytics;
        private Provider<PresenterDataModel> presenterDataModel;
        private Provider<AskTheVetRepository> askTheVetRepository;
        private Provider<SessionRepository> sessionRepository;
        private Provider<ImageLoaderFactory> imageLoaderFactory;
        /**
         * Kept because the provide helpers call it after construction; the other three modules are
         * not stored on this class and are reached only through the factories created in
         * initialize.
         */
        private final UseCaseModule useCaseModule;
        private final AppComponentImpl self;

        private AppComponentImpl(
            AppModule appModule,
            StorageModule storageModule,
            RepositoryModule repositoryModule,
            UseCaseModule useCaseModule
        ) {
            self = this;

            // Final, so it can only be set here; every provide helper reads it on each call.
            this.useCaseModule = useCaseModule;
            // After this returns, every provider field is non-null, and the inject helpers call
            // get on them without checks.
            initialize(appModule, storageModule, repositoryModule, useCaseModule);
        }

        /**
         * Not cached: each call reads the two repository singletons and asks the use case module
         * again. injectDialog, injectMediaActivity and four other helpers each make their own
         * call, so two screens injected in turn do not get their value through one shared field
         * here.
         */
        private BraviZoViewModel provideBraviZoViewModel() {
            return BraviZoUseCaseProvider.provideBraviZoUseCase(useCaseModule, askTheVetRepository.get(), mediaContentRepository.get());
        }

        /**
         * Also uncached; needs the animal repository, file store and image helper singletons, and
         * is called by the animals fragment, insurance detail and onboarding animals helpers.
         */
        private AnimalPhotoManager provideAnimalPhotoManager() {
            return ConversationComponentFactory.provideAnimalPhotoManager(useCaseModule, appAnimalRepository.get(), fileStore.get(), imageHelper.get());
        }

        /**
         * Wraps the contact details data model and analytics; used by profile, animals, empty
         * state, contact and onboarding animals injection.
         */
        private ContactViewModel provideContactViewModel() {
            return ProfileComponentFactory.provideContactViewModel(useCaseModule, contactDetailsDataModel.get(), analytics.get());
        }

        /**
         * Needs only the media content repository; explore, blog, article, media and the media web
         * view each get one from their own call.
         */
        private MediaContentViewModel provideMediaContentViewModel() {
            return ContentUseCaseProvider.provideContentUseCase(useCaseModule, mediaContentRepository.get());
        }

        /**
         * Order matters: each create call is handed the current value of the provider fields it
         * needs, so a field must be assigned before any later line passes it, or null would be
         * passed instead. No get is called here, so the DoubleCheck wrappers have not yet run
         * their factories and no repository or store exists when the constructor returns.
         */
        private void initialize(
            AppModule appModule,
            StorageModule storageModule,
            RepositoryModule repositoryModule,
            final UseCaseModule useCaseModule
        ) {
            // Created first because five later providers take it: authRepository,
            // appAnimalRepository, mediaContentRepository, contactDetailsDataModel and
            // presenterDataModel.
            this.appPreferences = DoubleCheck.provider(UserDataStoreProvider.create(storageModule));
            this.snackbarHelper = DoubleCheck.provider(CacheStoreProvider.create(storageModule));
            // Feeds authRepository, appAnimalRepository and both data models, so it must come
            // before all of them.
            this.authenticationManager = DoubleCheck.provider(AuthenticationManagerProvider.create(storageModule));
            // The inner expression assigns stringProvider before the apiUrls factory is created,
            // so the same provider is ready when contactDetailsRepository is created two
            // statements later.
            this.apiUrls = DoubleCheck.provider(StringRepositoryProvider.create(repositoryModule, stringProvider = DoubleCheck.provider(StringProviderProvider.create(storageModule))));
            // Depends on the three providers assigned just above; moving it earlier would pass
            // null for apiUrls.
            this.authRepository = DoubleCheck.provider(PetDataModelProvider.create(appModule, authenticationManager, apiUrls, appPreferences));
            // Reads stringProvider, which is set only as a side effect of the apiUrls statement.
            this.contactDetailsRepository = DoubleCheck.provider(ContactRepositoryProvider.create(repositoryModule, stringProvider));
            // Needs contactDetailsRepository, so it cannot move above that assignment.
            this.appAnimalRepository = DoubleCheck.provider(AnimalsDataModelProvider.create(appModule, authenticationManager, contactDetailsRepository, appPreferences));
            this.fileStore = DoubleCheck.provider(FileStoreProvider.create(storageModule));
            this.imageHelper = DoubleCheck.provider(ImageLoaderProvider.create(storageModule));
            // Takes contactDetailsRepository, appPreferences and apiUrls, all assigned earlier.
            this.mediaContentRepository = DoubleCheck.provider(ContentPresenterProvider.create(appModule, contactDetailsRepository, appPreferences, apiUrls));
            this.localeManager = DoubleCheck.provider(LocaleManagerProvider.create(storageModule));
            // Same four providers, in the same order, as presenterDataModel below.
            this.contactDetailsDataModel = DoubleCheck.provider(ContactDetailsDataModelProvider.create(appModule, authenticationManager, contactDetailsRepository, apiUrls, appPreferences));
            this.analytics = DoubleCheck.provider(AnalyticsProvider.create(storageModule));
            this.presenterDataModel = DoubleCheck.provider(AnimalsPresenterProvider.create(appModule, authenticationManager, contactDetailsRepository, apiUrls, appPreferences));
            // Depends only on contactDetailsRepository, so it must stay after that assignment.
            this.askTheVetRepository = DoubleCheck.provider(BraviZoDataModelProvider.create(appModule, contactDetailsRepository));
            // These last two use only storageModule and have no ordering constraint, like
            // snackbarHelper, fileStore, imageHelper, localeManager and analytics.
            this.sessionRepository = DoubleCheck.provider(BraviZoRepositoryProvider.create(storageModule));
            this.imageLoaderFactory = DoubleCheck.provider(SessionStoreProvider.create(storageModule));
        }

        /**
         * Not cached; the first call in the component's life makes the authRepository and
         * appAnimalRepository wrappers run their factories, and later calls reuse those instances.
         * Called by web view, onboarding location, login and animals fragment injection.
         */
        private AnimalsUseCase provideAnimalsUseCase() {
            return AuthComponentFactory.provideAnimalsUseCase(useCaseModule, authRepository.get(), appAnimalRepository.get());
        }

        /**
         * Resolves five singletons on every call; it is the most shared builder here, used by ten
         * inject helpers.
         */
        private SettingsViewModel provideSettingsViewModel() {
            return ContactDetailsPresenterProvider.provideSettingsViewModel(useCaseModule, appPreferences.get(), mediaContentRepository.get(), localeManager.get(), contactDetailsDataModel.get(), analytics.get());
        }

        /**
         * Each inject helper sets fields in place and returns the same instance; the public
         * AppInjector overrides ignore the return value.
         */
        private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
            // provideAnimalsUseCase runs before the setter, so if the use case module yields null,
            // checkNotNullFromProvides fails before any field of this activity is set.
            WebViewActivityInjector.setAnimalsUseCase(instance, provideAnimalsUseCase());
            WebViewActivityInjector.setFileStore(instance, fileStore.get());
            return instance;
        }

        private MediaWebView injectMediaWebView2(MediaWebView instance) {
            MediaWebViewBinder.setWebViewTarget(instance, provideMediaContentViewModel());
            return instance;
        }

        /**
         * Onboarding login gets a settings view model plus the analytics and snackbar singletons.
         */
        private OnboardingLoginActivity injectOnboardingLoginActivity(OnboardingLoginActivity instance) {
            OnboardingLoginActivityInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            OnboardingLoginActivityInjector.setAnalytics(instance, analytics.get());
            OnboardingLoginActivityInjector.setSnackbarHelper(instance, snackbarHelper.get());
            return instance;
        }

        private AnimalPreferenceFragment injectFragment(AnimalPreferenceFragment instance) {
            AnimalPreferenceBinder.setSettingsViewModel(instance, provideSettingsViewModel());
            return instance;
        }

        private BraviZoPresenter provideBraviZoPresenter() {
            return BraviZoPresenterProvider.provideBraviZoPresenter(useCaseModule, presenterDataModel.get(), analytics.get());
        }

        /**
         * Builds two view models per call, settings first and then BraviZo, before setting the
         * shared analytics instance.
         */
        private BraviZoFragment injectReceiver(BraviZoFragment instance) {
            BraviZoFragmentInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            BraviZoFragmentInjector.setBraviZoViewModel(instance, provideBraviZoViewModel());
            BraviZoFragmentInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        /**
         * Uses only DoubleCheck singletons, so every injected BeaconService shares the same
         * preferences and session repository objects as the rest of this component.
         */
        private BeaconService injectBeaconService(BeaconService instance) {
            BeaconServiceInjector.setAppPreferences(instance, appPreferences.get());
            BeaconServiceInjector.setSessionRepository(instance, sessionRepository.get());
            return instance;
        }

        private ProfileActivity injectProfileActivity(ProfileActivity instance) {
            ProfileActivityInjector.setViewModel(instance, provideContactViewModel());
            ProfileActivityInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        /**
         * The dialog gets a BraviZo view model from its own call plus the snackbar and image
         * helper singletons.
         */
        private BraviZoDialog injectDialog(BraviZoDialog instance) {
            BraviZoDialogInjector.setBraviZoViewModel(instance, provideBraviZoViewModel());
            BraviZoDialogInjector.setSnackbarHelper(instance, snackbarHelper.get());
            BraviZoDialogInjector.setImageHelper(instance, imageHelper.get());
            return instance;
        }

        private FindClinicActivity injectFindClinicActivity(FindClinicActivity instance) {
            FindClinicActivityInjector.injectViewModel(instance, provideBraviZoViewModel());
            FindClinicActivityInjector.injectSnackbarHelper(instance, snackbarHelper.get());
            return instance;
        }

        /**
         * Gets both a presenter and an AnimalPhotoManager, each produced by its own uncached call.
         */
        private InsuranceDetailActivity injectInsuranceDetailActivity(InsuranceDetailActivity instance) {
            InsuranceDetailActivityInjector.setBraviZoPresenter(instance, provideBraviZoPresenter());
            InsuranceDetailActivityInjector.setAnalytics(instance, analytics.get());
            InsuranceDetailActivityInjector.setImageHelper(instance, imageHelper.get());
            InsuranceDetailActivityInjector.setAnimalPhotoManager(instance, provideAnimalPhotoManager());
            return instance;
        }

        /**
         * Two view models are built per call here, content before settings, followed by two
         * singletons.
         */
        private ExploreFragment injectSettings(ExploreFragment instance) {
            ExploreFragmentInjector.setContentViewModel(instance, provideMediaContentViewModel());
            ExploreFragmentInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            ExploreFragmentInjector.setAnalytics(instance, analytics.get());
            ExploreFragmentInjector.setImageLoader(instance, imageHelper.get());
            return instance;
        }

        private ProxyActivity injectProxyActivity(ProxyActivity instance) {
            ProxyActivityInjector.setAppPreferences(instance, appPreferences.get());
            return instance;
        }

        /**
         * The heaviest injection: nine setters, five fed by uncached provide calls and four by
         * singletons. Each provide call may be the first get on several repository providers, so
         * the first AnimalsFragment injection can construct a number of repositories at once.
         */
        private AnimalsFragment injectAnimalsFragment(AnimalsFragment instance) {
            AnimalsFragmentInjector.setAnimalPhotoManager(instance, provideAnimalPhotoManager());
            AnimalsFragmentInjector.setBraviZoPresenter(instance, provideBraviZoPresenter());
            AnimalsFragmentInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            AnimalsFragmentInjector.setAnimalsUseCase(instance, provideAnimalsUseCase());
            AnimalsFragmentInjector.setSnackbarHelper(instance, snackbarHelper.get());
            AnimalsFragmentInjector.setAppPreferences(instance, appPreferences.get());
            AnimalsFragmentInjector.setAnalytics(instance, analytics.get());
            AnimalsFragmentInjector.setImageHelper(instance, imageHelper.get());
            AnimalsFragmentInjector.setContactViewModel(instance, provideContactViewModel());
            return instance;
        }

        /**
         * setSnackbarFactory receives the snackbarHelper singleton; the contact view model comes
         * from its own call.
         */
        private AnimalsEmptyStateFragment injectPresenterView(AnimalsEmptyStateFragment instance) {
            AnimalsEmptyStateFragmentInjector.setSnackbarFactory(instance, snackbarHelper.get());
            AnimalsEmptyStateFragmentInjector.setAnalytics(instance, analytics.get());
            AnimalsEmptyStateFragmentInjector.setContactDetailsViewModel(instance, provideContactViewModel());
            return instance;
        }

        private OnboardingLocationActivity injectOnboardingLocationActivity(OnboardingLocationActivity instance) {
            OnboardingLocationActivityInjector.setAnimalsUseCase(instance, provideAnimalsUseCase());
            OnboardingLocationActivityInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        private MediaContentFragment injectNotifier(MediaContentFragment instance) {
            FragmentImageLoaderInjector.setImageLoader(instance, imageHelper.get());
            return instance;
        }

        private BlogActivity injectBlogActivity(BlogActivity instance) {
            BlogActivityInjector.setAnalytics(instance, analytics.get());
            BlogActivityInjector.setViewModel(instance, provideMediaContentViewModel());
            BlogActivityInjector.setImageHelper(instance, imageHelper.get());
            return instance;
        }

        private BeltavelFirebaseMessagingService injectMessagingService(BeltavelFirebaseMessagingService instance) {
            MessagingServiceInjector.setSessionRepository(instance, sessionRepository.get());
            return instance;
        }

        private FirstVetActivity injectFirstVetActivity(FirstVetActivity instance) {
            FirstVetActivityInjector.injectAnalytics(instance, analytics.get());
            return instance;
        }

        /**
         * Search fragment: a BraviZo view model from its own call, then the image helper and
         * analytics singletons.
         */
        private AskTheVetSearchFragment injectSyncer(AskTheVetSearchFragment instance) {
            AskTheVetSearchFragmentInjector.setBraviZoViewModel(instance, provideBraviZoViewModel());
            AskTheVetSearchFragmentInjector.setImageLoader(instance, imageHelper.get());
            AskTheVetSearchFragmentInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        private AskTheVetActivity injectAskTheVetActivity(AskTheVetActivity instance) {
            AskTheVetActivityInjector.setBraviZoViewModel(instance, provideBraviZoViewModel());
            AskTheVetActivityInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        private PodcastActivity injectPodcastActivity(PodcastActivity instance) {
            PodcastActivityInjector.setAnalytics(instance, analytics.get());
            PodcastActivityInjector.setImageHelper(instance, imageHelper.get());
            return instance;
        }

        private ContactActivity injectContactActivity(ContactActivity instance) {
            // ContactViewModel and SettingsViewModel are requested separately on each injection of
            // this activity.
            ContactActivityInjector.setViewModel(instance, provideContactViewModel());
            // setNavigator receives the SettingsViewModel from provideBeltavelService.
            ContactActivityInjector.setNavigator(instance, provideSettingsViewModel());
            ContactActivityInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        private OnboardingContentActivity injectOnboardingContentActivity(OnboardingContentActivity instance) {
            OnboardingContentActivityInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            return instance;
        }

        /**
         * Main gets the authenticationManager singleton directly, from the same provider that
         * initialize passed to the repository factories.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivityInjector.setAppPreferences(instance, appPreferences.get());
            MainActivityInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            MainActivityInjector.setAnalytics(instance, analytics.get());
            MainActivityInjector.setAuthenticationManager(instance, authenticationManager.get());
            return instance;
        }

        private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
            NotificationsActivityInjector.setAppPreferences(instance, appPreferences.get());
            NotificationsActivityInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        /**
         * Six setters; three of them, the content, BraviZo and settings view models, trigger
         * separate provide calls in that order.
         */
        private MediaActivity injectMediaActivity(MediaActivity instance) {
            MediaActivityInjector.setContentViewModel(instance, provideMediaContentViewModel());
            // setRemoteSource receives the BraviZoViewModel from provideRepository.
            MediaActivityInjector.setRemoteSource(instance, provideBraviZoViewModel());
            MediaActivityInjector.setSnackbarHelper(instance, snackbarHelper.get());
            MediaActivityInjector.setAnalytics(instance, analytics.get());
            MediaActivityInjector.setImageLoader(instance, imageHelper.get());
            MediaActivityInjector.setSettingsViewModel(instance, provideSettingsViewModel());
            return instance;
        }

        /**
         * The snackbar helper is set before the use case, so a failing provideAnimalsUseCase
         * leaves the snackbar field already set.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivityInjector.setSnackbarHelper(instance, snackbarHelper.get());
            LoginActivityInjector.setAnimalsUseCase(instance, provideAnimalsUseCase());
            return instance;
        }

        private OnboardingVideoActivity injectOnboardingVideoActivity(OnboardingVideoActivity instance) {
            OnboardingVideoActivityInjector.setAnalytics(instance, analytics.get());
            return instance;
        }

        private ArticleActivity injectArticleActivity(ArticleActivity instance) {
            ArticleActivityInjector.setViewModel(instance, provideMediaContentViewModel());
            ArticleActivityInjector.setSnackbarHelper(instance, snackbarHelper.get());
            ArticleActivityInjector.setAnalytics(instance, analytics.get());
            ArticleActivityInjector.setImageHelper(instance, imageHelper.get());
            return instance;
        }

        /**
         * injectNavigator and injectAnimalsCallbacks receive the settings and contact view models;
         * the photo manager is built first of the three.
         */
        private OnboardingAnimalsActivity injectOnboardingAnimalsActivity(OnboardingAnimalsActivity instance) {
            OnboardingAnimalsInjector.injectAnimalPhotoManager(instance, provideAnimalPhotoManager());
            OnboardingAnimalsInjector.injectNavigator(instance, provideSettingsViewModel());
            OnboardingAnimalsInjector.injectAnimalsCallbacks(instance, provideContactViewModel());
            OnboardingAnimalsInjector.injectSnackbarHelper(instance, snackbarHelper.get());
            OnboardingAnimalsInjector.injectAnalytics(instance, analytics.get());
            OnboardingAnimalsInjector.injectImageLoader(instance, imageHelper.get());
            return instance;
        }

        /**
         * Fills the caller's ImageHelper with the imageLoaderFactory singleton, whose factory was
         * created from storageModule.
         */
        private ImageHelper injectLauncher(ImageHelper instance) {
            ImageHelperInjector.injectImageLoaderFactory(instance, imageLoaderFactory.get());
            return instance;
        }

        /**
         * The overrides below only forward to the private helpers and discard the returned
         * instance; helper names do not always match the public ones, so find the target helper by
         * parameter type.
         */
        @Override
        public void injectWebView(WebViewActivity webViewActivity) {
            injectWebViewActivity(webViewActivity);
        }

        @Override
        public void injectMediaWebView(MediaWebView mediaWebView) {
            injectMediaWebView2(mediaWebView);
        }

        @Override
        public void injectOnboardingLogin(OnboardingLoginActivity onboardingLoginActivity) {
            injectOnboardingLoginActivity(onboardingLoginActivity);
        }

        @Override
        public void injectBottomSheet(AnimalPreferenceFragment bottomSheetFragment) {
            injectFragment(bottomSheetFragment);
        }

        @Override
        public void injectReceiverComponent(BraviZoFragment braviZoFragment) {
            injectReceiver(braviZoFragment);
        }

        @Override
        public void injectBeaconComponent(BeaconService beaconService) {
            injectBeaconService(beaconService);
        }

        @Override
        public void injectProfile(ProfileActivity profileActivity) {
            injectProfileActivity(profileActivity);
        }

        @Override
        public void injectBraviZoDialog(BraviZoDialog braviZoDialog) {
            injectDialog(braviZoDialog);
        }

        @Override
        public void injectFindClinic(FindClinicActivity findClinicActivity) {
            injectFindClinicActivity(findClinicActivity);
        }

        @Override
        public void injectInsuranceDetail(InsuranceDetailActivity insuranceDetailActivity) {
            injectInsuranceDetailActivity(insuranceDetailActivity);
        }

        @Override
        public void injectExploreFragment(ExploreFragment explore) {
            // Forwards to injectSettings, the helper that handles ExploreFragment.
            injectSettings(explore);
        }

        @Override
        public void injectProxy(ProxyActivity proxyActivity) {
            injectProxyActivity(proxyActivity);
        }

        @Override
        public void injectAnimalsEmptyState(AnimalsEmptyStateFragment animalsEmptyStateFragment) {
            injectPresenterView(animalsEmptyStateFragment);
        }

        @Override
        public void injectOnboardingLocation(OnboardingLocationActivity onboardingLocationActivity) {
            injectOnboardingLocationActivity(onboardingLocationActivity);
        }

        @Override
        public void injectMediaContentFragment(MediaContentFragment mediaContentFragment) {
            // Forwards to injectNotifier, the helper that handles MediaContentFragment.
            injectNotifier(mediaContentFragment);
        }

        @Override
        public void injectBlog(BlogActivity blogActivity) {
            injectBlogActivity(blogActivity);
        }

        @Override
        public void injectFirebaseService(BeltavelFirebaseMessagingService beltavelFirebaseMessagingService) {
            injectMessagingService(beltavelFirebaseMessagingService);
        }

        @Override
        public void injectFirstVet(FirstVetActivity firstVetActivity) {
            injectFirstVetActivity(firstVetActivity);
        }

        @Override
        public void injectAskTheVetSearch(AskTheVetSearchFragment askTheVetSearchFragment) {
            // Forwards to injectSyncer, the helper that handles AskTheVetSearchFragment.
            injectSyncer(askTheVetSearchFragment);
        }

        @Override
        public void injectAskTheVet(AskTheVetActivity askTheVetActivity) {
            injectAskTheVetActivity(askTheVetActivity);
        }

        @Override
        public void injectAnimals(AnimalsFragment animalsFragment) {
            injectAnimalsFragment(animalsFragment);
        }

        @Override
        public void injectPodcast(PodcastActivity podcastActivity) {
            injectPodcastActivity(podcastActivity);
        }

        @Override
        public void injectContact(ContactActivity contactActivity) {
            injectContactActivity(contactActivity);
        }

        @Override
        public void injectOnboardingContent(OnboardingContentActivity onboardingContentActivity) {
            injectOnboardingContentActivity(onboardingContentActivity);
        }

        @Override
        public void injectMain(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        @Override
        public void injectNotifications(NotificationsActivity notificationsActivity) {
            injectNotificationsActivity(notificationsActivity);
        }

        @Override
        public void injectMedia(MediaActivity mediaActivity) {
            injectMediaActivity(mediaActivity);
        }

        @Override
        public void injectLogin(LoginActivity loginActivity) {
            injectLoginActivity(loginActivity);
        }

        @Override
        public void injectOnboardingVideo(OnboardingVideoActivity onboardingVideoActivity) {
            injectOnboardingVideoActivity(onboardingVideoActivity);
        }

        @Override
        public void injectArticle(ArticleActivity articleActivity) {
            injectArticleActivity(articleActivity);
        }

        @Override
        public void injectOnboardingAnimals(OnboardingAnimalsActivity onboardingAnimalsActivity) {
            injectOnboardingAnimalsActivity(onboardingAnimalsActivity);
        }

        @Override
        public void injectImageHelper(ImageHelper imageHelper) {
            // The parameter shadows the imageHelper provider field, so here it is the caller's
            // object, and that object is what goes to injectLauncher.
            injectLauncher(imageHelper);
        }

    }
}
