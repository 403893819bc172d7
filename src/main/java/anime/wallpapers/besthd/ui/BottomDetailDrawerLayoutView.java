/*
 * Shows a bottom bar with share, download and favorites controls. Clicks on either a control's
 * icon or its label reach one handler, which forwards to the IViewCallback the owner sets. The
 * layout is inflated and bound in every constructor. cleanupResources drops the callback and
 * releases the bindings, and after that the bound fields are null.
 */
package anime.wallpapers.besthd.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class BottomDetailDrawerLayoutView extends ConstraintLayout {

    /** Interface listener ************************************************************************/
    public interface IViewCallback {
        void onShareClicked();
        void onFavoritesClicked();
        void onDownloadClicked();
    }

    /**
     * May be null, and each click handler checks for that. Clicks that come before
     * setViewItemListener or after cleanupResources therefore do nothing.
     */
    private IViewCallback mViewCallback;

    @BindView(R.id.ivShareImage)
    ImageView ivShareImage;
    @BindView(R.id.tvShareImage)
    TextView tvShareImage;
    @BindView(R.id.ivDownloadImage)
    ImageView ivDownloadImage;
    @BindView(R.id.tvDownloadImage)
    TextView tvDownloadImage;
    @BindView(R.id.ivFavoritesImage)
    ImageView ivFavoritesImage;
    @BindView(R.id.tvFavoritesImage)
    TextView tvFavoritesImage;
    @BindView(R.id.clDrawerLayoutBottomDetail)
    ConstraintLayout clDrawerLayoutBottomDetail;

    private Unbinder mUnbinder;

    public BottomDetailDrawerLayoutView(Context context) {
        super(context);
        initialize(context);
    }

    public BottomDetailDrawerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setViewItemListener(IViewCallback viewCallback){
        this.mViewCallback = viewCallback;
    }

    private void initialize(Context context) {
        // Because this view is passed as the root, inflate attaches the layout's children to it
        // and returns this. Both arguments to bind are therefore the same object.
        View view = inflate(context, R.layout.view_drawerlayout_bottom_detail, this);
        // The Unbinder is kept so cleanupResources can detach the listeners later.
        mUnbinder = ButterKnife.bind(view, this);
    }

    /** --------------------------- Active Views ----------------------------------------------- */


    @OnClick({R.id.ivShareImage, R.id.tvShareImage})
    protected void onShareClicked () {
        if (mViewCallback != null) {
            mViewCallback.onShareClicked();
        }
    }

    @OnClick({R.id.ivDownloadImage, R.id.tvDownloadImage})
    protected void onDownloadClicked () {
        if (mViewCallback != null) {
            mViewCallback.onDownloadClicked();
        }
    }

    @OnClick({R.id.ivFavoritesImage, R.id.tvFavoritesImage})
    protected void onFavoritesClicked () {
        if (mViewCallback != null) {
            mViewCallback.onFavoritesClicked();
        }
    }

    public void cleanupResources() {
        mViewCallback = null;
        // Nulling the unbinder makes a second cleanup call a no-op. Calling unbind twice would
        // throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
