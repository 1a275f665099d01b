/*
 * Builds a BraviZoPresenter from a PresenterDataModel and an Analytics instance. The provider
 * keeps the module and two input providers, resolves both inputs on every get() and passes them to
 * the static provideBraviZoPresenter.
 */
package app.di;

import analytics.Analytics;
import app.presenter.BraviZoPresenter;
import app.presenter.PresenterDataModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies BraviZoPresenter through UseCaseModule.providePresenterUseCase. Nothing is cached
 * here, so whether callers share one presenter depends on how this provider is wrapped.
 */
public final class BraviZoPresenterProvider implements Provider<BraviZoPresenter> {
  private final UseCaseModule module;

  private final Provider<PresenterDataModel> dataModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public BraviZoPresenterProvider(UseCaseModule module,
      Provider<PresenterDataModel> dataModelProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.dataModelProvider = dataModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BraviZoPresenter get() {
    // The data model is resolved before Analytics, and both are fresh on each call unless their
    // providers cache.
    return provideBraviZoPresenter(module, dataModelProvider.get(), analyticsProvider.get());
  }

  public static BraviZoPresenter provideBraviZoPresenter(UseCaseModule instance,
      PresenterDataModel dataModel, Analytics analytics) {
    // A null presenter from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePresenterUseCase(dataModel, analytics));
  }
}
