/*
 * Declares the member-injection entry points of the app's object graph: one void method per
 * activity, fragment, dialog, service, view or helper type, each taking the object whose fields
 * are to be filled. DaggerAppComponent's AppComponentImpl implements it, and each of its overrides
 * hands the object to a private helper that calls static setters on a per-type injector class. The
 * target is changed in place and nothing is returned, so a caller must make the call before it
 * reads any injected field.
 */
package app.di;

import app.bravizo.BraviZoFragment;
import app.feed.MediaContentFragment;
import app.preferences.AnimalPreferenceFragment;
import animals.AnimalsEmptyStateFragment;
import animals.AnimalsFragment;
import askthevet.BraviZoDialog;
import se.AskTheVetSearchFragment;
import explore.ExploreFragment;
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
import ui.ImageHelper;

/**
 * Obtained from DaggerAppComponent.builder().build(), which requires the storage and repository
 * modules to be set first.
 */
public interface AppInjector {
    void injectWebView(WebViewActivity webViewActivity);

    void injectMediaWebView(MediaWebView mediaWebView);

    void injectOnboardingLogin(OnboardingLoginActivity onboardingLoginActivity);

    /**
     * The implementation sets only a SettingsViewModel on the fragment.
     */
    void injectBottomSheet(AnimalPreferenceFragment bottomSheetFragment);

    /**
     * Target is BraviZoFragment; it receives the settings view model, the animal help view
     * model and analytics.
     */
    void injectReceiverComponent(BraviZoFragment braviZoFragment);

    /**
     * Sets only singletons on the service: the app preferences and the session repository, with no
     * per-call view model.
     */
    void injectBeaconComponent(BeaconService beaconService);

    void injectProfile(ProfileActivity profileActivity);

    void injectBraviZoDialog(BraviZoDialog braviZoDialog);

    void injectFindClinic(FindClinicActivity findClinicActivity);

    void injectInsuranceDetail(InsuranceDetailActivity insuranceDetailActivity);

    void injectExploreFragment(ExploreFragment explore);

    void injectProxy(ProxyActivity proxyActivity);

    void injectAnimalsEmptyState(AnimalsEmptyStateFragment animalsEmptyStateFragment);

    void injectOnboardingLocation(OnboardingLocationActivity onboardingLocationActivity);

    void injectMediaContentFragment(MediaContentFragment mediaContentFragment);

    void injectBlog(BlogActivity blogActivity);

    /**
     * The messaging service receives only the session repository, the same singleton that
     * BeaconService gets from this component.
     */
    void injectFirebaseService(BeltavelFirebaseMessagingService beltavelFirebaseMessagingService);

    void injectFirstVet(FirstVetActivity firstVetActivity);

    void injectAskTheVetSearch(AskTheVetSearchFragment askTheVetSearchFragment);

    void injectAskTheVet(AskTheVetActivity askTheVetActivity);

    /**
     * AnimalsFragment receives the largest set, nine dependencies, five of them from a fresh use
     * case module call rather than a cached provider.
     */
    void injectAnimals(AnimalsFragment animalsFragment);

    void injectPodcast(PodcastActivity podcastActivity);

    void injectContact(ContactActivity contactActivity);

    void injectOnboardingContent(OnboardingContentActivity onboardingContentActivity);

    void injectMain(MainActivity mainActivity);

    void injectNotifications(NotificationsActivity notificationsActivity);

    void injectMedia(MediaActivity mediaActivity);

    void injectLogin(LoginActivity loginActivity);

    /**
     * Only analytics is set on this activity.
     */
    void injectOnboardingVideo(OnboardingVideoActivity onboardingVideoActivity);

    void injectArticle(ArticleActivity articleActivity);

    void injectOnboardingAnimals(OnboardingAnimalsActivity onboardingAnimalsActivity);

    /**
     * Sets the ImageLoaderFactory on a caller-supplied ImageHelper.
     */
    void injectImageHelper(ImageHelper imageHelper);
}
