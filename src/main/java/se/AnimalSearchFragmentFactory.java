package se;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.feed.AskTheVetAdapter;
import click.ClickBinder;
import gf.DisposableExtensions;
import intents.IntentFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import logging.Logger;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;
import se.beltavel.beltavel.main.mediacontent.ArticleActivity;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.models.Type;

/**
 * One page of the ask-the-vet pager: the animal type's content tree from the backend, and a search
 * field that reports the type to the listener, which then opens the search for it. A category
 * opens its items in the same list, an article opens ArticleActivity.
 */
public final class AnimalSearchFragmentFactory
  extends Fragment
  implements AskTheVetAdapter.AskTheVetClickListener
{
  public static final Companion Companion = new Companion();

  private AnimalType animalType;
  private AnimalTypeListener animalTypeListener;
  private AskTheVetAdapter contentAdapter;
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  public static final class Companion {
    private Companion() {
    }

    public final Fragment create(AnimalType animalType, AnimalTypeListener animalTypeListener) {
      AnimalSearchFragmentFactory fragment = new AnimalSearchFragmentFactory();
      Bundle bundle = new Bundle();
      bundle.putParcelable("chosenAnimalType", animalType);
      fragment.setArguments(bundle);
      fragment.animalTypeListener = animalTypeListener;
      return fragment;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.askthevet_animal_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.animalType = (AnimalType) getArguments().getParcelable("chosenAnimalType");
    this.contentAdapter = new AskTheVetAdapter(this);
    RecyclerView contentList = (RecyclerView) view.findViewById(R.id.askTheVetContentList);
    contentList.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
    contentList.setAdapter(this.contentAdapter);
    ClickBinder.bind(view.findViewById(R.id.askTheVetSearchField), () -> {
      AnimalSearchFragmentFactory.this.animalTypeListener.onAnimalTypeChanged(AnimalSearchFragmentFactory.this.animalType);
      return Unit.INSTANCE;
    });
    // The pager's activity holds the injected view model.
    AskTheVetActivity activity = (AskTheVetActivity) getActivity();
    DisposableExtensions.addTo(
        DisposableExtensions.subscribeBy(
            activity.getBraviZoViewModel().fetchAskTheVetContent(this.animalType).observeOn(AndroidSchedulers.mainThread()),
            content -> {
              AnimalSearchFragmentFactory.this.contentAdapter.setContentList((List<AskTheVetContent>) content);
              return Unit.INSTANCE;
            },
            error -> {
              Logger.Companion.log("Could not get ask the vet content " + ((Throwable) error).getMessage());
              return Unit.INSTANCE;
            }),
        this.compositeDisposable);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.compositeDisposable.clear();
  }

  @Override
  public void onItemClick(AskTheVetContent askTheVetContent) {
    if (askTheVetContent.getType() == Type.ARTICLE) {
      FragmentActivity activity = getActivity();
      startActivity(IntentFactory.createIntent(activity, ArticleActivity.class, new Pair[]{TuplesKt.to("articleId", askTheVetContent.getId())}));
    } else if (askTheVetContent.getItems() != null) {
      this.contentAdapter.setContentList(askTheVetContent.getItems());
    }
  }
}
