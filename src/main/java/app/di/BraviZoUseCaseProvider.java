/*
 * Assembles a BraviZoViewModel from an AskTheVetRepository and a MediaContentRepository. get()
 * asks each input provider once, in that order, and passes both values to the static
 * provideBraviZoUseCase. That method forwards them to UseCaseModule and null-checks the result.
 */
package app.di;

import app.bravizo.AskTheVetRepository;
import app.bravizo.BraviZoViewModel;
import app.mediadata.MediaContentRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies BraviZoViewModel from UseCaseModule.provideBraviZoUseCase. Nothing is cached
 * here, so a new view model comes from each get().
 */
public final class BraviZoUseCaseProvider implements Provider<BraviZoViewModel> {
  private final UseCaseModule module;

  private final Provider<AskTheVetRepository> braviZoDataModelProvider;

  private final Provider<MediaContentRepository> contentDataModelProvider;

  public BraviZoUseCaseProvider(UseCaseModule module,
      Provider<AskTheVetRepository> braviZoDataModelProvider,
      Provider<MediaContentRepository> contentDataModelProvider) {
    this.module = module;
    this.braviZoDataModelProvider = braviZoDataModelProvider;
    this.contentDataModelProvider = contentDataModelProvider;
  }

  @Override
  public BraviZoViewModel get() {
    // Both inputs are resolved again here, so two view models share repositories only if the input
    // providers themselves return shared instances.
    return provideBraviZoUseCase(module, braviZoDataModelProvider.get(), contentDataModelProvider.get());
  }

  public static BraviZoViewModel provideBraviZoUseCase(UseCaseModule instance,
      AskTheVetRepository braviZoDataModel, MediaContentRepository contentDataModel) {
    // UseCaseModule also rejects null arguments before it builds the view model.
    return Preconditions.checkNotNullFromProvides(instance.provideBraviZoUseCase(braviZoDataModel, contentDataModel));
  }
}
