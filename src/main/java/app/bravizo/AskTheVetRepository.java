/*
 * Builds the RxJava streams for the ask-the-vet screens. Each public method gets a client of one
 * ApiType from restClient, calls one endpoint, maps the raw response through a singleton mapper
 * (AskTheVetContentMapper, ClinicsMapper or SearchMapper) and subscribes upstream on
 * Schedulers.io(). The lowercased country code taken at construction goes with the content and
 * search requests.
 */
package app.bravizo;

import api.ApiType;
import app.data.ContactDetailsRepository;

import app.locale.LocaleManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.models.MediaType;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

public final class AskTheVetRepository {

    /**
     * Read once in the constructor from the selected country, so an existing instance does not see
     * a later country change.
     */
    private final String languageCode;
    private final ContactDetailsRepository restClient;

    public AskTheVetRepository(ContactDetailsRepository restClient) {
        Intrinsics.checkNotNullParameter(restClient, "restClient");
        this.restClient = restClient;
        // toLowerCase() without a Locale argument follows the default locale's rules.
        String lowerCase = LocaleManager.Companion.getSelectedCountry().getCountryCode().toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        this.languageCode = lowerCase;
    }

    /**
     * The mapper's result is cast without a check, so the mapper passed here must return a List or
     * the map step fails with ClassCastException.
     */
    private static final List mapAskTheVetResponse(Function1 mapper, Object response) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return (List) mapper.invoke(response);
    }

    private static final List mapClinicsResponse(Function1 mapper, Object response) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return (List) mapper.invoke(response);
    }

    /**
     * As in the two helpers above, the cast must match the mapper's result, which here is a
     * PagedMediaResponse.
     */
    private static final PagedMediaResponse mapSearchResponse(Function1 mapper, Object response) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        return (PagedMediaResponse) mapper.invoke(response);
    }

    public final io.reactivex.Observable<List<AskTheVetContent>> fetchAskTheVetContent(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        io.reactivex.Observable request = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getAskTheVetContent(this.languageCode, type);
        final Function1 askTheVetContentMapper = AskTheVetContentMapper.INSTANCE;
        // subscribeOn only places the request on the io scheduler; callers that touch views switch
        // threads themselves, as BraviZoViewModel does with observeOn.
        io.reactivex.Observable mapped = request.map(o -> mapAskTheVetResponse(askTheVetContentMapper, o)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(mapped, "restClient.getBeltavelClien\u2026scribeOn(Schedulers.io())");
        return mapped;
    }

    public final io.reactivex.Observable<List<Clinic>> fetchClinics() {
        io.reactivex.Observable request = this.restClient.getBeltavelClient(ApiType.PUBLIC).getClinics();
        final Function1 clinicsMapper = ClinicsMapper.INSTANCE;
        io.reactivex.Observable mapped = request.map(o -> mapClinicsResponse(clinicsMapper, o)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(mapped, "restClient.getBeltavelClien\u2026scribeOn(Schedulers.io())");
        return mapped;
    }

    public final io.reactivex.Observable<PagedMediaResponse> searchMedia(String keyword, String animalType) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // The first page is index 0; BraviZoViewModel.loadNextPage then asks for 1, 2 and so on
        // through searchMediaPage.
        return searchMediaPage(keyword, animalType, 0);
    }

    public final io.reactivex.Observable<PagedMediaResponse> searchMediaPage(String keyword, String animalType, int page) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // animalType is not null-checked and goes to the endpoint as given, while MediaType.ASKVET
        // fixes the media kind of every search.
        io.reactivex.Observable request = this.restClient.getBeltavelClient(ApiType.MOBILE_API).searchMedia(this.languageCode, keyword, animalType, MediaType.ASKVET.getType(), page);
        final Function1 searchMapper = SearchMapper.INSTANCE;
        io.reactivex.Observable mapped = request.map(o -> mapSearchResponse(searchMapper, o)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(mapped, "restClient.getBeltavelClien\u2026scribeOn(Schedulers.io())");
        return mapped;
    }
}
