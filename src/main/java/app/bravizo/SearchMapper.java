package app.bravizo;

import kc.l_2;

import lc.m_2;

import se.beltavel.beltavel.network.models.AskTheVetSearchResponse;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

/**
 * Stateless, so INSTANCE is shared by every search page.
 */
final class SearchMapper extends lc.n_2<PagedMediaResponse> implements l_2<AskTheVetSearchResponse, PagedMediaResponse> {
    public static final SearchMapper INSTANCE = new SearchMapper();

    SearchMapper() {
        super(1);
    }

    @Override
    public final PagedMediaResponse o(AskTheVetSearchResponse it) {
        m_2.f(it, "it");
        // Returns the wrapped page unchanged, including null.
        return it.getData();
    }
}
