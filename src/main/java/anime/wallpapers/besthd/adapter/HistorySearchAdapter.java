/*
 * Shows search-history tags in a RecyclerView and passes row clicks, with the row's model, to an
 * IViewCallback. Each row has a tinted star icon and a title, built from the tag and a special
 * text shared by all rows. Set the callback before rows are created, because each holder copies it
 * when it is built. fillData replaces the rows. cleanupResources empties the list and tears down
 * the most recently created holder, and getItemCount then reports zero until fillData runs again.
 */
package anime.wallpapers.besthd.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.models.firebase.TagTextModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the last holder made by onCreateViewHolder is kept, so cleanupResources reaches that
     * one holder and not the others on screen.
     */
    private MyViewHolder mMyViewHolder;
    /**
     * Null only between cleanupResources and the next fillData; getItemCount counts a null list as
     * zero rows.
     */
    private List<TagTextModel> mDataLists = new ArrayList<>();
    private IViewCallback mCallback;
    private String mTextColorSpecial;

    public void fillData(List<TagTextModel> listData, String textColorSpecial) {
        // A null list is ignored, so the current rows and the special text stay unchanged and no
        // refresh happens.
        if (listData == null) return;
        // After cleanupResources the list is null, so a copy of the caller's list takes its place;
        // later clear() calls empty only the adapter's own list.
        if (mDataLists != null) {
            mDataLists.clear();
            mDataLists.addAll(listData);
        } else {
            mDataLists = new ArrayList<>(listData);
        }
        mTextColorSpecial = textColorSpecial;
        notifyDataSetChanged();
    }

    public void cleanupResources() {
        if (mDataLists != null && mDataLists.size() > 0)
            mDataLists.clear();
        // A cleaned holder shows nothing, so the list must not reuse it.
        if (mMyViewHolder != null) {
            mMyViewHolder.setIsRecyclable(false);
            mMyViewHolder.cleanupResources();
        }
        // The adapter then reports zero rows, so the list does not bind any rows while it is
        // cleared.
        mDataLists = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder gets the current callback; a listener set after this does not reach holders
        // that already exist.
        mMyViewHolder = new MyViewHolder(mCallback, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_search_new, viewGroup, false));
        return mMyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // This runs before the type check and relies on getItemCount having reported the list's
        // size, so i is within range.
        TagTextModel mModel = mDataLists.get(i);
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).fillData(mModel, mTextColorSpecial);
        }
    }

    @Override
    public int getItemCount() {
        return mDataLists != null ? mDataLists.size() : 0;
    }

    public void setOnClickItemViewListener(IViewCallback mCallback) {
        this.mCallback = mCallback;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivRecentItemHS)
        ImageView ivRecentItemHS;
        @BindView(R.id.tvTitleItemHS)
        TextView tvTitleItemHS;
        @BindView(R.id.clItemHS)
        ConstraintLayout clItemHS;

        private Unbinder mUnbinder;
        private TagTextModel mModel;
        private IViewCallback mIViewCallback;

        MyViewHolder(IViewCallback mIViewCallback, @NonNull View itemView) {
            super(itemView);
            this.mIViewCallback = mIViewCallback;
            // Binding has to come before the Glide and color-filter lines, because they use
            // ivRecentItemHS.
            mUnbinder = ButterKnife.bind(this, itemView);

            // Every row gets the same icon and the color_3B5998 tint, set once per holder rather
            // than on each bind.
            Glide.with(MyApplication.getInstance()).load(R.drawable.baseline_grade_black_48).into(ivRecentItemHS);
            ivRecentItemHS.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_3B5998));
        }

        @OnClick(R.id.clItemHS)
        protected void onViewClicked() {
            // mModel stays null until fillData has run, so a click before any bind passes null to
            // the callback.
            if (mIViewCallback != null)
                mIViewCallback.onViewClicked(mModel);
        }

        void fillData(TagTextModel model, String mTextColorSpecial) {
            // A null model leaves the row showing whatever it was last bound to.
            if (model == null) return;
            mModel = model;
            // The tag text is styled with the special text as the only entry in the array of
            // sections, plus a color and the opensans_bold font.
            tvTitleItemHS.setText(CommonUtils.makeSectionOfTextBoldAndChangeColor(CommonUtils.getStringData(model.getTag()),
                    R.color.color_black_opacity_40, false, new String[]{CommonUtils.getStringData(mTextColorSpecial)},
                    null, R.font.opensans_bold));
        }

        void cleanupResources() {
            // Removes the container's child views, so this holder cannot show a row again.
            if (clItemHS != null)
                clItemHS.removeAllViews();
            // Unbinding nulls the bound fields. mUnbinder is cleared so that a repeated cleanup
            // skips unbind, which would throw a second time.
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    public interface IViewCallback {
        void onViewClicked(TagTextModel mModel);
    }
}
