package app.di;

import android.content.Context;
import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.strings.StringProvider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the Context that each ContactDetailsRepository needs.
 */
public final class RepositoryModule {
  private final Context context;

  public RepositoryModule(Context context) {
    super();
    this.context = context;
  }

  public final ApiUrls provideApiUrls(StringProvider stringProvider) {
    Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
    return new ApiUrls(stringProvider);
  }

  public final ContactDetailsRepository provideContactRepository(StringProvider stringProvider) {
    Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
    // Calls provideApiUrls directly, so each repository gets its own new ApiUrls rather
    // than the one bound through StringRepositoryProvider.
    return new ContactDetailsRepository(provideApiUrls(stringProvider), this.context);
  }
}
