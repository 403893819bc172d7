/*
 * Shows albums as list items, each with a title, a Picasso-loaded thumbnail and, when the palette
 * feature is enabled, a background tinted from the thumbnail's colours. A tap on an item passes
 * its album to an OnAlbumClickListener. Each holder copies the listener when it is created, so the
 * listener must be set before the list creates its holders. The adapter remembers only the most
 * recently created holder, and clearAlbums tears that one down and drops the list. setAlbums
 * brings back an empty list if needed and copies new albums into it.
 */
package anime.wallpapers.besthd.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import anime.wallpapers.besthd.BaseApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.data.remote.model.Album;
import anime.wallpapers.besthd.image.ThumbnailTransformation;
import anime.wallpapers.besthd.utils.ResourceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Becomes null after clearAlbums, and getItemCount and onBindViewHolder treat null as an empty
     * list.
     */
    @Nullable
    private List<Album> albums = new ArrayList<>();
    private OnAlbumClickListener clickListener;
    /**
     * Each new holder replaces this one, so only the last holder created can be torn down by
     * clearAlbums.
     */
    @Nullable private MyViewHolder holder;

    public interface OnAlbumClickListener {
        void onAlbumClicked(Album album);
    }

    /**
     * After this the adapter reports zero items until setAlbums creates a new list.
     */
    public void clearAlbums() {
        if (holder != null) {
            // A cleared holder shows nothing, so the list must not reuse it.
            holder.setIsRecyclable(false);
            holder.clear();
        }
        holder = null;
        albums = null;
        notifyDataSetChanged();
    }

    /**
     * The albums are copied, so later changes to the caller's list are not seen. A null argument
     * keeps the current contents, or an empty list after clearAlbums, and still notifies the list.
     */
    public void setAlbums(@Nullable List<Album> albums) {
        if (this.albums == null) {
            this.albums = new ArrayList<>();
        }
        if (albums != null) {
            this.albums.clear();
            this.albums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    public void setOnAlbumClickListener(OnAlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (albums == null) {
            return;
        }
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(albums.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a parent measured at 1080 px, 1080 / 3.7 = 291.89 and the int cast gives 291 px; a
        // parent measured at 0 gives zero-width items.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v1_album, parent, false);
        // Each item takes a fraction of the list width so about 3.7 items are visible at once
        view.getLayoutParams().width = (int) (parent.getMeasuredWidth() / 3.7);
        this.holder = new MyViewHolder(view, clickListener);
        return this.holder;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Nulled by clear, so taps after a clear do nothing.
         */
        @Nullable private OnAlbumClickListener clickListener;

        @BindView(R.id.clItemV1Album)
        @Nullable ConstraintLayout clItemV1Album;

        @BindView(R.id.tvTitleItemV1Album)
        @Nullable TextView tvTitleItemV1Album;

        @BindView(R.id.ivBgBlurItemV1Album)
        @Nullable AppCompatImageView ivBgBlurItemV1Album;

        @BindView(R.id.ivThumbItemV1Album)
        @Nullable AppCompatImageView ivThumbItemV1Album;

        @Nullable private Album album;
        @Nullable private Unbinder unbinder;

        MyViewHolder(@NonNull View itemView, OnAlbumClickListener clickListener) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            this.clickListener = clickListener;
        }

        /**
         * The unbinder is nulled after its single use because a second unbind would throw.
         */
        void clear() {
            if (clItemV1Album != null) {
                clItemV1Album.removeAllViews();
            }
            album = null;
            clickListener = null;
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }

        /**
         * A null album leaves whatever the holder showed before.
         */
        void bind(@Nullable Album album) {
            if (album == null) {
                return;
            }
            this.album = album;
            if (tvTitleItemV1Album != null) {
                tvTitleItemV1Album.setText(album.getTitle());
            }
            Picasso.get()
                    .load(album.getThumbnailUrl())
                    .placeholder(R.drawable.ic_placeholder_photo_album)
                    .transform(new ThumbnailTransformation())
                    .into(bitmapTarget);
        }

        @OnClick(R.id.clItemV1Album)
        void onViewClicked() {
            // If the item is tapped before bind has run, the listener receives a null album.
            if (clickListener != null) {
                clickListener.onAlbumClicked(album);
            }
        }

        // Shows the loaded thumbnail and, when enabled, tints the blurred background from its palette
        Target bitmapTarget = new Target() {
            // Runs with the already transformed bitmap. The Target is kept in a holder field
            // because Picasso holds targets weakly and would otherwise lose it.
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null && ivThumbItemV1Album != null) {
                    ivThumbItemV1Album.setImageBitmap(bitmap);
                    if (BaseApplication.component.getComponent().isPaletteEnabled()) {
                        // The palette is built asynchronously, so the background tint may appear
                        // after the thumbnail.
                        Palette.from(bitmap).generate(palette -> applyPalette(palette));
                    } else {
                        ivThumbItemV1Album.setBackgroundColor(ResourceHelper.getColor(R.color.colorTransparent));
                    }
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }

            // Takes the first swatch present, in the order dark muted, dark vibrant, light muted,
            // light vibrant. If none is present, the blurred background keeps its earlier colour,
            // which may come from a previously bound album.
            private void applyPalette(Palette palette) {
                if (palette == null) return;
                if (ivBgBlurItemV1Album != null) {
                    if (palette.getDarkMutedSwatch() != null) {
                        ivBgBlurItemV1Album.setBackgroundColor(palette.getDarkMutedSwatch().getRgb());
                    } else if (palette.getDarkVibrantSwatch() != null) {
                        ivBgBlurItemV1Album.setBackgroundColor(palette.getDarkVibrantSwatch().getRgb());
                    } else if (palette.getLightMutedSwatch() != null) {
                        ivBgBlurItemV1Album.setBackgroundColor(palette.getLightMutedSwatch().getRgb());
                    } else if (palette.getLightVibrantSwatch() != null) {
                        ivBgBlurItemV1Album.setBackgroundColor(palette.getLightVibrantSwatch().getRgb());
                    }
                }
            }
        };
    }
}
