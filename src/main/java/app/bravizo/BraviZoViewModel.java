package app.bravizo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kc.l_2;

import lc.m_2;

import ff.LocaleManager;

import app.config.Country;

import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

import of.Logger;

import app.mediadata.MediaContentRepository;

import wb.a_2;

import yb.x_2;

import zb.q_2;

public final class BraviZoViewModel {
    /**
     * Zero-based and reset to 0 by searchMedia. totalPages changes only when a first page arrives
     * successfully.
     */
    private int currentPage;
    private final AskTheVetRepository dataModel;
    private final MediaContentRepository contentModel;
    private int totalPages;
    private final a_2<List<AnimalType>> animalTypesSubject;
    private final a_2<List<MediaContent>> mediaContentSubject;
    private final a_2<List<MediaContent>> searchResultsSubject;

    public BraviZoViewModel(AskTheVetRepository braviZoDataModel, MediaContentRepository contentDataModel) {
        m_2.f(braviZoDataModel, "braviZoDataModel");
        m_2.f(contentDataModel, "contentDataModel");
        this.dataModel = braviZoDataModel;
        this.contentModel = contentDataModel;
        wb.a_2 animalTypes = wb.a_2.R();
        m_2.e(animalTypes, "create()");
        this.animalTypesSubject = animalTypes;
        wb.a_2 mediaContent = wb.a_2.R();
        m_2.e(mediaContent, "create()");
        this.mediaContentSubject = mediaContent;
        wb.a_2 searchResults = wb.a_2.R();
        m_2.e(searchResults, "create()");
        this.searchResultsSubject = searchResults;
    }

    public final eb.f_2<List<AskTheVetContent>> fetchAskTheVetContent(AnimalType chosenContent) {
        m_2.f(chosenContent, "chosenContent");
        return this.dataModel.fetchAskTheVetContent(chosenContent.getType());
    }

    public final eb.f_2<List<Clinic>> fetchClinics() {
        return this.dataModel.fetchClinics();
    }

    private static final void dispatchError$lambda$3(l_2 tmp0, Object obj) {
        m_2.f(tmp0, "$tmp0");
        tmp0.o(obj);
    }

    private static final void dispatchNext$lambda$2(l_2 tmp0, Object obj) {
        m_2.f(tmp0, "$tmp0");
        tmp0.o(obj);
    }

    private static final void dispatchSearchError$lambda$7(l_2 tmp0, Object obj) {
        m_2.f(tmp0, "$tmp0");
        tmp0.o(obj);
    }

    private static final void dispatchSearchNext$lambda$6(l_2 tmp0, Object obj) {
        m_2.f(tmp0, "$tmp0");
        tmp0.o(obj);
    }

    public final eb.f_2<List<AnimalType>> getAnimalTypes() {
        return this.animalTypesSubject;
    }

    public final eb.f_2<List<MediaContent>> getMediaContent() {
        return this.mediaContentSubject;
    }

    public final eb.f_2<List<MediaContent>> getSearchResults() {
        return this.searchResultsSubject;
    }

    public final void loadAnimalTypes() {
        // Pushes the stored list unfiltered, unlike loadFilteredAnimalTypes.
        this.animalTypesSubject.e(this.contentModel.getStoredAnimalTypes());
    }

    // Finland drops cats from the list, other markets drop small animals
    public final void loadFilteredAnimalTypes() {
        // The country comes from LocaleManager, not from the fragment's marketConfig. Matching is
        // on getType() strings, and the original order is kept.
        Collection collection;
        if (LocaleManager.Companion.getSelectedCountry() == Country.FINLAND) {
            Iterable iterable = this.contentModel.getStoredAnimalTypes();
            collection = new ArrayList<>();
            for (Object item : iterable) {
                if (!m_2.a(((AnimalType) item).getType(), AnimalType.CAT.getType())) {
                    collection.add(item);
                }
            }
        } else {
            Iterable iterable = this.contentModel.getStoredAnimalTypes();
            collection = new ArrayList<>();
            for (Object item : iterable) {
                if (!m_2.a(((AnimalType) item).getType(), AnimalType.SMALLANIMAL.getType())) {
                    collection.add(item);
                }
            }
        }
        ((a_2) this.animalTypesSubject).e(collection);
    }

    public final void loadNextPage(String input, AnimalType animalType) {
        m_2.f(input, "input");
        // Incremented before the bound check. For example, with totalPages = 3, calls fetch pages
        // 1 and 2, and the third call emits q_2.i(). Before any successful search totalPages is 0,
        // so nothing is fetched.
        this.currentPage++;

        Logger.Companion.log("Page " + currentPage + " out of " + totalPages + " pages");

        if (this.currentPage < this.totalPages) {
            // A null animalType sends a null type, meaning the search is not limited to one type.
            eb.f_2 page = this.dataModel.searchMediaPage(input, animalType != null ? animalType.getType() : null, this.currentPage).D(gb.a_2.a());

            l_2 onNext = (Object obj) -> {
                PagedMediaResponse pagedMediaResponse = (PagedMediaResponse) obj;
                wb.a_2 subject = getSearchResultsSubject(BraviZoViewModel.this);
                List<MediaContent> items = pagedMediaResponse.getNodes();
                m_2.c(items);
                // Follow-up pages go to searchResultsSubject, while the first page goes to
                // mediaContentSubject, so observers must watch both.
                subject.e(items);

                return x_2.a;
            };

            jb.d_2 nextConsumer = obj -> dispatchNext$lambda$2(onNext, obj);
            l_2 onError = (Object obj) -> {
                Throwable th = (Throwable) obj;
                // The subject gets q_2.i() as a normal value and never sees the error itself.
                getSearchResultsSubject(BraviZoViewModel.this).e(q_2.i());

                Logger.Companion.log("Error while searching " + th.getMessage());

                return x_2.a;
            };

            page.I(nextConsumer, obj -> dispatchError$lambda$3(onError, obj));

            return;
        }

        this.searchResultsSubject.e(q_2.i());
    }

    public final void searchMedia(String keyword, AnimalType animalType) {
        m_2.f(keyword, "keyword");
        // totalPages keeps its old value until this response arrives, so loadNextPage called in
        // between uses the stale count.
        this.currentPage = 0;
        eb.f_2 search = this.dataModel.searchMedia(keyword, animalType != null ? animalType.getType() : null).D(gb.a_2.a());

        l_2 onNext = (Object obj) -> {
            PagedMediaResponse pagedMediaResponse = (PagedMediaResponse) obj;
            // Only this path sets totalPages, taken from the response's page info.
            setTotalPages(BraviZoViewModel.this, pagedMediaResponse.getPageinfo().getPages());
            wb.a_2 subject = getMediaContentSubject(BraviZoViewModel.this);
            List<MediaContent> items = pagedMediaResponse.getNodes();
            m_2.c(items);
            subject.e(items);

            return x_2.a;
        };

        jb.d_2 nextConsumer = obj -> dispatchSearchNext$lambda$6(onNext, obj);
        l_2 onError = (Object obj) -> {
            Throwable th = (Throwable) obj;
            getMediaContentSubject(BraviZoViewModel.this).e(q_2.i());

            Logger.Companion.log("Error while searching " + th.getMessage());

            return x_2.a;
        };

        search.I(nextConsumer, obj -> dispatchSearchError$lambda$7(onError, obj));
    }

    /**
     * Static accessors used by the lambdas above.
     */
    public static final a_2 getSearchResultsSubject(BraviZoViewModel viewModel) {
        return viewModel.searchResultsSubject;
    }

    public static final a_2 getMediaContentSubject(BraviZoViewModel viewModel) {
        return viewModel.mediaContentSubject;
    }

    public static final void setTotalPages(BraviZoViewModel viewModel, int pages) {
        viewModel.totalPages = pages;
    }
}
