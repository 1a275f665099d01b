/*
 * Shows one animal's insurance overview: its photo, name, gender and age, plus rows that open
 * insurance details, errands, payments, and terms and documents, and a claim button. The animal
 * comes from the launching intent's animal extra, and every click reads it through getAnimal.
 * After setupUi, checkForErrands subscribes to the presenter's errand count and insurance URL
 * streams and keeps both in disposables. A LoginRequiredException on the errand count starts
 * LoginActivity with request code 111. onActivityResult reruns checkForErrands when the result is
 * RESULT_OK and finishes otherwise, and onDestroy clears the subscriptions.
 */
package se.beltavel.beltavel.main.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import analytics.Analytics;

import app.animal.AnimalPhotoManager;
import app.config.ResourceIds;

import base.AppActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import errors.LoginRequiredException;

import app.presenter.BraviZoPresenter;

import intents.IntentFactory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import logging.Logger;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.WebViewActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.models.Animal;
import se.lf.mobile.aurora.display.LFColoredButton;

import gf.DisposableExtensions;

import ui.ImageHelper;

import click.ClickBinder;

public final class InsuranceDetailActivity extends AppActivity {
    /**
     * Maps view ids to views already found and is filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;
    /**
     * Holds the errand count and URL subscriptions. It is cleared at the start of each
     * checkForErrands run and again in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    public AnimalPhotoManager animalViewModel;
    /**
     * Set once in setupUi from the intent and read through getAnimal, which throws while it is
     * still null.
     */
    public Animal animal;
    @Inject
    public Analytics analytics;
    @Inject
    public ImageHelper imageHelper;
    @Inject
    public BraviZoPresenter insuranceViewModel;

    public InsuranceDetailActivity() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Runs from onCreate and again after a successful login. Each run replaces the bag's two
     * subscriptions, so a URL opens once.
     */
    private final void checkForErrands() {
        // Clearing first drops the earlier subscriptions, so a rerun after login leaves only one
        // observer on each stream.
        disposeSubscriptions();
        // Shows the badge on the errand row when there are open errands
        final class ErrandCountObserver extends Lambda implements Function1 {
            ErrandCountObserver() {
                super(1);
            }

            public final void invoke(int count) {
                // Only a positive count reveals the rowBadge inside the errand row. A count of
                // zero leaves the badge as the layout set it, and nothing here hides it again.
                if (count > 0) {
                    ((TextView) InsuranceDetailActivity.this.findCachedView(ResourceIds.errandBtn).findViewById(ResourceIds.rowBadge)).setVisibility(0);
                }
            }

            @Override
            public Object invoke(Object o) {
                // The count arrives boxed and is unboxed through Number before the int overload
                // runs.
                invoke(((Number) o).intValue());
                return Unit.INSTANCE;
            }
        }
        // Asks for a login when the session is required, then logs the failure
        final class ErrandCountErrorHandler extends Lambda implements Function1 {
            ErrandCountErrorHandler() {
                super(1);
            }

            public final void invoke(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // Only a LoginRequiredException opens login, but every error, login-related or
                // not, is logged on the line after.
                if (error instanceof LoginRequiredException) {
                    Analytics.trackEvent$default(InsuranceDetailActivity.this.getAnalytics(), Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.MY_ANIMALS, null, null, 12, null);
                    ComponentActivity activity = InsuranceDetailActivity.this;
                    // Request code 111 is the one onActivityResult checks. The empty Pair array
                    // adds no extras to the login intent.
                    activity.startActivityForResult(IntentFactory.createIntent(activity, LoginActivity.class, new Pair[0]), 111);
                }
                Logger.Companion.log("Could not get errand count");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        // The errand count is fetched for this animal, so setupUi must already have set it, as
        // onCreate ensures by calling setupUi first.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(getInsuranceViewModel().getErrandCount(getAnimal()), new ErrandCountObserver(), new ErrandCountErrorHandler()), this.disposables);
        // Opens the received url in a web view that needs the session
        final class InsuranceUrlObserver extends Lambda implements Function1 {
            InsuranceUrlObserver() {
                super(1);
            }

            public final void invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Context context = InsuranceDetailActivity.this;
                // The url extra carries the received string, and session_required is passed as
                // true.
                context.startActivity(IntentFactory.createIntent(context, WebViewActivity.class,
                        new Pair[]{TuplesKt.to("url", it), TuplesKt.to("session_required", Boolean.TRUE)}));
            }

            @Override
            public Object invoke(Object o) {
                invoke((String) o);
                return Unit.INSTANCE;
            }
        }
        // The URL stream takes no animal argument, and UrlErrorLogger only logs its errors.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(getInsuranceViewModel().getInsuranceUrl(), new InsuranceUrlObserver(), UrlErrorLogger.INSTANCE), this.disposables);
    }

    private final void setupUi() {
        String string = getString(R.string.animal_details_my_insurance);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.animal_details_my_insurance)");
        setTitle(string);
        Bundle extras = getIntent().getExtras();
        // Both the extras bundle and the animal parcelable must exist. checkNotNull throws
        // otherwise, so a launch without an animal extra fails here before any view is filled.
        Intrinsics.checkNotNull(extras);
        Parcelable parcelable = extras.getParcelable("animal");
        Intrinsics.checkNotNull(parcelable);
        setAnimal((Animal) parcelable);
        // The overview event carries the animal's type string.
        Analytics.trackEvent$default(getAnalytics(), Analytics.AnalyticsEvent.ANIMAL_INSURANCE_OVERVIEW, null, null, getAnimal().getAnimalType().getType(), 6, null);
        AnimalPhotoManager animalPhotoManager = getAnimalViewModel();
        Animal animal = getAnimal();
        CircleImageView circleImageView = (CircleImageView) findCachedView(ResourceIds.insuranceDetailsAnimalImage);
        Intrinsics.checkNotNullExpressionValue(circleImageView, "insuranceDetailsAnimalImage");
        // Photo loading is handed to AnimalPhotoManager with the circle image view as its target,
        // and the view is then made VISIBLE (0).
        animalPhotoManager.loadAnimalImage(animal, circleImageView);
        ((CircleImageView) findCachedView(ResourceIds.insuranceDetailsAnimalImage)).setVisibility(0);
        ((TextView) findCachedView(ResourceIds.animalName)).setText(getAnimal().getName());
        ((TextView) findCachedView(ResourceIds.animalGender)).setText(getAnimal().getGender().getSymbol());
        // Ages above 1 use years_old, and 1, 0 or less use year_old. Both formats get race then
        // age, so age 3 fills years_old with the race and 3, while age 1 fills year_old with the
        // race and 1.
        if (getAnimal().getAge() > 1) {
            TextView textView = (TextView) findCachedView(ResourceIds.animalAge);
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string2 = getString(R.string.years_old);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.years_old)");
            String format = String.format(string2, Arrays.copyOf(new Object[]{getAnimal().getRace(), Integer.valueOf(getAnimal().getAge())}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        } else {
            TextView textView2 = (TextView) findCachedView(ResourceIds.animalAge);
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            String string3 = getString(R.string.year_old);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.year_old)");
            String format2 = String.format(string3, Arrays.copyOf(new Object[]{getAnimal().getRace(), Integer.valueOf(getAnimal().getAge())}, 2));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            textView2.setText(format2);
        }
        ((TextView) findCachedView(ResourceIds.insuranceDetailsRowBtn).findViewById(ResourceIds.rowTitle)).setText(getString(R.string.insurance_details));
        View findCachedView = findCachedView(ResourceIds.insuranceDetailsRowBtn);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "insuranceDetailsRowBtn");
        final class InsuranceDetailsClickAction extends Lambda implements Function0 {
            InsuranceDetailsClickAction() {
                super(0);
            }

            public final void onClick() {
                // The animal is read at click time through getAnimal, not captured when the click
                // is bound.
                InsuranceDetailActivity.this.getInsuranceViewModel().openInsuranceDetails(InsuranceDetailActivity.this.getAnimal());
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }
        }
        ClickBinder.bind(findCachedView, new InsuranceDetailsClickAction());
        ((TextView) findCachedView(ResourceIds.errandBtn).findViewById(ResourceIds.rowTitle)).setText(getString(R.string.cases));
        // This errand row is also the one whose rowBadge the errand count observer reveals.
        View findCachedView2 = findCachedView(ResourceIds.errandBtn);
        Intrinsics.checkNotNullExpressionValue(findCachedView2, "errandBtn");
        final class ErrandsClickAction extends Lambda implements Function0 {
            ErrandsClickAction() {
                super(0);
            }

            public final void onClick() {
                InsuranceDetailActivity.this.getInsuranceViewModel().openErrands(InsuranceDetailActivity.this.getAnimal());
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }
        }
        ClickBinder.bind(findCachedView2, new ErrandsClickAction());
        ((TextView) findCachedView(ResourceIds.paymentsBtn).findViewById(ResourceIds.rowTitle)).setText(getString(R.string.payments));
        // The payments row follows the same title-and-click pattern and passes the animal to
        // openPayments.
        View findCachedView3 = findCachedView(ResourceIds.paymentsBtn);
        Intrinsics.checkNotNullExpressionValue(findCachedView3, "paymentsBtn");
        final class PaymentsClickAction extends Lambda implements Function0 {
            PaymentsClickAction() {
                super(0);
            }

            public final void onClick() {
                InsuranceDetailActivity.this.getInsuranceViewModel().openPayments(InsuranceDetailActivity.this.getAnimal());
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }
        }
        ClickBinder.bind(findCachedView3, new PaymentsClickAction());
        ((TextView) findCachedView(ResourceIds.termsAndDocsBtn).findViewById(ResourceIds.rowTitle)).setText(getString(R.string.terms_and_documents));
        // The terms and documents row follows the same pattern and passes the animal to
        // openTermsAndDocuments.
        View findCachedView4 = findCachedView(ResourceIds.termsAndDocsBtn);
        Intrinsics.checkNotNullExpressionValue(findCachedView4, "termsAndDocsBtn");
        final class TermsAndDocumentsClickAction extends Lambda implements Function0 {
            TermsAndDocumentsClickAction() {
                super(0);
            }

            public final void onClick() {
                InsuranceDetailActivity.this.getInsuranceViewModel().openTermsAndDocuments(InsuranceDetailActivity.this.getAnimal());
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }
        }
        ClickBinder.bind(findCachedView4, new TermsAndDocumentsClickAction());
        // The claim button is bound directly and gets no row title.
        LFColoredButton lFColoredButton = (LFColoredButton) findCachedView(ResourceIds.claimBtn);
        Intrinsics.checkNotNullExpressionValue(lFColoredButton, "claimBtn");
        final class ClaimClickAction extends Lambda implements Function0 {
            ClaimClickAction() {
                super(0);
            }

            public final void onClick() {
                InsuranceDetailActivity.this.getInsuranceViewModel().openClaim(InsuranceDetailActivity.this.getAnimal());
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }
        }
        ClickBinder.bind(lFColoredButton, new ClaimClickAction());
    }

    private final void disposeSubscriptions() {
        // clear disposes the subscriptions but leaves the bag reusable, which checkForErrands
        // needs because it can run more than once.
        this.disposables.clear();
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        // A null lookup result is returned without being cached, so the next call retries
        // findViewById.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final Analytics getAnalytics() {
        // Throws until injectInsuranceDetail in onCreate has filled the field.
        Analytics analytics = this.analytics;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        return null;
    }

    public final Animal getAnimal() {
        // Throws instead of returning null until setAnimal has run in setupUi. checkForErrands and
        // every click handler rely on it.
        Animal animal = this.animal;
        if (animal != null) {
            return animal;
        }
        Intrinsics.throwUninitializedPropertyAccessException("animal");
        return null;
    }

    public final AnimalPhotoManager getAnimalViewModel() {
        AnimalPhotoManager animalPhotoManager = this.animalViewModel;
        if (animalPhotoManager != null) {
            return animalPhotoManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("animalViewModel");
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the login request is handled here, and other request codes pass through untouched.
        // Any result other than RESULT_OK, such as a cancelled login, closes this screen.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                checkForErrands();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.insurance_detail_activity);
        // Injection must come before setupUi, which reads analytics and the photo manager through
        // getters that throw on a null field.
        App.Companion.getAppComponent().injectInsuranceDetail(this);
        setupUi();
        // checkForErrands needs the animal that setupUi has just set.
        checkForErrands();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both streams, so no callback starts LoginActivity or WebViewActivity from a
        // destroyed activity.
        disposeSubscriptions();
    }

    public final BraviZoPresenter getInsuranceViewModel() {
        // Throws until injection has filled the presenter, and every row click goes through this
        // getter.
        BraviZoPresenter insuranceViewModel = this.insuranceViewModel;
        if (insuranceViewModel != null) {
            return insuranceViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("insuranceViewModel");
        return null;
    }

    public final void setAnimal(Animal animal) {
        // Rejects null. The name string only labels the error.
        Intrinsics.checkNotNullParameter(animal, "<set-?>");
        this.animal = animal;
    }
}
