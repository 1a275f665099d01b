/*
 * Supplies one pager page per animal type in the given list, in list order. Each page has a
 * localized title and a search fragment built by AnimalSearchFragmentFactory with the shared
 * listener.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.AnimalType;
import se.AnimalTypeListener;
import se.AnimalSearchFragmentFactory;

public final class AnimalTypePagerAdapter extends FragmentPagerAdapter {

  private final List<AnimalType> animalPreferenceList;
  private final Context context;
  private final AnimalTypeListener searchModeListener;

  public AnimalTypePagerAdapter(@NotNull FragmentManager fragmentManager, @NotNull List<? extends AnimalType> list, @NotNull Context context2, @NotNull AnimalTypeListener animalTypeListener) {
    super(fragmentManager);
    Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    Intrinsics.checkNotNullParameter(list, "animalPreferenceList");
    Intrinsics.checkNotNullParameter(context2, "context");
    Intrinsics.checkNotNullParameter(animalTypeListener, "searchModeListener");
    // Unchecked cast; the list is only read here, through size and get.
    this.animalPreferenceList = (List<AnimalType>) list;
    this.context = context2;
    this.searchModeListener = animalTypeListener;
  }

  public int getCount() {
    return this.animalPreferenceList.size();
  }

  @Nullable
  public CharSequence getPageTitle(int i) {
    String str;
    AnimalType animalType = this.animalPreferenceList.get(i);
    // Each of the four animal types maps to its own string resource. Any other value reaches the
    // default branch and throws NoWhenBranchMatchedException, so a new AnimalType needs a case
    // here.
    switch (animalType) {
      case CAT:
        str = this.context.getString(R.string.cat);
        break;
      case DOG:
        str = this.context.getString(R.string.dog);
        break;
      case HORSE:
        str = this.context.getString(R.string.horse);
        break;
      case SMALLANIMAL:
        str = this.context.getString(R.string.small_animal);
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return str;
  }

  @NotNull
  public Fragment getItem(int i) {
    // The pager calls this only when the FragmentManager holds no fragment for the position yet,
    // so an existing page is reused rather than rebuilt.
    return AnimalSearchFragmentFactory.Companion.create(animalPreferenceList.get(i), searchModeListener);
  }
}
