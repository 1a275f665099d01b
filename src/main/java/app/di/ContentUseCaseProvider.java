/*
 * Builds a MediaContentViewModel around one MediaContentRepository. get() resolves the repository
 * provider and hands the value to the static provideContentUseCase, which asks UseCaseModule for
 * the view model and null-checks it.
 */
package app.di;

import app.mediadata.MediaContentRepository;
import app.mediadata.MediaContentViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentUseCaseProvider implements Provider<MediaContentViewModel> {
  private final UseCaseModule module;

  private final Provider<MediaContentRepository> contentDataModelProvider;

  public ContentUseCaseProvider(UseCaseModule module,
      Provider<MediaContentRepository> contentDataModelProvider) {
    this.module = module;
    this.contentDataModelProvider = contentDataModelProvider;
  }

  @Override
  public MediaContentViewModel get() {
    // Each call yields a new view model, and the repository is shared only if its provider returns
    // a shared one.
    return provideContentUseCase(module, contentDataModelProvider.get());
  }

  public static MediaContentViewModel provideContentUseCase(UseCaseModule instance,
      MediaContentRepository contentDataModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentUseCase(contentDataModel));
  }
}
