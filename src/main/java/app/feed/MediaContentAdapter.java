/*
 * Feeds a RecyclerView with a list of MediaContent, choosing one of three holder kinds for each
 * item from its MediaType. getItemViewType turns the type into an int. onCreateViewHolder turns
 * that int into a PlayableMediaViewHolder for blog and podcast, a TextMediaViewHolder for ask-vet,
 * or an ImageMediaViewHolder for everything else, which covers article and video. onBindViewHolder
 * passes the item to that holder's bind. Each holder gets the adapter's click listener and, where
 * it needs one, the shared ImageHelper when it is created, and it reports taps on its item view to
 * that listener along with the MediaContent it was bound to. appendContent and replaceContent swap
 * the list and send the matching change notifications.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import common.AnimalTextFormatter;
import common.ViewInflater;
import kotlin.jvm.internal.Lambda;
import click.ClickBinder;
import app.config.ResourceIds;
import ui.ImageHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.AnimalType;
import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

public final class MediaContentAdapter extends RecyclerView.Adapter<MediaContentAdapter.BaseMediaViewHolder> {
    /**
     * View-type ints returned by getItemViewType and compared in onCreateViewHolder. They must
     * stay distinct, because onCreateViewHolder picks a layout only by comparing the incoming int
     * against them.
     */
    private final int blogViewType;
    /**
     * Null until setClickListener is called. Each holder copies the value when it is created, so a
     * listener set later reaches only holders created after that call.
     */
    private OnMediaClickListener clickListener;
    /**
     * Replaced as a whole by appendContent and replaceContent rather than edited in place. Every
     * position passed to the adapter indexes into this list.
     */
    private List<MediaContent> content;
    private final int videoViewType;
    /**
     * One loader shared by every ImageMediaViewHolder and PlayableMediaViewHolder this adapter
     * creates.
     */
    private final ImageHelper imageLoader;
    private final int podcastViewType= 3;
    private final int askVetViewType= 4;
    /**
     * Never assigned, so it keeps Java's default of 0. ARTICLE items therefore get view type 0,
     * which matches none of the checks in onCreateViewHolder and falls to the ImageMediaViewHolder
     * branch.
     */
    private int articleViewType;

    public MediaContentAdapter(List<MediaContent> content, ImageHelper imageLoader) {
        blogViewType = 1;
        videoViewType = 2;
        this.content = content;
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the view, listener and context fixed for the holder's whole life. RecyclerView reuses
     * holders for other items, so every subclass's bind must set each view it touches on every
     * call.
     */
    public abstract static class BaseMediaViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final OnMediaClickListener clickListener;
        private final View view;

        public BaseMediaViewHolder(View view, OnMediaClickListener onMediaClickListener, Context context) {
            super(view);
            this.view = view;
            this.clickListener = onMediaClickListener;
            this.context = context;
        }

        public final OnMediaClickListener getClickListener() {
            return this.clickListener;
        }

        public final Context getContext() {
            return this.context;
        }

        public final View getView() {
            return this.view;
        }

        public abstract void bind(MediaContent mediaContent);
    }

    /**
     * Receives the MediaContent that was passed to the tapped holder's bind.
     */
    public interface OnMediaClickListener {
        void onMediaClicked(MediaContent mediaContent);
    }

    public final void setClickListener(OnMediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.content.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null type throws, and so does any enum value not listed below. Every item must
        // therefore carry one of the five listed types.
        MediaType type = this.content.get(position).getType();
        if (type == null) {
            throw new IllegalArgumentException("View type does not exist");
        }
        switch (type) {
            case ARTICLE:
                return this.articleViewType;
            case ASKVET:
                return this.askVetViewType;
            case BLOG:
                return this.blogViewType;
            case PODCAST:
                return this.podcastViewType;
            case VIDEO:
                return this.videoViewType;
            default:
                throw new IllegalArgumentException("View type does not exist");
        }
    }

    /**
     * Builds a new list with the old items first and then moreContent, and reports only the added
     * range. For example, 10 existing items plus 5 new ones notify insertion of 5 items starting
     * at position 10. An empty moreContent notifies a count of 0.
     */
    public final void appendContent(List<MediaContent> moreContent) {
        // Read before the swap because it is the position of the first appended item.
        int previousItemsCount = this.content.size();
        List newContent = new ArrayList();
        newContent.addAll(this.content);
        newContent.addAll(moreContent);
        this.content = CollectionsKt.toList(newContent);
        notifyItemRangeInserted(previousItemsCount, moreContent.size());
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        holder.bind(this.content.get(position));
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Podcast and blog share the playable layout. The other two branches inflate the same
        // styled_media_content layout but bind it through different holders.
        boolean shouldBePlayed = viewType == this.podcastViewType || viewType == this.blogViewType;
        if (shouldBePlayed) {
            View view = ViewInflater.inflate$default(parent, R.layout.playable_media_content_item, false, 2, (Object) null);
            OnMediaClickListener onMediaClickListener = this.clickListener;
            Context context = parent.getContext();
            return new PlayableMediaViewHolder(view, onMediaClickListener, context, this.imageLoader);
        } else if (viewType == this.askVetViewType) {
            View view2 = ViewInflater.inflate$default(parent, R.layout.styled_media_content, false, 2, (Object) null);
            OnMediaClickListener onMediaClickListener2 = this.clickListener;
            Context context2 = parent.getContext();
            return new TextMediaViewHolder(view2, onMediaClickListener2, context2);
        } else {
            View view3 = ViewInflater.inflate$default(parent, R.layout.styled_media_content, false, 2, (Object) null);
            OnMediaClickListener onMediaClickListener3 = this.clickListener;
            Context context3 = parent.getContext();
            return new ImageMediaViewHolder(view3, onMediaClickListener3, context3, this.imageLoader);
        }
    }

    /**
     * Stores the given list object itself and redraws every row, because notifyDataSetChanged
     * carries no positions.
     */
    public final void replaceContent(List<MediaContent> mediaContent) {
        this.content = mediaContent;
        notifyDataSetChanged();
    }

    /**
     * Shows the title, a type-and-animal subtitle, a video icon only for VIDEO, and then either
     * the content image or, when there is none, the preamble.
     */
    public static final class ImageMediaViewHolder extends BaseMediaViewHolder {
        private final ImageHelper imageLoader;

        public ImageMediaViewHolder(View view, OnMediaClickListener onMediaClickListener, Context context, ImageHelper imageLoader) {
            super(view, onMediaClickListener, context);
            this.imageLoader = imageLoader;
        }

        @Override
        public void bind(final MediaContent mediaContent) {
            // A null type gives null text here rather than throwing.
            MediaType mediaType = mediaContent.getType();
            boolean shouldExecute = false;
            String animalText;
            if (mediaType != null) {
                animalText = AnimalTextFormatter.formatMediaType(mediaType, getContext());
            } else {
                animalText = null;
            }
            AnimalType animalType = mediaContent.getAnimal();
            // Holds the media type text; animalText is reused for the animal text below
            String animalTypeString;
            if (animalType != null) {
                animalTypeString = animalText;
                animalText = AnimalTextFormatter.formatAnimalType(animalType, getContext());
            } else {
                animalTypeString = animalText;
                animalText = null;
            }

            // Both branches set visibility because a reused holder keeps whatever state the
            // previous item left.
            if (mediaContent.getType() == MediaType.VIDEO) {
                final ImageView videoIcon = getView().findViewById(ResourceIds.videoIcon);
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                final ImageView videoIcon = getView().findViewById(ResourceIds.videoIcon);
                videoIcon.setVisibility(View.GONE);
            }


            TextView subtitle;
            String text;
            // Built even when animalText is null, in which case it is simply discarded. For
            // example, type text T and animal text A give the subtitle "T  |  A", while a null or
            // empty animal text gives just "T".
            String formatedAnimalText = "  |  " + animalText;
            boolean isEmpty = animalText == null || animalText.length() == 0;

            if (isEmpty) {
                subtitle = getView().findViewById(ResourceIds.subtitle);
                // String.valueOf turns a null type text into the string "null".
                text = String.valueOf(animalTypeString);

            } else {
                subtitle = getView().findViewById(ResourceIds.subtitle);
                text = animalTypeString + formatedAnimalText;
            }

            subtitle.setText(text);

            final TextView titleText = getView().findViewById(ResourceIds.titleText);
            titleText.setText(mediaContent.getTitle());


            // Function object that captures this call's mediaContent and is handed to
            // ClickBinder.bind with the item view. invoke runs handleClick, which does nothing
            // while the listener is null.
            class ClickAction extends Lambda implements Function0 {
                ClickAction() {
                    super(0);
                }

                public final void handleClick() {
                    OnMediaClickListener clickListener = getClickListener();
                    if (clickListener != null) {
                        clickListener.onMediaClicked(mediaContent);
                    }
                }

                @Override
                public Object invoke() {
                    handleClick();
                    return Unit.INSTANCE;
                }
            }

            ClickBinder.bind(getView(), new ClickAction());

            final String image = mediaContent.getImage();
            // With an image URL, the image is loaded and shown and the preamble is hidden. Without
            // one, shouldExecute leads to showing the preamble and hiding the image. Either way
            // exactly one of the two is visible after each bind.
            if (image != null) {
                ImageHelper imageLoader = this.imageLoader;
                final ImageView contentImage = getView().findViewById(ResourceIds.contentImage);
                imageLoader.loadHttpsImage(image, contentImage);
                final ImageView contentImage2 = getView().findViewById(ResourceIds.contentImage);
                contentImage2 .setVisibility(View.VISIBLE);

                final TextView preambleView = getView().findViewById(ResourceIds.preamble);
                preambleView.setVisibility(View.GONE);
            } else {
                shouldExecute = true;
            }
            if (shouldExecute) {
                final TextView preambleView = getView().findViewById(ResourceIds.preamble);
                preambleView.setText(mediaContent.getPreamble());
                preambleView.setVisibility(View.VISIBLE);

                final ImageView contentImage = getView().findViewById(ResourceIds.contentImage);
                contentImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the name, the title and a round image chosen by type, then attaches the same kind of
     * click forwarding as the other holders.
     */
    public static final class PlayableMediaViewHolder extends BaseMediaViewHolder {
        private final ImageHelper imageLoader;

        public PlayableMediaViewHolder(View view, OnMediaClickListener onMediaClickListener, Context context, ImageHelper imageLoader) {
            super(view, onMediaClickListener, context);
            this.imageLoader = imageLoader;
        }

        @Override
        public void bind(final MediaContent mediaContent) {
            final TextView playableMediaName = getView().findViewById(ResourceIds.playableMediaName);
            playableMediaName.setText(mediaContent.getName());

            final TextView playableMediaTitle = getView().findViewById(ResourceIds.playableMediaTitle);
            playableMediaTitle.setText(mediaContent.getTitle());

            // Blogs load their thumbnail URL and podcasts a bundled round icon. Any other type
            // loads its image URL.
            MediaType mediaType = mediaContent.getType();
            if (mediaType == MediaType.BLOG) {
                ImageHelper imageLoader = this.imageLoader;
                String thumbnail = mediaContent.getThumbnail();
                final CircleImageView playableMediaImage = getView().findViewById(ResourceIds.playableMediaImage);
                imageLoader.loadHttpsImage(thumbnail, playableMediaImage);
            } else if (mediaType == MediaType.PODCAST) {
                ImageHelper imageLoader2 = this.imageLoader;
                final CircleImageView playableMediaImage2 = getView().findViewById(ResourceIds.playableMediaImage);
                imageLoader2.loadResourceImage(R.drawable.podcast_icon_round, playableMediaImage2);
            } else {
                ImageHelper imageLoader3 = this.imageLoader;
                String image = mediaContent.getImage();
                final CircleImageView playableMediaImage3 = getView().findViewById(ResourceIds.playableMediaImage);
                imageLoader3.loadHttpsImage(image, playableMediaImage3);
            }

            class ClickAction extends Lambda implements Function0 {
                ClickAction() {
                    super(0);
                }

                public final void handleClick() {
                    OnMediaClickListener clickListener = getClickListener();
                    if (clickListener != null) {
                        clickListener.onMediaClicked(mediaContent);
                    }
                }

                @Override
                public Object invoke() {
                    handleClick();
                    return Unit.INSTANCE;
                }
            }

            ClickBinder.bind(getView(), new ClickAction());
        }
    }

    /**
     * Fills the same fields as ImageMediaViewHolder without an image loader. The preamble is
     * always shown and contentImage is always hidden.
     */
    public static final class TextMediaViewHolder extends BaseMediaViewHolder {
        public TextMediaViewHolder(View view, OnMediaClickListener onMediaClickListener, Context context) {
            super(view, onMediaClickListener, context);
        }

        @Override
        public void bind(final MediaContent mediaContent) {
            MediaType mediaType = mediaContent.getType();
            String animalText = null;
            String str = null;
            if (mediaType != null) {
                str = AnimalTextFormatter.formatMediaType(mediaType, getContext());
            }
            AnimalType animalType = mediaContent.getAnimal();
            if (animalType != null) {
                animalText = AnimalTextFormatter.formatAnimalType(animalType, getContext());
            }
            if (mediaContent.getType() == MediaType.VIDEO) {
                final ImageView videoIcon = getView().findViewById(ResourceIds.videoIcon);
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                final ImageView videoIcon = getView().findViewById(ResourceIds.videoIcon);
                videoIcon.setVisibility(View.GONE);
            }

            TextView subtitle;
            String text;
            // Same subtitle rule as ImageMediaViewHolder: the type text alone, or the type text, "
            // |  " and the animal text when the animal text is non-empty. A null type text prints
            // as "null".
            String formatedAnimalText = "  |  " + animalText;
            boolean isEmpty = animalText == null || animalText.length() == 0;

            if (isEmpty) {
                subtitle = getView().findViewById(ResourceIds.subtitle);
                text = String.valueOf(str);

            } else {
                subtitle = getView().findViewById(ResourceIds.subtitle);
                text = str + formatedAnimalText;

            }
            subtitle.setText(text);

            final TextView titleName  = (TextView) getView().findViewById(ResourceIds.titleText);
            titleName.setText(mediaContent.getTitle());


            class ClickAction extends Lambda implements Function0 {
                ClickAction() {
                    super(0);
                }

                public final void handleClick() {
                    OnMediaClickListener clickListener = getClickListener();
                    if (clickListener != null) {
                        clickListener.onMediaClicked(mediaContent);
                    }
                }

                @Override
                public Object invoke() {
                    handleClick();
                    return Unit.INSTANCE;
                }
            }

            ClickBinder.bind(getView(), new ClickAction());

            // Set on every bind because the styled layout contains both views and a reused holder
            // must not keep an older state.
            final TextView preambleView = getView().findViewById(ResourceIds.preamble);
            preambleView.setText(mediaContent.getPreamble());
            preambleView.setVisibility(View.VISIBLE);

            final ImageView contentImage = getView().findViewById(ResourceIds.contentImage);
            contentImage.setVisibility(View.GONE);
        }
    }
}
