package app.di;

import dagger.internal.Preconditions;
import app.sidemenu.binding.ContactViewModel;
import app.contactdetails.ContactDetailsDataModel;
import analytics.Analytics;

public final class ProfileComponentFactory {

    /**
     * Builds through the use case module from the repository and analytics; the result passes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ContactViewModel provideContactViewModel(UseCaseModule animalsUseCaseModule, ContactDetailsDataModel repository, Analytics analytics) {
        return Preconditions.checkNotNullFromProvides(animalsUseCaseModule.provideContactDetailsUseCase(repository, analytics));
    }

}
