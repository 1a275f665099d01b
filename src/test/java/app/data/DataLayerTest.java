/*
 * Runs the app's view models and use cases against the backend test data from end to end. Each
 * test gets its objects by injecting a fresh AnimalsFragment, or another screen, from App's
 * component. It signs in through TestPortal where a session is needed. Results are read with first
 * for sources that complete, and with TestObservers plus idleUntil for streams that keep emitting.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.beltavel.beltavel.TestPortal.idleUntil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import animals.AnimalsFragment;
import app.bravizo.BraviZoViewModel;
import app.config.Country;
import app.di.AppInjector;
import app.di.DaggerAppComponent;
import app.di.RepositoryModule;
import app.di.StorageModule;
import app.locale.LocaleManager;
import app.mediadata.MediaContentViewModel;
import app.sidemenu.binding.ContactViewModel;
import errors.LoginRequiredException;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import se.beltavel.beltavel.App;
import se.beltavel.beltavel.TestPortal;
import se.beltavel.beltavel.main.bravizo.FindClinicActivity;
import se.beltavel.beltavel.main.mediacontent.BlogActivity;
import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;
import se.beltavel.beltavel.models.Type;

/**
 * Each data call of the app, through the objects the app's DaggerAppComponent builds, against the
 * backend stand-in and its data file (stubs/backend/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = TestPortal.context();
    /** The graph's objects, as the animals screen receives them. */
    private AnimalsFragment graph;

    @Before
    public void build() {
        // The fragment is injected but never attached; it only holds the graph's fields.
        graph = new AnimalsFragment();
        App.Companion.getAppComponent().injectAnimals(graph);
    }

    /**
     * test subscribes, await blocks until the source terminates, and get(0) takes the first value.
     * A source that errors or emits nothing fails here on the index, and one that never terminates
     * blocks the test.
     */
    private static <T> T first(Observable<T> source) throws InterruptedException {
        return source.test().await().values().get(0);
    }

    /** Signs in through the graph's login use case. */
    private boolean signIn(String customerNumber) throws Exception {
        return TestPortal.signIn(graph.loginViewModel, customerNumber);
    }

    @Test
    public void animalsOnlyWithASession() throws Exception {
        // Before any sign-in the animals call fails with LoginRequiredException, and customer 9999
        // is expected to be refused.
        graph.animalViewModel.getAnimals().test().await().assertError(LoginRequiredException.class);
        assertFalse(signIn("9999"));

        // Customer 1001 has two animals, Doris, a dog, and Misse. The stored content types follow
        // their species in order.
        assertTrue(signIn("1001"));
        assertTrue(graph.userDataStore.getHasEverLoggedIn());
        List<Animal> animals = first(graph.animalViewModel.getAnimals());
        List<String> names = new ArrayList<>();
        for (Animal animal : animals) names.add(animal.getName());
        assertEquals(List.of("Doris", "Misse"), names);
        assertEquals(AnimalType.DOG, animals.get(0).getAnimalType());
        assertEquals(List.of("dog", "cat"), graph.userDataStore.getContentTypeList());
        assertTrue(graph.loginViewModel.hasAnimals());
        String firstVet = first(graph.animalViewModel.getFirstVetUrl(animals.get(1)));
        // The first vet URL carries the insurance number, the animal number and the name as query
        // parameters; here they are for Misse, the second animal.
        assertTrue(firstVet, firstVet.endsWith("?insuranceNumber=5002&animalNumber=2&name=Misse"));

        // Signing in as 1002 replaces the session; that customer has no animals, so hasAnimals
        // turns false.
        assertTrue(signIn("1002"));
        assertEquals(List.of(), first(graph.loginViewModel.loadAnimals()));
        assertFalse(graph.loginViewModel.hasAnimals());
    }

    @Test
    public void photoIsKeptPerAnimal() throws Exception {
        assertTrue(signIn("1001"));
        List<Animal> animals = first(graph.animalViewModel.getAnimals());
        File taken = new File(context.getCacheDir(), "taken.jpg");
        try (FileOutputStream out = new FileOutputStream(taken)) {
            // An 8 by 8 JPEG written to the cache dir serves as the captured photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The observer subscribes before saving so both results are recorded. The first is the
        // stored image's path, and the second is an "Image was null" error for the null Uri, with
        // no path kept for that animal.
        TestObserver<Notification<String>> saved = graph.animalViewModel.getImageSubject().test();
        graph.animalViewModel.saveCapturedImage(Uri.fromFile(taken), animals.get(0));
        graph.animalViewModel.saveCapturedImage(null, animals.get(1));
        assertEquals(graph.animalViewModel.getImagePath(animals.get(0).animalId(), true), saved.values().get(0).getValue());
        assertTrue(new File(saved.values().get(0).getValue()).length() > 0);
        assertEquals("Image was null", saved.values().get(1).getError().getMessage());
        assertNull(graph.animalViewModel.getImagePath(animals.get(1).animalId(), true));
    }

    @Test
    public void contactDetailsUpdateIsValidated() throws Exception {
        ContactViewModel contact = graph.contactViewModel;
        // Each update adds one Notification to this observer, errors included, so the counts 1 to
        // 5 below track the calls one for one.
        TestObserver<Notification<Unit>> results = contact.getUpdateResult().test();
        // Made before any sign-in, this first update yields "Login required".
        contact.updateContactDetails("bo@example.se", "0701");
        idleUntil(() -> results.values().size() == 1);
        assertTrue(signIn("1002"));
        // The phone is read before the invalid updates, so the later comparison shows that none of
        // them changed it.
        String phone = first(contact.getCustomerObservable()).getContactDetails().getPhone();
        assertTrue(first(contact.getCustomerObservable()).getContactDetails().isProtected());
        // Two bad phones: "07x1" is expected as an InvalidPhoneException and "0701x" as an error
        // with the message "Invalid phone number".
        contact.updateContactDetails("bo@example.se", "07x1");
        contact.updateContactDetails("bo@example.se", "0701x");
        idleUntil(() -> results.values().size() == 3);
        // An address without "@" fails the email check.
        contact.updateContactDetails("bo-example.se", "0701");
        idleUntil(() -> results.values().size() == 4);
        assertEquals("Login required", results.values().get(0).getError().getMessage());
        assertTrue(results.values().get(1).getError() instanceof ContactViewModel.InvalidPhoneException);
        assertEquals("Invalid phone number", results.values().get(2).getError().getMessage());
        assertEquals("Invalid email address", results.values().get(3).getError().getMessage());
        assertEquals(phone, first(contact.getCustomerObservable()).getContactDetails().getPhone());

        // A valid pair succeeds, and the customer stream then reports the new phone.
        contact.updateContactDetails("bo@example.se", "0702");
        idleUntil(() -> results.values().size() == 5);
        assertTrue(results.values().get(4).isOnNext());
        assertEquals("0702", first(contact.getCustomerObservable()).getContactDetails().getPhone());
    }

    @Test
    public void errandCountAndPortalPages() throws Exception {
        assertTrue(signIn("1001"));
        List<Animal> animals = first(graph.animalViewModel.getAnimals());
        // The errand counts are 2 for Doris and 0 for Misse.
        assertEquals(Integer.valueOf(2), first(graph.insuranceViewModel.getErrandCount(animals.get(0))));
        assertEquals(Integer.valueOf(0), first(graph.insuranceViewModel.getErrandCount(animals.get(1))));
        // The observer subscribes before the two open calls, so value 0 is Misse's claim URL and
        // value 1 is the errands page of insurance 5001, which is Doris's.
        TestObserver<String> urls = graph.insuranceViewModel.getInsuranceUrl().test();
        graph.insuranceViewModel.openClaim(animals.get(1));
        graph.insuranceViewModel.openErrands(animals.get(0));
        assertTrue(urls.values().get(1).endsWith("/portal/insurances/5001/errands"));
        // The claim page is fetched directly with the session cookie from sign-in, to show that
        // the URL opens for that session.
        Request claimPage = new Request.Builder().url(urls.values().get(0)).header("Cookie", graph.loginViewModel.getSessionCookie()).build();
        try (Response page = new OkHttpClient().newCall(claimPage).execute()) {
            assertTrue(page.body().string().contains("Report a claim for Misse"));
        }
    }

    @Test
    public void clinicsAndPagedSearch() throws Exception {
        // The screen is built only to receive its injected view model.
        FindClinicActivity screen = new FindClinicActivity();
        App.Companion.getAppComponent().injectFindClinic(screen);
        BraviZoViewModel help = screen.braviZoViewModel;
        List<Clinic> clinics = first(help.fetchClinics());
        assertEquals("Stockholm", clinics.get(0).getCity());
        assertEquals(59.309, clinics.get(0).getLat(), 1e-6);
        List<AskTheVetContent> tree = first(help.fetchAskTheVetContent(AnimalType.DOG));
        assertEquals(Type.CATEGORY, tree.get(0).getType());
        assertEquals("q1", tree.get(0).getItems().get(1).getItems().get(0).getId());

        // searchMedia emits first pages on getMediaContent and loadNextPage emits later pages on
        // getSearchResults; two observers keep the two apart.
        TestObserver<List<MediaContent>> firstPages = help.getMediaContent().test();
        TestObserver<List<MediaContent>> nextPages = help.getSearchResults().test();
        help.searchMedia("TASS", null);
        idleUntil(() -> firstPages.values().size() == 1);
        assertEquals(2, firstPages.values().get(0).size());
        assertEquals(MediaType.ASKVET, firstPages.values().get(0).get(0).getType());
        help.loadNextPage("TASS", null);
        idleUntil(() -> nextPages.values().size() == 1);
        help.loadNextPage("TASS", null);
        idleUntil(() -> nextPages.values().size() == 2);
        help.loadNextPage("TASS", null);
        idleUntil(() -> nextPages.values().size() == 3);
        // After a first page of 2, three next pages of "TASS" give 2, 1 and 0 items, which is five
        // hits in all, with an empty page at the end.
        assertEquals(List.of(2, 1, 0), List.of(nextPages.values().get(0).size(), nextPages.values().get(1).size(), nextPages.values().get(2).size()));
        // Lowercase "tass" limited to cats still finds content, first q2. "giraff" finds nothing
        // and yields an empty list rather than an error.
        help.searchMedia("tass", AnimalType.CAT);
        idleUntil(() -> firstPages.values().size() == 2);
        help.searchMedia("giraff", null);
        idleUntil(() -> firstPages.values().size() == 3);
        assertEquals("q2", firstPages.values().get(1).get(0).getId());
        assertEquals(List.of(), firstPages.values().get(2));
    }

    /**
     * Injects a BlogActivity from the given component, so the same helper serves the default graph
     * and the rebuilt one.
     */
    private MediaContentViewModel content(AppInjector component) {
        BlogActivity screen = new BlogActivity();
        component.injectBlog(screen);
        return screen.contentViewModel;
    }

    @Test
    public void contentPerTypeLanguageAndAnimal() throws Exception {
        // Dog and cat are stored first because the content lists below are filtered by these
        // types.
        graph.userDataStore.setContentTypeList(List.of("dog", "cat"));
        MediaContentViewModel content = content(App.Companion.getAppComponent());
        TestObserver<List<MediaContent>> lists = content.getContent().test();
        TestObserver<List<MediaContent>> pages = content.getPagedContent().test();
        for (MediaType type : List.of(MediaType.ARTICLE, MediaType.BLOG, MediaType.PODCAST, MediaType.VIDEO)) {
            content.loadContent(type);
            // The wait uses the ordinal, so the loop relies on ARTICLE, BLOG, PODCAST and VIDEO
            // being the first four MediaType constants in that order.
            idleUntil(() -> lists.values().size() == type.ordinal() + 1);
        }
        content.loadNextPage();
        idleUntil(() -> pages.values().size() == 1);
        List<String> ids = new ArrayList<>();
        // Each list becomes its first id with the size appended, or "-" when empty; videos are
        // empty for dogs and cats until horse is set below.
        for (List<MediaContent> list : lists.values()) ids.add(list.isEmpty() ? "-" : list.get(0).getId() + list.size());
        assertEquals(List.of("a12", "b11", "p11", "-"), ids);
        assertEquals("a4", pages.values().get(0).get(0).getId());
        assertEquals(2, first(content.getFeaturedContent()).size());
        assertEquals(2, first(content.getRelatedContent()).size());
        // With only horse stored, the video list is no longer empty and starts with v1.
        graph.userDataStore.setContentTypeList(List.of("horse"));
        content.loadContent(MediaType.VIDEO);
        idleUntil(() -> lists.values().size() == 5);
        assertEquals("v1", lists.values().get(4).get(0).getId());

        MediaContent item = first(content.getMediaContent("b1"));
        assertEquals("Veterinärens dagbok", item.getTitle());
        assertEquals(AnimalType.CAT, item.getAnimal());
        // Fetching da1 under the current setting ends in an HttpException rather than an item.
        content.getMediaContent("da1").test().await().assertError(retrofit2.HttpException.class);
    }

    @Test
    public void pushRegistrationStoresItsId() throws Exception {
        // Registration runs asynchronously, so the test polls until the store holds an id
        // beginning with "reg-".
        graph.settingsViewModel.registerForPush();
        idleUntil(() -> graph.userDataStore.getRegistrationId() != null);
        String id = graph.userDataStore.getRegistrationId();
        assertTrue(id, id.startsWith("reg-"));
        // After the stored id is overwritten with "unknown", a second registration is expected to
        // replace it with a fresh id different from the first.
        graph.userDataStore.setRegistrationId("unknown");
        graph.settingsViewModel.registerForPush();
        idleUntil(() -> !"unknown".equals(graph.userDataStore.getRegistrationId()));
        assertNotEquals(id, graph.userDataStore.getRegistrationId());
    }

    @Test
    public void pickedCountrySetsLanguageAndContent() throws Exception {
        assertEquals(Country.SWEDEN, graph.settingsViewModel.getCurrentCountry());
        // Picking Denmark is expected to switch the default locale to Danish and widen the content
        // types to dog, cat and horse.
        graph.settingsViewModel.onCountryPicked(Country.DENMARK);
        assertEquals("da", Locale.getDefault().getLanguage());
        assertEquals(List.of("dog", "cat", "horse"), graph.userDataStore.getContentTypeList());
        // The app restarts after a pick: a new graph reads the stored language.
        AppInjector restarted = DaggerAppComponent.builder().storageModule(new StorageModule(context)).repositoryModule(new RepositoryModule(context)).build();
        // The country comes from LocaleManager's stored selection, so it holds across the rebuilt
        // graph.
        assertEquals(Country.DENMARK, LocaleManager.Companion.getSelectedCountry());
        // The rebuilt graph's featured content starts with da1, which shows that it reads the
        // stored language.
        assertEquals("da1", first(content(restarted).getFeaturedContent()).get(0).getId());
    }
}
