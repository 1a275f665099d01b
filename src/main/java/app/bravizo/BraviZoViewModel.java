/*
 * Connects the ask-the-vet screens to AskTheVetRepository and MediaContentRepository. Animal
 * types, first-page search results and later pages each go out through their own PublishSubject,
 * so subscribers only get values emitted after they subscribe. searchMedia resets currentPage to 0
 * and sets totalPages when its response arrives; loadNextPage then walks the following pages
 * against that bound. Search responses are observed on the Android main thread, and failures
 * become an empty list on the matching subject instead of an error.
 */
package app.bravizo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.locale.LocaleManager;

import app.config.Country;

import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.network.models.PagedMediaResponse;

import logging.Logger;

import app.mediadata.MediaContentRepository;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class BraviZoViewModel {
    /**
     * Index of the last page requested: searchMedia sets 0 and each loadNextPage call adds one.
     */
    private int currentPage;
    private final AskTheVetRepository dataModel;
    private final MediaContentRepository contentModel;
    /**
     * Upper bound that loadNextPage checks currentPage against.
     */
    private int totalPages;
    private final PublishSubject<List<AnimalType>> animalTypesSubject;
    /**
     * Receives the nodes of page 0 from searchMedia.
     */
    private final PublishSubject<List<MediaContent>> mediaContentSubject;
    /**
     * Receives the nodes of later pages from loadNextPage, so first and later pages arrive on
     * different streams.
     */
    private final PublishSubject<List<MediaContent>> searchResultsSubject;

    public BraviZoViewModel(AskTheVetRepository braviZoDataModel, MediaContentRepository contentDataModel) {
        Intrinsics.checkNotNullParameter(braviZoDataModel, "braviZoDataModel");
        Intrinsics.checkNotNullParameter(contentDataModel, "contentDataModel");
        this.dataModel = braviZoDataModel;
        this.contentModel = contentDataModel;
        PublishSubject animalTypes = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(animalTypes, "create()");
        this.animalTypesSubject = animalTypes;
        PublishSubject mediaContent = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(mediaContent, "create()");
        this.mediaContentSubject = mediaContent;
        PublishSubject searchResults = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(searchResults, "create()");
        this.searchResultsSubject = searchResults;
    }

    public final io.reactivex.Observable<List<AskTheVetContent>> fetchAskTheVetContent(AnimalType chosenContent) {
        Intrinsics.checkNotNullParameter(chosenContent, "chosenContent");
        // The animal type's type string is sent as the content type of the request.
        return this.dataModel.fetchAskTheVetContent(chosenContent.getType());
    }

    public final io.reactivex.Observable<List<Clinic>> fetchClinics() {
        return this.dataModel.fetchClinics();
    }

    /**
     * The four dispatch helpers adapt a Function1 to an RxJava Consumer by calling it with the
     * emitted value or error.
     */
    private static final void dispatchError(Function1 handler, Object value) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        handler.invoke(value);
    }

    private static final void dispatchNext(Function1 handler, Object value) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        handler.invoke(value);
    }

    private static final void dispatchSearchError(Function1 handler, Object value) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        handler.invoke(value);
    }

    private static final void dispatchSearchNext(Function1 handler, Object value) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        handler.invoke(value);
    }

    /**
     * Returned as plain Observables, so callers subscribe through this type without emitting.
     */
    public final io.reactivex.Observable<List<AnimalType>> getAnimalTypes() {
        return this.animalTypesSubject;
    }

    public final io.reactivex.Observable<List<MediaContent>> getMediaContent() {
        return this.mediaContentSubject;
    }

    public final io.reactivex.Observable<List<MediaContent>> getSearchResults() {
        return this.searchResultsSubject;
    }

    public final void loadAnimalTypes() {
        // Emits the unfiltered list; BraviZoFragment calls loadFilteredAnimalTypes instead.
        this.animalTypesSubject.onNext(this.contentModel.getAnimalTypes());
    }

    // Finland drops cats from the list, other markets drop small animals
    public final void loadFilteredAnimalTypes() {
        Collection collection;
        // Filtering compares getType() strings, keeps the original order and emits on the caller's
        // thread. For example, [DOG, CAT, SMALLANIMAL] becomes [DOG, SMALLANIMAL] in Finland and
        // [DOG, CAT] elsewhere.
        if (LocaleManager.Companion.getSelectedCountry() == Country.FINLAND) {
            Iterable iterable = this.contentModel.getAnimalTypes();
            collection = new ArrayList<>();
            for (Object item : iterable) {
                if (!Intrinsics.areEqual(((AnimalType) item).getType(), AnimalType.CAT.getType())) {
                    collection.add(item);
                }
            }
        } else {
            Iterable iterable = this.contentModel.getAnimalTypes();
            collection = new ArrayList<>();
            for (Object item : iterable) {
                if (!Intrinsics.areEqual(((AnimalType) item).getType(), AnimalType.SMALLANIMAL.getType())) {
                    collection.add(item);
                }
            }
        }
        ((PublishSubject) this.animalTypesSubject).onNext(collection);
    }

    public final void loadNextPage(String input, AnimalType animalType) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Incremented before the bound check. For example, with totalPages = 3, calls fetch pages
        // 1 and 2, and the third call emits emptyList(). Before any successful search totalPages is 0,
        // so nothing is fetched.
        this.currentPage++;

        Logger.Companion.log("Page " + currentPage + " out of " + totalPages + " pages");

        if (this.currentPage < this.totalPages) {
            // No keyword is stored here, so the caller must pass the same input and animal type as
            // the searchMedia call that set totalPages; a null animalType is sent as a null type.
            io.reactivex.Observable page = this.dataModel.searchMediaPage(input, animalType != null ? animalType.getType() : null, this.currentPage).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            Function1 onNext = (Object obj) -> {
                PagedMediaResponse pagedMediaResponse = (PagedMediaResponse) obj;
                PublishSubject subject = getSearchResultsSubject(BraviZoViewModel.this);
                List<MediaContent> items = pagedMediaResponse.getNodes();
                Intrinsics.checkNotNull(items);
                // Later pages go to searchResultsSubject, leaving mediaContentSubject to page 0; a
                // null node list fails checkNotNull.
                subject.onNext(items);

                return Unit.INSTANCE;
            };

            io.reactivex.functions.Consumer nextConsumer = obj -> dispatchNext(onNext, obj);
            Function1 onError = (Object obj) -> {
                Throwable th = (Throwable) obj;
                // The subject gets emptyList() as a normal value and never sees the error itself.
                getSearchResultsSubject(BraviZoViewModel.this).onNext(CollectionsKt.emptyList());

                Logger.Companion.log("Error while searching " + th.getMessage());

                return Unit.INSTANCE;
            };

            // The returned Disposable is not kept, so nothing here cancels the request.
            page.subscribe(nextConsumer, obj -> dispatchError(onError, obj));

            return;
        }

        this.searchResultsSubject.onNext(CollectionsKt.emptyList());
    }

    public final void searchMedia(String keyword, AnimalType animalType) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // The reset happens at once, while totalPages keeps its old value until this search's
        // response arrives. For example, a response with 4 pages sets totalPages to 4, and
        // loadNextPage may then fetch pages 1 to 3.
        this.currentPage = 0;
        io.reactivex.Observable search = this.dataModel.searchMedia(keyword, animalType != null ? animalType.getType() : null).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Function1 onNext = (Object obj) -> {
            PagedMediaResponse pagedMediaResponse = (PagedMediaResponse) obj;
            // Only a search sets totalPages: here from the response's page info, to 0 on a failure.
            setTotalPages(BraviZoViewModel.this, pagedMediaResponse.getPageinfo().getPages());
            PublishSubject subject = getMediaContentSubject(BraviZoViewModel.this);
            List<MediaContent> items = pagedMediaResponse.getNodes();
            Intrinsics.checkNotNull(items);
            // Page 0's nodes go to mediaContentSubject; a null node list fails checkNotNull.
            subject.onNext(items);

            return Unit.INSTANCE;
        };

        io.reactivex.functions.Consumer nextConsumer = obj -> dispatchSearchNext(onNext, obj);
        Function1 onError = (Object obj) -> {
            Throwable th = (Throwable) obj;
            setTotalPages(BraviZoViewModel.this, 0);
            // An empty list is emitted so subscribers still get a value on failure, and the error
            // itself is only logged.
            getMediaContentSubject(BraviZoViewModel.this).onNext(CollectionsKt.emptyList());

            Logger.Companion.log("Error while searching " + th.getMessage());

            return Unit.INSTANCE;
        };

        search.subscribe(nextConsumer, obj -> dispatchSearchError(onError, obj));
    }

    /**
     * These static accessors let the lambdas above reach private state.
     */
    public static final PublishSubject getSearchResultsSubject(BraviZoViewModel viewModel) {
        return viewModel.searchResultsSubject;
    }

    public static final PublishSubject getMediaContentSubject(BraviZoViewModel viewModel) {
        return viewModel.mediaContentSubject;
    }

    public static final void setTotalPages(BraviZoViewModel viewModel, int pages) {
        viewModel.totalPages = pages;
    }
}
