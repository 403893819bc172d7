/*
 * Shows a list of album search results, each item a round thumbnail, a title and a background
 * tinted from the image's colors. fillData copies the caller's list into the adapter's own list
 * and refreshes the view. onCreateViewHolder inflates an item sized to a fraction of the parent's
 * width and gives it the listener set through setViewItemViewListener. onBindViewHolder then
 * passes the album at each position to its holder, and taps on an item reach that listener with
 * the bound album. cleanupResources tears down the most recently created holder and empties the
 * list, after which fillData can fill it again.
 */
package anime.wallpapers.besthd.adapter;

import android.graphics.Bitmap;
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
import anime.wallpapers.besthd.models.firebase.tag_search.AlbumSearchModel;
import anime.wallpapers.besthd.utils.CircleTransform;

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

public class AlbumV1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null only after cleanupResources. getItemCount reports 0 while it is null, so
     * onBindViewHolder is not asked to read it.
     */
    private List<AlbumSearchModel> modelList = new ArrayList<>();
    private IViewNormalCallback mNormalCallback;
    /**
     * Holds only the last holder created and is replaced on every onCreateViewHolder call.
     */
    private MyViewHolder mMyViewHolder;

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to the argument
     * do not reach the adapter. A null argument leaves the current items in place but still
     * triggers a full refresh.
     */
    public void fillData(List<AlbumSearchModel> mModelList) {
        // Recreates the list after cleanupResources has set it to null, so the adapter can be
        // filled again.
        if (modelList == null) {
            modelList = new ArrayList<>();
        }

        if (mModelList != null) {
            modelList.clear();
            modelList.addAll(mModelList);
        }

        notifyDataSetChanged();
    }

    public void cleanupResources() {

        if (mMyViewHolder != null) {
            // A cleaned holder shows nothing, so the list must not reuse it.
            mMyViewHolder.setIsRecyclable(false);
            mMyViewHolder.cleanupResources();
        }

        mMyViewHolder = null;
        modelList = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_v1, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each item takes the parent's measured width divided by 3.7, truncated: a 1080 pixel wide
        // parent gives items 291 pixels wide. If the parent has not been measured yet, its width
        // is 0, and so is the item's.
        layoutParams.width = (int) (parent.getMeasuredWidth() / 3.7);
        // The holder keeps the callback that is set at this moment.
        mMyViewHolder = new MyViewHolder(view, mNormalCallback);
        return mMyViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).fillData(modelList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    /**
     * Binds one album. It loads the thumbnail twice, once cropped to a circle for the foreground
     * and once as a bitmap for color extraction, and it reports taps with the album it last bound.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitleItemV1Album)
        TextView tvTitleItemV1Album;

        @BindView(R.id.ivThumbItemV1Album)
        ImageView ivThumbItemV1Album;

        @BindView(R.id.clItemV1Album)
        ConstraintLayout clItemV1Album;

        @BindView(R.id.ivBgBlurItemV1Album)
        ImageView ivBgBlurItemV1Album;

        private Unbinder mUnbinder;
        private IViewNormalCallback mNormalCallback;
        private AlbumSearchModel mModel;

        /**
         * Passes the album from the latest fillData, which is null before any bind and after
         * cleanup.
         */
        @OnClick(R.id.clItemV1Album)
        void onViewClicked() {
            if (mNormalCallback != null) {
                mNormalCallback.onViewClicked(mModel);
            }
        }

        MyViewHolder(View itemView, IViewNormalCallback mNormalCallback) {
            super(itemView);
            // The returned unbinder is kept so cleanupResources can release the view references.
            mUnbinder = ButterKnife.bind(this, itemView);
            this.mNormalCallback = mNormalCallback;
        }

        void fillData(AlbumSearchModel mModel) {

            // A null album leaves the holder showing whatever it was bound to before.
            if (mModel == null) {
                return;
            }

            this.mModel = mModel;

            // Picasso draws the circular thumbnail, while Glide below fetches the same link
            // separately as a bitmap; the two loads do not depend on each other.
            Picasso.get().load(mModel.getLink_thumb()).transform(new CircleTransform()).into(ivThumbItemV1Album);

            // The request goes through the application context, so it is not tied to an activity's
            // lifecycle. DiskCacheStrategy.ALL keeps both the downloaded data and the decoded
            // result on disk.
            Glide.with(MyApplication.getInstance()).asBitmap()
                    .load(mModel.getLink_thumb())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            // Palette generation is asynchronous. The callback can run after
                            // unbind has set the view to null, or after the holder was bound to
                            // another album, hence the checks.
                            Palette.from(resource).generate(palette -> {

                                // Here mModel is the album captured when this load started,
                                // compared by reference with the holder's current album.
                                if (ivBgBlurItemV1Album != null && MyViewHolder.this.mModel == mModel) {
                                    // Swatches are tried in a fixed order: dark muted, dark
                                    // vibrant, light muted, then light vibrant. The first one
                                    // present sets the background, and if none exists the
                                    // background is left unchanged.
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
                            });
                        }
                    });

            tvTitleItemV1Album.setText(mModel.getTitle());
        }

        /**
         * Removes the item's child views and drops the album and callback, so a later tap reports
         * nothing. It then releases the bound views.
         */
        void cleanupResources() {
            if (clItemV1Album != null) {
                clItemV1Album.removeAllViews();
            }

            mModel = null;
            mNormalCallback = null;

            // The unbinder is nulled after use because a second unbind throws; this lets the
            // method run more than once.
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    /**
     * Only holders created after this call receive the listener, so it has to be set before the
     * list creates its items.
     */
    public void setViewItemViewListener(IViewNormalCallback mNormalCallback) {
        this.mNormalCallback = mNormalCallback;
    }

    public interface IViewNormalCallback {
        void onViewClicked(AlbumSearchModel model);
    }
}
