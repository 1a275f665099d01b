package app.bravizo;

import ef.ApiType;
import ef.ContactDetailsRepository;

import ff.LocaleManager;

import java.util.List;

import kc.l_2;

import lc.m_2;

import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.models.MediaType;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

public final class AskTheVetRepository {

    private final String languageCode;
    private final ContactDetailsRepository restClient;

    public AskTheVetRepository(ContactDetailsRepository restClient) {
        m_2.f(restClient, "restClient");
        this.restClient = restClient;
        // Read once at construction. A later change of country is not seen by this instance.
        String lowerCase = LocaleManager.Companion.getSelectedCountry().getCountryCode().toLowerCase();
        // toLowerCase() without an argument uses the default JVM locale.
        m_2.e(lowerCase, "this as java.lang.String).toLowerCase()");
        this.languageCode = lowerCase;
    }

    /**
     * Applies the mapper and casts the result. The same pattern is used for clinics and search.
     */
    private static final List mapAskTheVetResponse(l_2 mapper, Object response) {
        m_2.f(mapper, "$tmp0");
        return (List) mapper.o(response);
    }

    private static final List mapClinicsResponse(l_2 mapper, Object response) {
        m_2.f(mapper, "$tmp0");
        return (List) mapper.o(response);
    }

    private static final PagedMediaResponse mapSearchResponse(l_2 mapper, Object response) {
        m_2.f(mapper, "$tmp0");
        return (PagedMediaResponse) mapper.o(response);
    }

    public final eb.f_2<List<AskTheVetContent>> fetchAskTheVetContent(String type) {
        m_2.f(type, "type");
        // Content and search use the MOBILE_API client, while clinics use PUBLIC.
        eb.f_2 request = this.restClient.getBeltavelClient(ApiType.MOBILE_API).getAskTheVetContent(this.languageCode, type);
        final l_2 askTheVetContentMapper = AskTheVetContentMapper.INSTANCE;
        eb.f_2 mapped = request.B(o -> mapAskTheVetResponse(askTheVetContentMapper, o)).L(vb.a_2.a());
        m_2.e(mapped, "restClient.getBeltavelClien\u2026scribeOn(Schedulers.io())");
        return mapped;
    }

    public final eb.f_2<List<Clinic>> fetchClinics() {
        eb.f_2 request = this.restClient.getBeltavelClient(ApiType.PUBLIC).getClinics();
        final l_2 clinicsMapper = ClinicsMapper.INSTANCE;
        eb.f_2 mapped = request.B(o -> mapClinicsResponse(clinicsMapper, o)).L(vb.a_2.a());
        m_2.e(mapped, "restClient.getBeltavelClien\u2026scribeOn(Schedulers.io())");
        return mapped;
    }

    public final eb.f_2<PagedMediaResponse> searchMedia(String keyword, String animalType) {
        m_2.f(keyword, "keyword");
        // Pages count from zero, so a plain search is page 0.
        return searchMediaPage(keyword, animalType, 0);
    }

    public final eb.f_2<PagedMediaResponse> searchMediaPage(String keyword, String animalType, int page) {
        m_2.f(keyword, "keyword");
        // animalType is passed through unchecked and may be null when no type is chosen.
        eb.f_2 request = this.restClient.getBeltavelClient(ApiType.MOBILE_API).searchMedia(this.languageCode, keyword, animalType, MediaType.ASKVET.getType(), page);
        final l_2 searchMapper = SearchMapper.INSTANCE;
        eb.f_2 mapped = request.B(o -> mapSearchResponse(searchMapper, o)).L(vb.a_2.a());
        m_2.e(mapped, "restClient.getBeltavelClien\u2026scribeOn(Schedulers.io())");
        return mapped;
    }
}
