package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import api.ApiType;
import app.animal.AnimalRepository;
import app.config.ApiUrls;
import app.contactdetails.ContactDetailsDataModel;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.presenter.PresenterDataModel;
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
import se.beltavel.beltavel.models.MediaContent;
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
    private ApiUrls urls;
    private ContactDetailsRepository rest;
    private AuthenticationManager auth;
    private AnimalRepository animals;
    private AnimalsUseCase animalsUseCase;

    @Before
    public void build() {
        context = RuntimeEnvironment.getApplication();
        BackendServer.start(context.getString(R.string.prod_base_url));
        LocaleManager locale = new LocaleManager(context);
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
        assertEquals(List.of(), animals.getAnimals2().test().await().values().get(0));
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
        assertTrue(insurance.getClaimUrl(list.get(1)).endsWith("/portal/claims/5002/2"));
    }

    @Test
    public void searchIsPaged() throws Exception {
        BeltavelApi api = rest.getBeltavelClient(ApiType.MOBILE_API);
        PagedMediaResponse first = api.searchMedia("se", "TASS", null, "askvet", 0).test().await().values().get(0).getData();
        assertEquals(3, first.getPageinfo().getPages());
        assertEquals(2, first.getNodes().size());
        PagedMediaResponse last = api.searchMedia("se", "tass", null, "askvet", 2).test().await().values().get(0).getData();
        assertEquals(1, last.getNodes().size());
        assertEquals(1, api.searchMedia("se", "tass", "cat", "askvet", 0).test().await().values().get(0).getData().getNodes().size());
        assertEquals(0, api.searchMedia("se", "giraff", null, "askvet", 0).test().await().values().get(0).getData().getPageinfo().getPages());
    }

    @Test
    public void contentPerTypeLanguageAndAnimal() throws Exception {
        BeltavelApi api = rest.getBeltavelClient(ApiType.MOBILE_API);
        List<MediaContent> articles = api.getArticles("sv", "dog,cat", 0).test().await().values().get(0).getData();
        assertEquals(2, articles.size());
        assertEquals("a1", articles.get(0).getId());
        assertEquals(1, api.getArticles("sv", "dog,cat", 1).test().await().values().get(0).getData().size());
        assertEquals("p1", api.getPodcasts("sv", "dog").test().await().values().get(0).getData().get(0).getId());
        assertEquals(0, api.getVideos("sv", "dog").test().await().values().get(0).getData().size());
        assertEquals("da1", api.getFeaturedContent("da", "").test().await().values().get(0).getData().get(0).getId());
        MediaContent item = api.getContentById("sv", "b1").test().await().values().get(0).getData();
        assertEquals("Veterinärens dagbok", item.getTitle());
        api.getContentById("da", "b1").test().await().assertError(Throwable.class);
    }

    @Test
    public void clinicsAndPushRegistration() throws Exception {
        assertEquals("Stockholm", rest.getBeltavelClient(ApiType.PUBLIC).getClinics().test().await().values().get(0).getClinics().get(0).getCity());
        BeltavelApi api = rest.getBeltavelClient(ApiType.MOBILE_API);
        String id = api.registerPush("token-a", "dog", "sv", null).test().await().values().get(0).getData().getContent().getRegisteredDevice().getRegistrationID();
        assertEquals(id, api.registerPush("token-a", "dog,cat", "sv", id).test().await().values().get(0).getData().getContent().getRegisteredDevice().getRegistrationID());
        api.registerPush("", "dog", "sv", null).test().await().assertError(Throwable.class);
    }
}
