package app.di;

import app.sidemenu.binding.ContactViewModel;
import contactdetails.ContactDetailsDataModel;
import tracking.Analytics;

public final class ProfileComponentFactory implements xb.a_2 {

    /**
     * Builds through the use case module from the repository and analytics; the result passes
     * through cb.b_2.d.
     */
    public static ContactViewModel provideProfile(UseCaseModule animalsUseCaseModule, ContactDetailsDataModel repository, Analytics analytics) {
        return cb.b_2.d(animalsUseCaseModule.provideContactDetailsUseCase(repository, analytics));
    }

}
