package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.animal.AnimalRepository;
import app.config.ApiUrls;
import app.contactdetails.ContactDetailsDataModel;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.presenter.BraviZoPresenter;
import app.presenter.PresenterDataModel;
import analytics.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import io.reactivex.observers.TestObserver;
import app.strings.StringProvider;
import backend.BackendServer;
import errors.LoginRequiredException;
import login.AnimalsUseCase;
import login.AuthRepository;
import login.AuthenticationManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;
import app.mediadata.MediaContentRepository;
import app.preferences.SettingsViewModel;
import android.os.Looper;
import app.config.Country;
import app.bravizo.AskTheVetRepository;
import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.models.Type;
import java.util.Locale;
import retrofit2.HttpException;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotEquals;
import se.beltavel.beltavel.network.models.ContactDetailsUpdateResponse;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

/**
 * The data layer against the backend stand-in, built as app/di's modules build it.
 * TODO(di): take these objects from DaggerAppComponent once the graph compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private AppPreferences prefs;
    private LocaleManager locale;
    private ApiUrls urls;
    private ContactDetailsRepository rest;
    private AuthenticationManager auth;
    private AnimalRepository animals;
    private AnimalsUseCase animalsUseCase;

    @Before
    public void build() {
        context = RuntimeEnvironment.getApplication();
        BackendServer.start(context.getString(R.string.prod_base_url));
        locale = new LocaleManager(context);
        prefs = new AppPreferences(context.getSharedPreferences("beltavel_user", Context.MODE_PRIVATE), locale);
        urls = new ApiUrls(new StringProvider(context));
        rest = new ContactDetailsRepository(urls, context);
        auth = new AuthenticationManager(prefs);
        animals = new AnimalRepository(auth, rest, prefs);
        animalsUseCase = new AnimalsUseCase(new AuthRepository(auth, urls, prefs), animals);
    }

    /** Signs in on the stand-in's sign-in page and hands its cookies on as LoginActivity does. */
    private boolean signIn(String customerNumber) throws Exception {
        Request page = new Request.Builder().url(animalsUseCase.getLoginUrl() + "?customerNumber=" + customerNumber).build();
        try (Response response = new OkHttpClient().newCall(page).execute()) {
            String setCookie = response.header("Set-Cookie");
            return animalsUseCase.saveSession(setCookie == null ? "other=1" : "other=1; " + setCookie.split(";")[0]);
        }
    }

    private static List<String> names(List<Animal> list) {
        List<String> names = new ArrayList<>();
        for (Animal animal : list) names.add(animal.getName());
        return names;
    }

    @Test
    public void animalsOnlyWithASession() throws Exception {
        animals.getAnimals2().test().await().assertError(LoginRequiredException.class);
        assertFalse(signIn("9999"));
        assertFalse(auth.isLoggedIn());

        assertTrue(signIn("1001"));
        assertTrue(prefs.getHasEverLoggedIn());
        List<Animal> list = animals.getAnimals2().test().await().values().get(0);
        assertEquals(List.of("Doris", "Misse"), names(list));
        assertEquals(1, list.get(0).getAnimalNumber());
        assertEquals(List.of("dog", "cat"), prefs.getContentTypeList());
        assertTrue(animalsUseCase.hasAnimals());
        String firstVet = animals.getFirstVetUrl(5002, 2).test().await().values().get(0);
        assertTrue(firstVet, firstVet.endsWith("?insuranceNumber=5002&animalNumber=2&name=Misse"));
        animals.getFirstVetUrl(5002, 1).test().await().assertError(Throwable.class);

        assertTrue(signIn("1002"));
        assertEquals(List.of(), animalsUseCase.loadAnimals().test().await().values().get(0));
        assertFalse(animalsUseCase.hasAnimals());
    }

    @Test
    public void contactDetailsUpdateIsValidated() throws Exception {
        ContactDetailsDataModel contact = new ContactDetailsDataModel(auth, rest, urls, prefs);
        contact.updateContactDetails("bo@example.se", "0701").test().await().assertError(LoginRequiredException.class);
        assertTrue(signIn("1002"));
        assertTrue(contact.getCustomer().test().await().values().get(0).getContactDetails().isProtected());
        String phone = contact.getCustomer().test().await().values().get(0).getContactDetails().getPhone();

        ContactDetailsUpdateResponse invalid = contact.updateContactDetails("bo@example.se", "07x1").test().await().values().get(0);
        assertFalse(invalid.getSuccess());
        assertEquals("Invalid phone number", invalid.getError());
        assertFalse(contact.updateContactDetails("bo-example.se", "0701").test().await().values().get(0).getSuccess());
        assertEquals(phone, contact.getCustomer().test().await().values().get(0).getContactDetails().getPhone());

        assertTrue(contact.updateContactDetails("bo@example.se", "0702").test().await().values().get(0).getSuccess());
        assertEquals("0702", contact.getCustomer().test().await().values().get(0).getContactDetails().getPhone());
    }

    @Test
    public void errandCountPerAnimal() throws Exception {
        assertTrue(signIn("1001"));
        PresenterDataModel insurance = new PresenterDataModel(auth, rest, urls, prefs);
        List<Animal> list = animals.getAnimals2().test().await().values().get(0);
        assertEquals(Integer.valueOf(2), insurance.getErrandCount(list.get(0)).test().await().values().get(0));
        assertEquals(Integer.valueOf(0), insurance.getErrandCount(list.get(1)).test().await().values().get(0));
        BraviZoPresenter presenter = new BraviZoPresenter(insurance, new Analytics(FirebaseAnalytics.getInstance(context)));
        TestObserver<String> urls = presenter.getInsuranceUrl().test();
        presenter.openClaim(list.get(1));
        presenter.openErrands(list.get(0));
        assertTrue(urls.values().get(1).endsWith("/portal/insurances/5001/errands"));
        Request claimPage = new Request.Builder().url(urls.values().get(0)).header("Cookie", prefs.getSessionCookie()).build();
        try (Response page = new OkHttpClient().newCall(claimPage).execute()) {
            assertTrue(page.body().string().contains("Report a claim for Misse"));
        }
    }

    @Test
    public void searchIsPaged() throws Exception {
        AskTheVetRepository askTheVet = new AskTheVetRepository(rest);
        PagedMediaResponse first = askTheVet.searchMedia("TASS", null).test().await().values().get(0);
        assertEquals(3, first.getPageinfo().getPages());
        assertEquals(2, first.getNodes().size());
        assertEquals(MediaType.ASKVET, first.getNodes().get(0).getType());
        assertEquals(1, askTheVet.searchMediaPage("tass", null, 2).test().await().values().get(0).getNodes().size());
        assertEquals("q2", askTheVet.searchMedia("tass", "cat").test().await().values().get(0).getNodes().get(0).getId());
        assertEquals(0, askTheVet.searchMedia("giraff", null).test().await().values().get(0).getPageinfo().getPages());
        List<AskTheVetContent> tree = askTheVet.fetchAskTheVetContent("dog").test().await().values().get(0);
        assertEquals(Type.CATEGORY, tree.get(0).getType());
        assertEquals("q1", tree.get(0).getItems().get(1).getItems().get(0).getId());
    }

    @Test
    public void contentPerTypeLanguageAndAnimal() throws Exception {
        prefs.setContentTypeList(List.of("dog", "cat"));
        MediaContentRepository content = new MediaContentRepository(rest, prefs, urls);
        List<MediaContent> articles = content.getArticles(0).test().await().values().get(0);
        assertEquals(2, articles.size());
        assertEquals("a1", articles.get(0).getId());
        assertEquals(MediaType.ARTICLE, articles.get(0).getType());
        assertEquals(1, content.getArticles(1).test().await().values().get(0).size());
        assertEquals("b1", content.getBlogs().test().await().values().get(0).get(0).getId());
        assertEquals("p1", content.getPodcasts().test().await().values().get(0).get(0).getId());
        assertEquals(List.of(), content.getVideos().test().await().values().get(0));
        assertEquals(2, content.getFeaturedContent().test().await().values().get(0).size());
        assertEquals(2, content.getRelatedContent().test().await().values().get(0).size());
        prefs.setContentTypeList(List.of("horse"));
        assertEquals("v1", content.getVideos().test().await().values().get(0).get(0).getId());
        assertEquals(List.of(), content.getFeaturedContent().test().await().values().get(0));

        MediaContent item = content.getContentById("b1").test().await().values().get(0);
        assertEquals("Veterinärens dagbok", item.getTitle());
        assertEquals(AnimalType.CAT, item.getAnimal());
        content.getContentById("da1").test().await().assertError(HttpException.class);
    }

    @Test
    public void pushRegistrationStoresItsId() throws Exception {
        SettingsViewModel settings = new SettingsViewModel(prefs, new MediaContentRepository(rest, prefs, urls), locale,
                new ContactDetailsDataModel(auth, rest, urls, prefs), new Analytics(FirebaseAnalytics.getInstance(context)));
        settings.registerForPush();
        String id = awaitRegistration(null);
        assertTrue(id, id.startsWith("reg-"));
        prefs.setRegistrationId("unknown");
        settings.registerForPush();
        assertNotEquals(id, awaitRegistration("unknown"));
    }

    /** Runs main-thread work until the stored registration id is another than before. */
    private String awaitRegistration(String before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String id = prefs.getRegistrationId();
            if (id != null && !id.equals(before)) return id;
            Thread.sleep(50);
        }
        throw new AssertionError("no registration");
    }

    @Test
    public void pickedCountrySetsLanguageAndContent() throws Exception {
        SettingsViewModel settings = new SettingsViewModel(prefs, new MediaContentRepository(rest, prefs, urls), locale,
                new ContactDetailsDataModel(auth, rest, urls, prefs), new Analytics(FirebaseAnalytics.getInstance(context)));
        assertEquals(Country.SWEDEN, settings.getCurrentCountry());
        settings.onCountryPicked(Country.DENMARK);
        assertEquals("da", new LocaleManager(context).getLanguageCode());
        assertEquals("da", Locale.getDefault().getLanguage());
        assertEquals(Country.DENMARK, LocaleManager.Companion.getSelectedCountry());
        assertEquals(List.of("dog", "cat", "horse"), prefs.getContentTypeList());
        assertEquals("da1", new MediaContentRepository(rest, prefs, urls).getFeaturedContent().test().await().values().get(0).get(0).getId());
    }

    @Test
    public void clinics() throws Exception {
        List<Clinic> clinics = new AskTheVetRepository(rest).fetchClinics().test().await().values().get(0);
        assertEquals("Stockholm", clinics.get(0).getCity());
        assertEquals(59.309, clinics.get(0).getLat(), 1e-6);
    }
}
