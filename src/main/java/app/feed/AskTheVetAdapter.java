/*
 * Lists ask-the-vet entries, which are articles and categories, as titled rows and sends a clicked
 * entry to one listener. getItemViewType encodes what a click should open: 0 for an article, and
 * for a category the span size from getSpanSize. That size is 1 for an ordinary category and 2 for
 * a category chain ending in a single article. onCreateViewHolder inflates the same row layout for
 * every type and passes the view type into the holder, whose bind picks the click action from it.
 * setContentList replaces the whole list and redraws every row.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import click.ClickBinder;
import common.ViewInflater;
import app.config.ResourceIds;

import java.util.List;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Type;

public final class AskTheVetAdapter extends RecyclerView.Adapter<AskTheVetAdapter.AskTheVetViewHolder> {

  public interface AskTheVetClickListener {

    void onItemClick(@NotNull AskTheVetContent askTheVetContent);
  }

  /**
   * Starts as an empty list, so getItemCount returns 0 until setContentList is called.
   */
  private List<AskTheVetContent> contentList;
  private final AskTheVetAdapter.AskTheVetClickListener contents;
  /**
   * Holds no state; the constructor taking the marker only delegates to the private one.
   */
  public static final Companion companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public AskTheVetAdapter(@NotNull AskTheVetClickListener askTheVetClickListener) {
    Intrinsics.checkNotNullParameter(askTheVetClickListener, "clickListener");
    this.contents = askTheVetClickListener;
    List<AskTheVetContent> emptyList = CollectionsKt.emptyList();
    this.contentList = emptyList;
  }

  // A category wrapping a single category is resolved recursively; one wrapping a single article gives 2, anything else 1.
  private int getSpanSize(AskTheVetContent askTheVetContent) {
    boolean singleItem = false;
    boolean wrapsOne;
    List<AskTheVetContent> items = askTheVetContent.getItems();
    if (items == null) {
      wrapsOne = false;
    } else {
      wrapsOne = items.size() == 1;
    }
    // Example: category A holds only category B, and B holds only article C. A wraps one category,
    // so it takes B's result; B wraps one article, so the result is 2.
    if (wrapsOne) {
      List<AskTheVetContent> items2 = askTheVetContent.getItems();
      if (((AskTheVetContent) items2.get(0)).getType() == Type.CATEGORY) {
        return getSpanSize(
            (AskTheVetContent) askTheVetContent.getItems().get(0));
      }
    }
    List<AskTheVetContent> items3 = askTheVetContent.getItems();
    // Null items, an empty list or several items all leave singleItem false, which gives 1.
    if (items3 == null) {
      singleItem = false;
    } else if (items3.size() == 1) {
      singleItem = true;
    }
    if (singleItem && ((AskTheVetContent) askTheVetContent.getItems().get(0)).getType() == Type.ARTICLE) {
      return 2;
    }
    return 1;
  }

  public int getItemCount() {
    return this.contentList.size();
  }

  public int getItemViewType(int i) {
    AskTheVetContent askTheVetContent = this.contentList.get(i);
    // A null type throws NullPointerException in the switch, and a type other than the two handled
    // throws NoWhenBranchMatchedException.
    switch (askTheVetContent.getType()) {
      case ARTICLE:
        return 0;
      case CATEGORY:
        return getSpanSize(askTheVetContent);
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  public void onBindViewHolder(@NotNull AskTheVetViewHolder askTheVetViewHolder, int i) {
    Intrinsics.checkNotNullParameter(askTheVetViewHolder, "holder");
    askTheVetViewHolder.bind(this.contentList.get(i));
  }

  @NotNull
  public AskTheVetViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    // The view type goes to the holder because only the click behaviour differs by type; every
    // type shares row_button.
    return new AskTheVetViewHolder(
        ViewInflater.inflate$default(viewGroup, R.layout.row_button, false, 2, null),
        this.contents, i);
  }

  public final void setContentList(@NotNull List<AskTheVetContent> list) {
    Intrinsics.checkNotNullParameter(list, "contentList");
    // The list is stored by reference, and notifyDataSetChanged rebinds every row, so each holder
    // picks up its new entry's title and click action.
    this.contentList = list;
    notifyDataSetChanged();
  }

  public static final class AskTheVetViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final View view;
    @Nullable
    private final AskTheVetClickListener listener;
    private final int viewType;

    public AskTheVetViewHolder(@NotNull View view2, @Nullable AskTheVetClickListener askTheVetClickListener, int i) {
      super(view2);
      Intrinsics.checkNotNullParameter(view2, "view");
      this.view = view2;
      this.listener = askTheVetClickListener;
      this.viewType = i;
    }

    public final void bind(@NotNull AskTheVetContent askTheVetContent) {
      Intrinsics.checkNotNullParameter(askTheVetContent, "askTheVetContent");
      ((TextView) this.view.findViewById(ResourceIds.rowButtonTitle)).setText(askTheVetContent.getTitle());
      // Types 0 and 1 both report the bound entry itself, and type 2 reports an entry inside it.
      // Any other value leaves the row without a click action from this bind.
      int i = viewType;
      Function0<Unit> action;
      if (i == 0) {
        action = new ArticleClickAction(askTheVetContent);
      } else if (i == 1) {
        action = new CategoryClickAction(askTheVetContent);
      } else if (i == 2) {
        // Opens the single entry inside the category, descending one more level if that entry is a category
        action = new Function0<Unit>() {
          private void invokeAction() {
            List<AskTheVetContent> items;
            List<AskTheVetContent> items2;
            items = askTheVetContent.getItems();
            // getSpanSize returns 2 only after finding exactly one item at each level it checks,
            // so get(0) finds an element in items and items2 for entries that got type 2.
            if (items != null) {
             if (items.get(0).getType() == Type.CATEGORY) {
              items2 = items.get(0).getItems();
              if (items2 == null) {
                return;
              }
              if (listener != null) {
                listener.onItemClick(items2.get(0));
              }
             } else {
               if (listener != null) {
                 listener.onItemClick(items.get(0));
               }
             }
            }
          }

          @Override
          public Unit invoke() {
            invokeAction();
            return Unit.INSTANCE;
          }
        };
      } else {
        return;
      }
      ClickBinder.bind(this.view, action);
    }

    private final class ArticleClickAction extends Lambda<Unit> implements Function0<Unit> {
      final AskTheVetContent askTheVetContent;

      ArticleClickAction(AskTheVetContent askTheVetContent) {
        super(0);
        this.askTheVetContent = askTheVetContent;
      }

      private void invokeAction() {
        // A holder created with a null listener ignores clicks.
        if (listener != null) {
          listener.onItemClick(askTheVetContent);
        }
      }

      @Override
      public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
      }
    }
    
    private final class CategoryClickAction extends Lambda<Unit> implements Function0<Unit> {
      final AskTheVetContent askTheVetContent;

      CategoryClickAction(AskTheVetContent askTheVetContent) {
        super(0);
        this.askTheVetContent = askTheVetContent;
      }

      private void invokeAction() {
        if (listener != null) {
          listener.onItemClick(askTheVetContent);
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
