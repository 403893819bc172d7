/*
 * Shows image search results as a RecyclerView of thumbnails loaded with Glide, and reports the
 * tapped row's ImageSearchModel to an IViewNormalCallback. Set the callback before holders are
 * created, because each holder copies it in its constructor. fillData replaces the list contents.
 * cleanupResources drops the list and the last created holder, and getItemCount then reports zero
 * until fillData is called again.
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
import anime.wallpapers.besthd.models.firebase.tag_search.ImageSearchModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageV1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private IViewNormalCallback mNormalCallback;
    /**
     * Null only after cleanupResources; fillData recreates it, and getItemCount counts null as
     * zero rows.
     */
    private List<ImageSearchModel> modelList = new ArrayList<>();
    /**
     * Only the most recently created holder is tracked, so cleanupResources does not reach the
     * other holders on screen.
     */
    private ImageHolder mImageHolder;

    public void fillData(List<ImageSearchModel> modelList) {
        // Recreates the list when cleanupResources has set it to null.
        if (this.modelList == null)
            this.modelList = new ArrayList<>();
        // A null argument keeps the current rows but still triggers a full refresh.
        if (modelList != null) {
            this.modelList.clear();
            this.modelList.addAll(modelList);
        }
        notifyDataSetChanged();
    }

    public void cleanupResources() {
        // A cleaned holder shows nothing, so the list must not reuse it.
        if (mImageHolder != null) {
            mImageHolder.setIsRecyclable(false);
            mImageHolder.cleanupResources();
        }
        mImageHolder = null;
        modelList = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false);
        // The holder copies the callback here, so later calls to setViewItemViewListener do not
        // reach existing holders.
        mImageHolder = new ImageHolder(itemView, mNormalCallback);
        return mImageHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ImageHolder) {
            ((ImageHolder) viewHolder).fillData(modelList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return modelList != null ? modelList.size() : 0;
    }

    public void setViewItemViewListener(IViewNormalCallback mNormalCallback) {
        this.mNormalCallback = mNormalCallback;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivThumbImage)
        ImageView ivThumbImage;
        @BindView(R.id.clItemImage)
        ConstraintLayout clItemImage;

        private Unbinder mUnbinder;
        private ImageSearchModel mModel;
        private IViewNormalCallback mNormalCallback;

        ImageHolder(@NonNull View itemView, IViewNormalCallback mNormalCallback) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
            // The callback is stored once; cleanupResources nulls it, and after that clicks do
            // nothing.
            this.mNormalCallback = mNormalCallback;
        }

        @OnClick(R.id.clItemImage)
        void onViewClicked() {
            // Before the first fillData, mModel is null, so an early click passes null to the
            // callback.
            if (mNormalCallback != null)
                mNormalCallback.onViewClicked(mModel);
        }

        void fillData(ImageSearchModel mModel) {
            // A null model leaves the previous thumbnail and model in place.
            if (mModel != null) {
                this.mModel = mModel;

                // Loads with the application context, shows ic_placeholder until the image
                // arrives, and uses DiskCacheStrategy.ALL, which caches both the source data and
                // the decoded result on disk.
                Glide.with(MyApplication.getInstance()).load(mModel.getThumbnail())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(ivThumbImage);
            }
        }

        void cleanupResources() {
            if (clItemImage != null)
                clItemImage.removeAllViews();
            mModel = null;
            mNormalCallback = null;
            // The null check and reset keep a repeated cleanup from calling unbind twice, which
            // would throw.
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    public interface IViewNormalCallback {
        void onViewClicked(ImageSearchModel mModel);
    }
}
