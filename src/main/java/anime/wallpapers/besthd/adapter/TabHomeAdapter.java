/*
 * Feeds a RecyclerView with home-tab items that are either images or albums. fillData or
 * fillAlbumData wraps each model in a ConvertHomeModel tagged with a view type, getItemViewType
 * reads that tag, onCreateViewHolder picks an AlbumHolder or NormalHolder for it, and
 * onBindViewHolder hands the matching model to the holder. The callback from setViewItemListener
 * is passed to each new holder and receives its clicks, so it must be set before holders are
 * created. cleanupResources tears the adapter down: it cleans the holders it still references,
 * drops the callback and list, and leaves the adapter reporting zero items.
 */
package anime.wallpapers.besthd.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.enums.KEY_TYPE_VIEW_HOME;
import anime.wallpapers.besthd.models.ConvertHomeModel;
import anime.wallpapers.besthd.models.firebase.AlbumModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;
import anime.wallpapers.besthd.utils.CircleTransform;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * Adapter for the items of the home tab
 */
public class TabHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced, not modified, by each fill call; null only after cleanupResources.
     */
    private List<ConvertHomeModel> mDataLists = new ArrayList<>();
    private IViewCallback mViewCallback;
    /**
     * Each of these keeps only the holder most recently created of its kind, so cleanupResources
     * reaches that one holder and not every holder the list has made.
     */
    private AlbumHolder mAlbumHolder;
    private NormalHolder mNormalHolder;
    /**
     * All items share the one view type given by keyTypeViewHome. A null list or null type leaves
     * the current items as they are, while an empty list clears them.
     */
    public void fillData(List<ImageModel> data, KEY_TYPE_VIEW_HOME keyTypeViewHome) {
        // check validate
        if (data == null || keyTypeViewHome == null) {
            return;
        }
        // set
        mDataLists = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            mDataLists.add(new ConvertHomeModel.Builder(keyTypeViewHome)
                    .withImageModel(data.get(i)).build());
        }
        // notify change
        notifyDataSetChanged();
    }
    /**
     * Every album is tagged KEY_HOME_ALBUM, so every item gets an AlbumHolder. A null list is
     * ignored; an empty one clears the items.
     */
    public void fillAlbumData(List<AlbumModel> data) {
        // check validate
        if (data == null) {
            return;
        }
        mDataLists = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            mDataLists.add(new ConvertHomeModel.Builder(KEY_TYPE_VIEW_HOME.KEY_HOME_ALBUM)
                    .withAlbumModel(data.get(i)).build());
        }
        // notify
        notifyDataSetChanged();
    }
    public void cleanupResources() {
        // free view home
        if (mAlbumHolder != null) {
            // A cleaned holder shows nothing, so the list must not reuse it.
            mAlbumHolder.setIsRecyclable(false);
            mAlbumHolder.cleanupResources();
            mAlbumHolder = null;
        }
        // other
        if (mNormalHolder != null) {
            mNormalHolder.setIsRecyclable(false);
            mNormalHolder.cleanupResources();
            mNormalHolder = null;
        }
        // force null
        mViewCallback = null;
        // With the list null, getItemCount returns 0, so the refresh below asks for no binds and
        // onBindViewHolder never reads the null list.
        mDataLists = null;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // check key view
        KEY_TYPE_VIEW_HOME keyViewHome = KEY_TYPE_VIEW_HOME.getKey(viewType);
        // Only KEY_HOME_ALBUM gets the album layout; KEY_HOME_NEW, KEY_HOME_TOP and any other key
        // fall through to the image layout below.
        switch (keyViewHome) {
            case KEY_HOME_NEW:
                break;
            case KEY_HOME_TOP:
                break;
            case KEY_HOME_ALBUM:
                // The callback is captured at creation, so a holder created before
                // setViewItemListener keeps the earlier value and, if that was null, ignores
                // clicks.
                mAlbumHolder = new AlbumHolder(mViewCallback, LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_albums, viewGroup, false));
                return mAlbumHolder;
            default:
                break;
        }
        mNormalHolder = new NormalHolder(mViewCallback, LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_image, viewGroup, false));
        return mNormalHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // check key view
        KEY_TYPE_VIEW_HOME keyViewHome = KEY_TYPE_VIEW_HOME.getKey(holder.getItemViewType());
        // A null entry passes null to the holder, whose fillData then returns without changing
        // anything.
        ConvertHomeModel homeModel = mDataLists.get(position);
        switch (keyViewHome) {
            case KEY_HOME_ALBUM:
                // The instanceof checks skip binding if a holder of the other kind ever arrives
                // for this view type.
                if (holder instanceof AlbumHolder) {
                    ((AlbumHolder) holder).fillData(homeModel != null ? homeModel.getAlbumModel() : null);
                }
                break;
            case KEY_HOME_NEW:
                if (holder instanceof NormalHolder) {
                    ((NormalHolder) holder).fillData(homeModel != null ? homeModel.getImageModel() : null);
                }
                break;
            case KEY_HOME_TOP:
                if (holder instanceof NormalHolder) {
                    ((NormalHolder) holder).fillData(homeModel != null ? homeModel.getImageModel() : null);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public int getItemCount() {
        return mDataLists == null ? 0 : mDataLists.size();
    }
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
    @Override
    public int getItemViewType(int position) {
        // Falls back to KEY_HOME_NEW when the list is null or an item has no type, so such items
        // get the image layout.
        return mDataLists != null && mDataLists.get(position).getKeyTypeViewHome() != null ?
                mDataLists.get(position).getKeyTypeViewHome().getValue() :
                KEY_TYPE_VIEW_HOME.KEY_HOME_NEW.getValue();
    }
    public void setViewItemListener(IViewCallback viewItemListener) {
        mViewCallback = viewItemListener;
    }
    /**
     * Shows one album: a round thumbnail, a background colour taken from the same image, the title
     * and the image count.
     */
    static class AlbumHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clItemAlbum)
        ConstraintLayout clItemAlbum;
        @BindView(R.id.ivBgBlurItemAlbum)
        ImageView ivBgBlurItemAlbum;
        @BindView(R.id.ivThumbItemAlbum)
        ImageView ivThumbItemAlbum;
        @BindView(R.id.tvNumberItemAlbums)
        TextView tvNumberItemAlbums;
        @BindView(R.id.tvTitleItemAlbum)
        TextView tvTitleItemAlbum;
        /**
         * The album currently shown; sent on click and compared in the palette callback to detect
         * that the holder was rebound.
         */
        private AlbumModel mModel;
        private IViewCallback mViewCallback;
        private Unbinder mUnbinder;
        AlbumHolder(IViewCallback viewItemListener, View itemView) {
            super(itemView);
            // bind
            mUnbinder = ButterKnife.bind(this, itemView);
            // init
            mViewCallback = viewItemListener;
        }
        @OnClick(R.id.clItemAlbum)
        protected void onViewClicked() {
            // After cleanupResources the callback is null, so clicks on a cleaned holder do
            // nothing.
            if (mViewCallback == null) {
                return;
            }
            mViewCallback.onAlbumClicked(mModel);
        }
        void fillData(AlbumModel data) {
            // check validate
            if (data == null) {
                return;
            }
            mModel = data;
            // reset image
            ivThumbItemAlbum.setImageBitmap(null);
            ivThumbItemAlbum.setImageDrawable(null);
            Picasso.get()
                    .load(mModel.getLinkThumb())
                    .transform(new CircleTransform())
                    .into(ivThumbItemAlbum);
            // The same link is loaded a second time, as a bitmap, only to pick a background colour
            // from it; the two caught failures are logged and skipped so the title and count below
            // are still set.
            try {
                Glide.with(MyApplication.getInstance())
                        .asBitmap()
                        .load(mModel.getLinkThumb())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource == null) {
                                    return;
                                }
                                // Palette generates asynchronously, so this listener may run after
                                // the holder has been rebound or cleaned; cleanup nulls mModel, so
                                // the check below also stops it then.
                                Palette.from(resource).generate(palette -> {
                                    // check validate; a load for an album this holder no longer
                                    // shows paints nothing
                                    if (palette == null || ivBgBlurItemAlbum == null || mModel != data) {
                                        return;
                                    }
                                    // check color
                                    if (palette.getDarkMutedSwatch() != null) {
                                        ivBgBlurItemAlbum.setBackgroundColor(palette.getDarkMutedSwatch().getRgb());
                                    } else if (palette.getDarkVibrantSwatch() != null) {
                                        ivBgBlurItemAlbum.setBackgroundColor(palette.getDarkVibrantSwatch().getRgb());
                                    } else if (palette.getLightMutedSwatch() != null) {
                                        ivBgBlurItemAlbum.setBackgroundColor(palette.getLightMutedSwatch().getRgb());
                                    } else if (palette.getLightVibrantSwatch() != null) {
                                        ivBgBlurItemAlbum.setBackgroundColor(palette.getLightVibrantSwatch().getRgb());
                                    }
                                });
                            }
                        });
            } catch (NoSuchMethodError ex) {
                CommonUtils.showLogDebug("NoSuchMethodError:" + ex.getMessage());
            } catch (RejectedExecutionException ex) {
                CommonUtils.showLogDebug("RejectedExecutionException:" + ex.getMessage());
            }
            tvTitleItemAlbum.setText(mModel.getTitle());
            tvNumberItemAlbums.setText(String.valueOf(mModel.getTotalImage()));
            // OR-ing in the underline flag keeps the other paint flags and changes nothing when
            // the holder is bound again.
            tvNumberItemAlbums.setPaintFlags(tvNumberItemAlbums.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        void cleanupResources() {
            // force null
            mViewCallback = null;
            mModel = null;
            // removeAllViews runs before unbind because unbind sets clItemAlbum to null.
            if (clItemAlbum != null) {
                clItemAlbum.removeAllViews();
            }
            // unbind
            if (mUnbinder != null) {
                mUnbinder.unbind();
                // Nulling the Unbinder makes a second cleanup skip unbind, which would otherwise
                // throw because its bindings are already cleared.
                mUnbinder = null;
            }
        }
    }
    /**
     * Shows one image thumbnail; taps on the thumbnail send the bound ImageModel to the callback.
     */
    static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clItemImage)
        ConstraintLayout clItemImage;
        @BindView(R.id.ivThumbImage)
        ImageView ivThumbImage;
        private ImageModel mModel;
        private IViewCallback mViewCallback;
        private Unbinder mUnbinder;
        NormalHolder(IViewCallback viewItemListener, View itemView) {
            super(itemView);
            // bind
            mUnbinder = ButterKnife.bind(this, itemView);
            // init
            mViewCallback = viewItemListener;
        }
        @OnClick(R.id.ivThumbImage)
        protected void onViewClicked() {
            if (mViewCallback == null) {
                return;
            }
            // Before the first fillData with non-null data, mModel is null and the callback
            // receives null.
            mViewCallback.onImageClicked(mModel);
        }
        void fillData(ImageModel data) {
            // check validate
            if (data == null) {
                return;
            }
            mModel = data;
            // set thumbnail
            Picasso.get()
                    .load(data.getThumbnail())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(ivThumbImage);
        }
        void cleanupResources() {
            // force null
            mModel = null;
            mViewCallback = null;
            // Same order as in AlbumHolder: children are removed while clItemImage is still bound,
            // then the Unbinder is released once.
            if (clItemImage != null) {
                clItemImage.removeAllViews();
            }
            // unbind
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }
    /**
     * Receives taps from both holder kinds; the model argument is null if a holder is tapped
     * before any data was filled into it.
     */
    public interface IViewCallback {
        void onImageClicked(ImageModel data);
        void onAlbumClicked(AlbumModel data);
    }
}
