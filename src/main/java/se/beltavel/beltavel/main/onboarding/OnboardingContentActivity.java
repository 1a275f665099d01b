/*
 * Lets the user pick which animal types the app should show content for while an onboarding video
 * loops in the background. setupViews wires one switch per animal type to updateSelection and
 * hides switches for types missing from the view model's content preferences. bindContentSwitches
 * then subscribes to the stored preference states and checks the matching switches, which runs
 * those same listeners. The selectedAnimals list is the shared state: it decides whether the
 * choose button is enabled, and it is what gets saved when that button is pressed. After saving,
 * onboarding is marked finished and MainActivity opens as a fresh task.
 */
package se.beltavel.beltavel.main.onboarding;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseActivity;

import click.ClickBinder;

import io.reactivex.disposables.CompositeDisposable;

import gf.DisposableExtensions;

import intents.IntentFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.lf.mobile.aurora.display.LFColoredButton;

import app.preferences.SettingsViewModel;

import app.config.ResourceIds;

public final class OnboardingContentActivity extends BaseActivity {
    /**
     * Views looked up by id, filled lazily by findCachedView so that repeated lookups of the same
     * id reuse the first result.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    @Inject
    public SettingsViewModel settingsViewModel;

    /**
     * Holds the preference subscription from bindContentSwitches; it is disposed in onDestroy so
     * the subscription ends with the activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The current picks, kept free of duplicates by updateSelection. Whether it is empty decides
     * if the choose button is enabled, and it is the list saved on click.
     */
    private final List<AnimalType> selectedAnimals = new ArrayList();

    /** Adds or removes the animal type and reports whether any type is still selected. */
    private final boolean updateSelection(AnimalType animalType, boolean checked) {
        // Both branches check contains first, so repeating a call with the same value changes
        // nothing. This matters because a stored preference is applied here directly and then
        // again through the switch listener when setChecked fires. Example: with an empty list,
        // (DOG, true) adds DOG and returns true; (DOG, false) then removes it and returns false,
        // which disables the button.
        if (checked && !this.selectedAnimals.contains(animalType)) {
            this.selectedAnimals.add(animalType);
        } else if (!checked && this.selectedAnimals.contains(animalType)) {
            this.selectedAnimals.remove(animalType);
        }
        return !this.selectedAnimals.isEmpty();
    }

    private final void bindContentSwitches() {
        // Runs for each emission of stored preference states; each pair holds an animal type and
        // whether it was chosen.
        Function1<List<? extends Pair<? extends AnimalType, Boolean>>, Unit> applyPreferences = contentList -> {
            Intrinsics.checkNotNullParameter(contentList, "contentList");
            for (Pair<? extends AnimalType, Boolean> preference : contentList) {
                // Records the type before the switch lookup, so a type with no matching switch
                // still counts toward the enabled state and the saved list.
                updateSelection(preference.getFirst(), preference.getSecond().booleanValue());
                AnimalType animalType = preference.getFirst();
                int switchId;
                switch (animalType) {
                    case CAT:
                        switchId = ResourceIds.catSwitch;
                        break;
                    case DOG:
                        switchId = ResourceIds.dogSwitch;
                        break;
                    case HORSE:
                        switchId = ResourceIds.horseSwitch;
                        break;
                    case SMALLANIMAL:
                        switchId = ResourceIds.smallAnimalSwitch;
                        break;
                    default:
                        // Any other type has no switch on this screen, so the setChecked step is
                        // skipped for it.
                        continue;
                }
                ((SwitchCompat) findCachedView(switchId)).setChecked(preference.getSecond().booleanValue());
            }
            return Unit.INSTANCE;
        };
        // Stream errors go to ContentErrorLogger rather than being rethrown, and the subscription
        // is added to the bag for disposal. Because setupViews has already attached the switch
        // listeners, setChecked here also updates the choose button.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(getSettingsViewModel().getAnimalPreferenceStates(), applyPreferences, ContentErrorLogger.INSTANCE), this.disposables);
    }

    private final void setupViews() {
        // Looks up the raw video resource whose name is stored in a string resource, then builds
        // an android.resource URI from the package name and that id.
        int resourceId = getResources().getIdentifier(getString(R.string.onboarding_video), "raw", getPackageName());
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        ((VideoView) findCachedView(ResourceIds.videoView)).setVideoURI(videoUri);
        ((VideoView) findCachedView(ResourceIds.videoView)).start();
        ((VideoView) findCachedView(ResourceIds.videoView)).setOnCompletionListener(player -> restartVideo(player));
        // Only types in this list get a visible switch (0 is VISIBLE, 8 is GONE). Hidden switches
        // keep their listeners and can still be checked by bindContentSwitches.
        List contentPreferences = getSettingsViewModel().getContentPreferences();
        ((SwitchCompat) findCachedView(ResourceIds.dogSwitch)).setOnCheckedChangeListener((button, checked) -> onDogSwitchChanged(this, button, checked));
        ((SwitchCompat) findCachedView(ResourceIds.dogSwitch)).setVisibility(contentPreferences.contains(AnimalType.DOG) ? 0 : 8);
        ((SwitchCompat) findCachedView(ResourceIds.catSwitch)).setOnCheckedChangeListener((button, checked) -> onCatSwitchChanged(this, button, checked));
        ((SwitchCompat) findCachedView(ResourceIds.catSwitch)).setVisibility(contentPreferences.contains(AnimalType.CAT) ? 0 : 8);
        ((SwitchCompat) findCachedView(ResourceIds.horseSwitch)).setOnCheckedChangeListener((button, checked) -> onHorseSwitchChanged(this, button, checked));
        ((SwitchCompat) findCachedView(ResourceIds.horseSwitch)).setVisibility(contentPreferences.contains(AnimalType.HORSE) ? 0 : 8);
        ((SwitchCompat) findCachedView(ResourceIds.smallAnimalSwitch)).setOnCheckedChangeListener((button, checked) -> onSmallAnimalSwitchChanged(this, button, checked));
        ((SwitchCompat) findCachedView(ResourceIds.smallAnimalSwitch)).setVisibility(contentPreferences.contains(AnimalType.SMALLANIMAL) ? 0 : 8);
        LFColoredButton chooseContentButton = (LFColoredButton) findCachedView(ResourceIds.onboardingChooseContentBtn);
        Intrinsics.checkNotNullExpressionValue(chooseContentButton, "onboardingChooseContentBtn");
        // Saves the current selection and marks onboarding finished. It then starts MainActivity
        // with CLEAR_TASK plus NEW_TASK, which removes the onboarding screens from the back stack.
        ClickBinder.bind(chooseContentButton, () -> {
            getSettingsViewModel().saveContentPreferences(this.selectedAnimals);
            getSettingsViewModel().disableNotifications();
            Context context = this;
            Intent intent = IntentFactory.createIntent(context, MainActivity.class, new Pair[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return Unit.INSTANCE;
        });
    }

    /**
     * Used as the completion listener, so the video restarts every time it ends and plays in a
     * loop.
     */
    private static final void restartVideo(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    /**
     * Each switch handler updates the selection for its own type. It enables the choose button
     * only while at least one type is still selected, and the cat, horse and small animal handlers
     * below follow the same pattern.
     */
    private static final void onDogSwitchChanged(OnboardingContentActivity onboardingContentActivity, CompoundButton compoundButton, boolean checked) {
        Intrinsics.checkNotNullParameter(onboardingContentActivity, "this$0");
        ((LFColoredButton) onboardingContentActivity.findCachedView(ResourceIds.onboardingChooseContentBtn)).setEnabled(onboardingContentActivity.updateSelection(AnimalType.DOG, checked));
    }

    private static final void onCatSwitchChanged(OnboardingContentActivity onboardingContentActivity, CompoundButton compoundButton, boolean checked) {
        Intrinsics.checkNotNullParameter(onboardingContentActivity, "this$0");
        ((LFColoredButton) onboardingContentActivity.findCachedView(ResourceIds.onboardingChooseContentBtn)).setEnabled(onboardingContentActivity.updateSelection(AnimalType.CAT, checked));
    }

    private static final void onHorseSwitchChanged(OnboardingContentActivity onboardingContentActivity, CompoundButton compoundButton, boolean checked) {
        Intrinsics.checkNotNullParameter(onboardingContentActivity, "this$0");
        ((LFColoredButton) onboardingContentActivity.findCachedView(ResourceIds.onboardingChooseContentBtn)).setEnabled(onboardingContentActivity.updateSelection(AnimalType.HORSE, checked));
    }

    private static final void onSmallAnimalSwitchChanged(OnboardingContentActivity onboardingContentActivity, CompoundButton compoundButton, boolean checked) {
        Intrinsics.checkNotNullParameter(onboardingContentActivity, "this$0");
        ((LFColoredButton) onboardingContentActivity.findCachedView(ResourceIds.onboardingChooseContentBtn)).setEnabled(onboardingContentActivity.updateSelection(AnimalType.SMALLANIMAL, checked));
    }

    private final void clearDisposables() {
        this.disposables.dispose();
    }

    /**
     * Returns the cached view when there is one; otherwise it calls findViewById and caches only a
     * non-null result. An id that is not found is therefore looked up again on every call and
     * yields null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Throws if read before onCreate's injection step has run; the trailing return is never
     * reached.
     */
    public final SettingsViewModel getSettingsViewModel() {
        SettingsViewModel viewModel = this.settingsViewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters here. The layout must be set before any view lookup, injection must come
        // before setupViews and bindContentSwitches because both read the view model, and
        // listeners must be attached before stored preferences are applied.
        setContentView(R.layout.onboarding_content_activity);
        App.Companion.getAppComponent().injectOnboardingContent(this);
        setupViews();
        bindContentSwitches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the preference subscription so it no longer updates this activity's switches.
        clearDisposables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen is shown again, restarts the video if it is not already playing.
        if (!((VideoView) findCachedView(ResourceIds.videoView)).isPlaying()) {
            ((VideoView) findCachedView(ResourceIds.videoView)).start();
        }
    }
}
