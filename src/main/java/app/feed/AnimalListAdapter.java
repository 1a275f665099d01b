/*
 * Shows a RecyclerView list of animals, each row with the animal's name and a round photo, and
 * marks at most one row as selected. The adapter owns the list, the selected index and the click
 * listener. It hands the listener and the photo manager to each holder when that holder is
 * created. The holder binds a row and wraps clicks in a Function0 given to ClickBinder.
 * setClickListener must be called before holders are created, since each holder keeps the listener
 * it received at creation.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animal.AnimalPhotoManager;
import click.ClickBinder;
import common.ViewInflater;
import app.config.ResourceIds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.Animal;

public final class AnimalListAdapter extends RecyclerView.Adapter<AnimalListAdapter.AnimalViewHolder> {

  public interface AnimalClickListener {
    void onAnimalClick(@NotNull Animal animal, int position);
  }

  private final List<Animal> animals;
  private AnimalClickListener listener;
  /**
   * Index of the selected row; -1 means no row is selected, which is the starting state.
   */
  private int selectedPosition;
  private final AnimalPhotoManager animalViewModel;

  public AnimalListAdapter(List<Animal> animals, AnimalPhotoManager animalViewModel2) {
    Intrinsics.checkNotNullParameter(animals, "animals");
    Intrinsics.checkNotNullParameter(animalViewModel2, "animalViewModel");
    this.animals = animals;
    this.animalViewModel = animalViewModel2;
    this.selectedPosition = -1;
  }

  public final void refreshItem(int i) {
    notifyItemChanged(i);
  }

  @Override
  public int getItemCount() {
    return this.animals.size();
  }

  public void onBindViewHolder(@NotNull AnimalViewHolder animalViewHolder, int i) {
    Intrinsics.checkNotNullParameter(animalViewHolder, "holder");
    animalViewHolder.bind(this.animals.get(i), i);
    // Set true or false on every bind, so a recycled view does not keep the selection of the row
    // it showed before.
    animalViewHolder.getItemView().setSelected(i == this.selectedPosition);
  }

  @NotNull
  public AnimalViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    return new AnimalViewHolder(ViewInflater.inflate$default(viewGroup, R.layout.animal_list_item, false, 2, null), this.listener, this.animalViewModel);
  }

  /**
   * Rebinds the old and the new selected row, so the old row loses its selected state and the new
   * one gains it; moving from 2 to 5 refreshes rows 2 and 5. The rebind runs on a later layout
   * pass, so storing the index after the two calls still takes effect.
   */
  public final void setSelectedPosition(int i) {
    refreshItem(this.selectedPosition);
    refreshItem(i);
    this.selectedPosition = i;
  }

  public final void setClickListener(@NotNull AnimalClickListener animalClickListener) {
    Intrinsics.checkNotNullParameter(animalClickListener, "clickListener");
    this.listener = animalClickListener;
  }

  public static final class AnimalViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final View view;
    @Nullable
    private final AnimalClickListener listener;

    @NotNull
    private final AnimalPhotoManager animalViewModel;

    public AnimalViewHolder(@NotNull View view2, @Nullable AnimalClickListener animalClickListener, @NotNull AnimalPhotoManager animalPhotoManager) {
      super(view2);
      Intrinsics.checkNotNullParameter(view2, "view");
      Intrinsics.checkNotNullParameter(animalPhotoManager, "animalViewModel");
      this.view = view2;
      this.listener = animalClickListener;
      this.animalViewModel = animalPhotoManager;
    }

    public final void bind(@NotNull Animal animal, int i) {
      Intrinsics.checkNotNullParameter(animal, "animal");
      ((TextView) this.view.findViewById(ResourceIds.animalName)).setText(animal.getName());
      this.animalViewModel.loadAnimalImage(animal, (CircleImageView) this.view.findViewById(ResourceIds.animalImage));
      // The click action captures the animal and the position given at this bind, and reports them
      // to the listener this holder got at creation.
      ClickBinder.bind(this.view, new AnimalClickAction(animal, listener, i));
    }

    @NotNull
    public final View getItemView() {
      return this.view;
    }

    private final class AnimalClickAction extends Lambda<Unit> implements Function0<Unit> {
      final Animal animal;
      final AnimalClickListener listener;
      final  int i;

      AnimalClickAction(Animal animal, AnimalClickListener listener, int i) {
        super(0);
        this.animal = animal;
        this.listener = listener;
        this.i = i;
      }

      private void invokeAction() {
        AnimalClickListener clickListener = listener;
        // A holder created before any listener was set ignores clicks.
        if (clickListener != null) {
          clickListener.onAnimalClick(animal, i);
        }
      }

      @Override
      public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
      }
    }
  }
}
