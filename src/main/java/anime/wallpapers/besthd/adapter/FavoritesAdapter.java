/*
 * Shows saved favorites as thumbnail items with an optional delete mode. fillData copies a list
 * into the adapter and refreshes it. showIconDeleteItem switches every item between normal mode,
 * where a tap on the item is reported as a view click, and delete mode, where the delete icon and
 * its background show and item taps are ignored. Holders report to the listener given through
 * setOnNormalViewItemViewListener, passing the favorite they last bound. cleanupResources tears
 * down the newest holder and empties the list until fillData runs again.
 */
package anime.wallpapers.besthd.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FavoritesModel> modelList = new ArrayList<>();
    private IViewNormalCallback mNormalCallback;
    /**
     * Adapter-wide delete mode, copied into each holder when it is bound.
     */
    private boolean mIsShowIconDelete = false;
    /**
     * Only the last holder created, overwritten on each onCreateViewHolder call.
     */
    private MyViewHolder mMyViewHolder;

    /**
     * Copies the elements, so later changes to the caller's list are not seen. A null argument
     * keeps the current items but still refreshes.
     */
    public void fillData(List<FavoritesModel> mModelList) {
        if (modelList == null) {
            modelList = new ArrayList<>();
        }

        if (mModelList != null) {
            modelList.clear();
            modelList.addAll(mModelList);
        }

        notifyDataSetChanged();
    }

    /**
     * After this, getItemCount is 0 until fillData rebuilds the list.
     */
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

    /**
     * The full refresh rebinds every visible item, so they all show or hide the delete icon
     * together.
     */
    public void showIconDeleteItem(boolean isShow) {
        mIsShowIconDelete = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorites, parent, false);
        // Each holder keeps the callback present when it is created.
        mMyViewHolder = new MyViewHolder(view, mNormalCallback);
        return mMyViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The current delete mode is passed on every bind, so recycled holders pick up the latest
        // setting.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).fillData(modelList.get(position), mIsShowIconDelete);
        }
    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivThumbItemFavorite)
        ImageView ivThumbItemFavorite;
        @BindView(R.id.ivIcoDeleteItemFavorites)
        ImageView ivIcoDeleteItemFavorites;
        @BindView(R.id.viewBgDeleteItemFavorites)
        View viewBgDeleteItemFavorites;
        @BindView(R.id.clItemFavorites)
        ConstraintLayout clItemFavorites;


        private FavoritesModel mFavoritesModel;
        private Unbinder mUnbinder;
        private IViewNormalCallback mNormalCallback;
        /**
         * The adapter's mode as of the last bind, checked when the item is tapped.
         */
        private boolean mIsShowIconDelete;

        MyViewHolder(View itemView, IViewNormalCallback mNormalCallback) {
            super(itemView);

            mUnbinder = ButterKnife.bind(this, itemView);
            this.mNormalCallback = mNormalCallback;
        }

        /**
         * The unbinder is nulled after use because a second unbind throws, so this method can be
         * called repeatedly.
         */
        void cleanupResources() {
            if (clItemFavorites != null) {
                clItemFavorites.removeAllViews();
            }
            mFavoritesModel = null;
            mNormalCallback = null;

            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }

        @OnClick(R.id.clItemFavorites)
        void onParentFavoritesClicked() {
            // In delete mode a tap on the item itself does nothing.
            if (mIsShowIconDelete) {
                return;
            }

            if (mNormalCallback != null) {
                mNormalCallback.onViewTextClicked(mFavoritesModel);
            }
        }

        /**
         * Does not check the mode; the icon is visible only while delete mode is on.
         */
        @OnClick(R.id.ivIcoDeleteItemFavorites)
        void onIconDeleteClicked() {
            if (mNormalCallback != null) {
                mNormalCallback.onDeleteBookmarkClicked(mFavoritesModel);
            }
        }

        /**
         * A null favorite returns before anything changes, so the holder keeps its previous mode
         * and favorite.
         */
        void fillData(FavoritesModel mFavoritesModel, boolean isShowIconDelete) {
            if (mFavoritesModel == null) {
                return;
            }
            this.mIsShowIconDelete = isShowIconDelete;
            this.mFavoritesModel = mFavoritesModel;

            Glide.with(MyApplication.getInstance()).load(mFavoritesModel.getLinkThumb())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivThumbItemFavorite);

            // The icon and its background are shown or removed together, and GONE also frees their
            // layout space.
            ivIcoDeleteItemFavorites.setVisibility(isShowIconDelete ? View.VISIBLE : View.GONE);
            CommonUtils.showLogDebug(mFavoritesModel.getIdImage());
            viewBgDeleteItemFavorites.setVisibility(isShowIconDelete ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reaches only holders created after this call, since each holder copies the callback in its
     * constructor.
     */
    public void setOnNormalViewItemViewListener(IViewNormalCallback mNormalCallback) {
        this.mNormalCallback = mNormalCallback;
    }

    public interface IViewNormalCallback {
        void onViewTextClicked(FavoritesModel model);

        void onDeleteBookmarkClicked(FavoritesModel model);
    }
}
