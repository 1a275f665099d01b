/*
 * Dialog that lets the user pick which animal types they want content for, saves the choice, then
 * closes. On view creation it injects its view model and wires one switch row per animal type plus
 * a continue button. It then subscribes to the stored preference states and applies them to both
 * the rows and its own selection list. Every switch change updates that list and enables the
 * continue button only while the list is non-empty. Looked-up views are cached by id until the
 * view is destroyed, and the subscription is disposed when the fragment is destroyed.
 */
package app.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.config.ResourceIds;

import click.ClickBinder;

import gf.DisposableExtensions;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.models.AnimalType;
import se.lf.mobile.aurora.display.LFColoredButton;
import se.lf.mobile.aurora.display.LFRowWithSwitch;

import kotlin.Pair;
import kotlin.Unit;

public final class AnimalPreferenceFragment extends DialogFragment {
   /**
    * Must be set, by injection in onViewCreated or through the binder, before any view setup;
    * getSettingsViewModel throws while it is null.
    */
   public SettingsViewModel settingsViewModel;
   /**
    * Optional callback run after the selection is saved; it may stay null.
    */
   private ContinueListener continueListener;
   // Views already looked up, keyed by id
   public Map<Integer, View> viewsById = new LinkedHashMap<>();
   /**
    * Holds the preference-state subscription so onDestroy can dispose it.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   /**
    * Current selection in check order, kept free of duplicates by updateSelectedAnimals; this same
    * list object is what gets passed when saving.
    */
   private final List<AnimalType> selectedAnimals = new ArrayList<>();

   private final void setupViews() {
      // Types the locale offers; each row below is shown only if its type is in this list.
      List<AnimalType> availableAnimals = this.getSettingsViewModel().getContentPreferences();
      AnimalPreferenceFragment fragment = this;
      LFRowWithSwitch dogRow = (LFRowWithSwitch) this.findCachedView(ResourceIds.animalPrefDogRow);
      dogRow.setOnCheckedChangedListener((buttonView, isChecked) -> onDogCheckedChanged(fragment, buttonView, isChecked));
      // 0 and 8 are View.VISIBLE and View.GONE, so the row of an unavailable type takes no space.
      dogRow.setVisibility(availableAnimals.contains(AnimalType.DOG) ? 0 : 8);
      LFRowWithSwitch catRow = (LFRowWithSwitch) this.findCachedView(ResourceIds.animalPrefCatRow);
      catRow.setOnCheckedChangedListener((buttonView, isChecked) -> onCatCheckedChanged(fragment, buttonView, isChecked));
      catRow.setVisibility(availableAnimals.contains(AnimalType.CAT) ? 0 : 8);
      LFRowWithSwitch horseRow = (LFRowWithSwitch) this.findCachedView(ResourceIds.animalPrefHorseRow);
      horseRow.setOnCheckedChangedListener((buttonView, isChecked) -> onHorseCheckedChanged(fragment, buttonView, isChecked));
      horseRow.setVisibility(availableAnimals.contains(AnimalType.HORSE) ? 0 : 8);
      LFRowWithSwitch smallAnimalRow = (LFRowWithSwitch) this.findCachedView(ResourceIds.animalPrefSmallAnimalRow);
      smallAnimalRow.setOnCheckedChangedListener((buttonView, isChecked) -> onSmallAnimalCheckedChanged(fragment, buttonView, isChecked));
      smallAnimalRow.setVisibility(!availableAnimals.contains(AnimalType.SMALLANIMAL) ? 8 : 0);
      LFColoredButton continueButton = (LFColoredButton) this.findCachedView(ResourceIds.animalPrefContinueBtn);
      Intrinsics.checkNotNullExpressionValue(continueButton, "animalPrefContinueBtn");

      // Kotlin function object for the button: it stores the selection, notifies the listener if
      // one is set, then dismisses the dialog.
      final class ContinueClickAction extends Lambda implements kotlin.jvm.functions.Function0 {
         ContinueClickAction() {
            super(0);
         }

         public final void onContinueClicked() {
            // Saving comes first, so the listener runs only after the save call has returned.
            AnimalPreferenceFragment.this.getSettingsViewModel().saveContentPreferences(AnimalPreferenceFragment.getSelectedAnimals(AnimalPreferenceFragment.this));
            ContinueListener contListener = AnimalPreferenceFragment.this.getContinueListener();
            if (contListener != null) {
               contListener.onContinue();
            }

            AnimalPreferenceFragment.this.dismiss();
         }

         @Override
         public Object invoke() {
            this.onContinueClicked();
            return Unit.INSTANCE;
         }
      }

      ClickBinder.bind(continueButton, new ContinueClickAction());
   }

   /**
    * Each of the four handlers toggles one type in the selection and uses the returned flag to
    * enable continue, so unchecking the last switch disables the button.
    */
   private static final void onDogCheckedChanged(AnimalPreferenceFragment fragment, CompoundButton buttonView, boolean isChecked) {
      ((LFColoredButton) fragment.findCachedView(ResourceIds.animalPrefContinueBtn)).setEnabled(fragment.updateSelectedAnimals(AnimalType.DOG, isChecked));
   }

   private static final void onCatCheckedChanged(AnimalPreferenceFragment fragment, CompoundButton buttonView, boolean isChecked) {
      ((LFColoredButton) fragment.findCachedView(ResourceIds.animalPrefContinueBtn)).setEnabled(fragment.updateSelectedAnimals(AnimalType.CAT, isChecked));
   }

   private static final void onHorseCheckedChanged(AnimalPreferenceFragment fragment, CompoundButton buttonView, boolean isChecked) {
      ((LFColoredButton) fragment.findCachedView(ResourceIds.animalPrefContinueBtn)).setEnabled(fragment.updateSelectedAnimals(AnimalType.HORSE, isChecked));
   }

   private static final void onSmallAnimalCheckedChanged(AnimalPreferenceFragment fragment, CompoundButton buttonView, boolean isChecked) {
      ((LFColoredButton) fragment.findCachedView(ResourceIds.animalPrefContinueBtn)).setEnabled(fragment.updateSelectedAnimals(AnimalType.SMALLANIMAL, isChecked));
   }

   /**
    * clear disposes every held subscription but leaves the container usable for later additions.
    */
   private final void disposeSubscriptions() {
      this.disposables.clear();
   }

   /**
    * Static entry point to updateSelectedAnimals, used by the content handler inside
    * loadPreferredContent.
    */
   public static final boolean updateSelection(AnimalPreferenceFragment fragment, AnimalType type, boolean checked) {
      return fragment.updateSelectedAnimals(type, checked);
   }

   /**
    * Returns the live list, not a copy.
    */
   public static final List getSelectedAnimals(AnimalPreferenceFragment fragment) {
      return fragment.selectedAnimals;
   }

   // Returns whether at least one animal is selected afterwards
   private final boolean updateSelectedAnimals(AnimalType type, boolean checked) {
      // Adds only when checked and absent, and removes only when unchecked and present, so
      // repeated events change nothing. Example: check DOG, check DOG again, check CAT gives [DOG,
      // CAT] and true; unchecking both leaves [] and false.
      if (checked && !this.selectedAnimals.contains(type)) {
         this.selectedAnimals.add(type);
      } else if (!checked && this.selectedAnimals.contains(type)) {
         this.selectedAnimals.remove(type);
      }

      return !this.selectedAnimals.isEmpty();
   }

   /**
    * Pushes the stored states into the selection and the switches; it runs after setupViews, so
    * the rows already have their listeners.
    */
   private final void loadPreferredContent() {
      final class ContentListHandler extends Lambda implements kotlin.jvm.functions.Function1 {
         ContentListHandler() {
            super(1);
         }

         public final void handleContentList(List<? extends Pair<? extends AnimalType, Boolean>> contentList) {
            Intrinsics.checkNotNullParameter(contentList, "contentList");
            AnimalPreferenceFragment fragment = AnimalPreferenceFragment.this;
            // Each pair is a type and whether it is stored as chosen. The list covers every
            // AnimalType, so hidden rows still get a switch state and stored types still enter the
            // selection.
            for (Pair<? extends AnimalType, Boolean> entry : contentList) {
               AnimalPreferenceFragment.updateSelection(fragment, entry.getFirst(), entry.getSecond().booleanValue());
               AnimalType type = entry.getFirst();
               int rowId;
               switch (type) {
                  case CAT:
                     rowId = ResourceIds.animalPrefCatRow;
                     break;
                  case DOG:
                     rowId = ResourceIds.animalPrefDogRow;
                     break;
                  case HORSE:
                     rowId = ResourceIds.animalPrefHorseRow;
                     break;
                  case SMALLANIMAL:
                     rowId = ResourceIds.animalPrefSmallAnimalRow;
                     break;
                  // A type without a row here skips only the switch update; its selection change
                  // above has already happened.
                  default:
                     continue;
               }
               ((LFRowWithSwitch) fragment.findCachedView(rowId)).setIsChecked(entry.getSecond().booleanValue());
            }
         }

         @Override
         public Object invoke(Object value) {
            this.handleContentList((List) value);
            return Unit.INSTANCE;
         }
      }

      // subscribeBy routes each emitted list to the handler and any error to the logging handler;
      // the subscription joins disposables so onDestroy can end it.
      DisposableExtensions.addTo(DisposableExtensions.subscribeBy(this.getSettingsViewModel().getAnimalPreferenceStates(), new ContentListHandler(), PreferredContentErrorHandler.INSTANCE), this.disposables);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Disposal happens here rather than in onDestroyView, so the subscription lives as long as
      // the fragment object.
      this.disposeSubscriptions();
   }

   public final void setContinueListener(ContinueListener continueListener) {
      this.continueListener = continueListener;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the old hierarchy; clearing them forces fresh lookups if a new view
      // is created.
      this.clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Injection must come before setupViews, which reads the view model at once.
      App.Companion.getAppComponent().injectBottomSheet(this);
      this.setupViews();
      this.loadPreferredContent();
   }

   public void clearFindViewByIdCache() {
      this.viewsById.clear();
   }

   /**
    * Returns the cached view, or looks it up under the root view and caches a hit. Returns null
    * when there is no root view or no view with that id, and caches nothing in that case, so a
    * later call tries again.
    */
   public View findCachedView(int id) {
      Map<Integer, View> cache = this.viewsById;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }

      return view;
   }

   public final ContinueListener getContinueListener() {
      return this.continueListener;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the dialog fragment attaches the returned view itself.
      return inflater.inflate(se.beltavel.beltavel.R.layout.animal_preference_dialog, container, false);
   }

   public final SettingsViewModel getSettingsViewModel() {
      SettingsViewModel viewModel = this.settingsViewModel;
      if (viewModel != null) {
         return viewModel;
      }
      // Throws, so the return below is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
      return null;
   }

   public interface ContinueListener {
      void onContinue();
   }
}
