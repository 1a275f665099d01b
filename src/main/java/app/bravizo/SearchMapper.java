/*
 * Singleton Function1 used by AskTheVetRepository.searchMediaPage to take the PagedMediaResponse
 * out of an AskTheVetSearchResponse through getData(), keeping nodes and page info together for
 * BraviZoViewModel.
 */
package app.bravizo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.network.models.AskTheVetSearchResponse;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

final class SearchMapper extends kotlin.jvm.internal.Lambda<PagedMediaResponse> implements Function1<AskTheVetSearchResponse, PagedMediaResponse> {
    public static final SearchMapper INSTANCE = new SearchMapper();

    SearchMapper() {
        super(1);
    }

    @Override
    public final PagedMediaResponse invoke(AskTheVetSearchResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getData();
    }
}
