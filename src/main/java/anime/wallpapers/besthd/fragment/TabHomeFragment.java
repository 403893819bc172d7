/*
 * Shows one home tab as a grid of images or albums, and picks what to fetch from an int code in
 * its arguments. instance stores the code. After BaseFragment inflates and binds the layout,
 * initUi creates the adapter and the click and scroll listeners, and loadData then maps the code
 * to one of four loaders. Each loader sets the grid column count, reads premium status from
 * BillingController and asks DataServices for a list, passing 1 for premium and 0 otherwise; its
 * callback hides the spinner and either fills the adapter or shows the message view.
 * destroyViewFragment releases the adapter and detaches views before the fields are unbound.
 */
package anime.wallpapers.besthd.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.activities.HomeActivity;
import anime.wallpapers.besthd.adapter.TabHomeAdapter;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.enums.KEY_TYPE_VIEW_HOME;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.firebase.AlbumModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;

import java.util.List;

public class TabHomeFragment extends BaseFragment {
    @BindView(R.id.clParentTabHome)
    ConstraintLayout clParentTabHome;
    @BindView(R.id.rvPageHome)
    RecyclerView rvPageHome;
    @BindView(R.id.tvMessagePage)
    TextView tvMessagePage;
    @BindView(R.id.pbLoadingHome)
    ProgressBar pbLoadingHome;
    /**
     * Bundle key for the tab code; the stored int is a KEY_TYPE_VIEW_HOME value, from 2 to 5.
     */
    private static final String KEY_CHECK_TYPE_VIEW_HOME = "1";
    /**
     * Created in initUi and set to null in destroyViewFragment, so a loader callback that arrives
     * after the view is gone skips filling.
     */
    private TabHomeAdapter mAdapter;

    /**
     * An empty public constructor lets the framework recreate the fragment; the tab choice lives
     * in the arguments, not in fields.
     */
    public TabHomeFragment() {
    }

    /**
     * A null type leaves the key out of the bundle, so getInt reads 0 and getKey turns that into
     * KEY_HOME_NEW.
     */
    public static TabHomeFragment instance(KEY_TYPE_VIEW_HOME type) {
        TabHomeFragment fragment = new TabHomeFragment();
        Bundle bundle = new Bundle();
        if (type != null) {
            bundle.putInt(KEY_CHECK_TYPE_VIEW_HOME, type.getValue());
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic;
    }

    @Override
    protected void destroyViewFragment() {
        // Once this reference is null, the pending loader callbacks skip filling data.
        if (mAdapter != null) {
            mAdapter.cleanupResources();
            mAdapter = null;
        }
        if (rvPageHome != null) {
            // The list is detached from its layout manager and adapter before unbinding sets
            // rvPageHome to null.
            rvPageHome.setLayoutManager(null);
            rvPageHome.setAdapter(null);
            rvPageHome.removeAllViews();
        }
        if (pbLoadingHome != null) {
            pbLoadingHome.clearAnimation();
        }
        if (clParentTabHome != null) {
            clParentTabHome.removeAllViews();
        }
    }

    @Override
    protected void initUi(View mView) {
        // The adapter is attached here but the list has no layout manager until loadData runs a
        // loader, which picks 2 or 3 columns.
        mAdapter = new TabHomeAdapter();
        rvPageHome.setAdapter(mAdapter);
        mAdapter.setViewItemListener(new TabHomeAdapter.IViewCallback() {
            @Override
            public void onAlbumClicked(AlbumModel albumModel) {
                // Clicks only navigate when the host is a HomeActivity; an album click also logs
                // the album title through the activity.
                if (albumModel != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openAlbumActivity(albumModel.getIdAlbum(),
                            albumModel.getTitle());
                    ((HomeActivity) getActivity()).putFireBaseFromFragment("Album Title: "+albumModel.getTitle());
                }
            }

            @Override
            public void onImageClicked(ImageModel imageModel) {
                if (imageModel != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDetailImageActivity(imageModel.getIdImage());
                }
            }
        });
        rvPageHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy (content moving up as the user scrolls down) hides the host's
                // bottom menu, and a negative dy shows it again; a zero dy only prints a line.
                if (dy > 0) {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).hideBottomMenu();
                    }
                } else if (dy < 0) {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).showBottomMenu();
                    }
                } else {
                    System.out.println("No Vertical Scrolled");
                }
            }
        });
    }

    @Override
    protected void resumeFragment() {

    }

    @Override
    protected void pauseFragment() {

    }

    @Override
    protected void onSaveInstanceStateFragment(Bundle outState) {


    }

    @Override
    protected void onViewStateRestoredFragment(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(View view) {
        // The spinner stays visible until a loader callback hides it, on success or on failure.
        if (pbLoadingHome != null) {
            pbLoadingHome.setVisibility(View.VISIBLE);
        }
        if (getArguments() != null) {
            // A missing key reads as 0, which getKey maps to KEY_HOME_NEW, so when arguments exist
            // exactly one loader always runs.
            KEY_TYPE_VIEW_HOME key = KEY_TYPE_VIEW_HOME.getKey(getArguments().getInt(KEY_CHECK_TYPE_VIEW_HOME));
            if (key != null) {
                switch (key) {
                    case KEY_HOME_NEW:
                        loadApiNewForView();
                        break;
                    case KEY_HOME_TOP:
                        loadApiTopForView();
                        break;
                    case KEY_HOME_TOP_DOWNLOADED:
                        loadApiTopDownloadForView();
                        break;
                    case KEY_HOME_ALBUM:
                        loadApiAlbumForView();
                        break;
                }
            }
        }
    }

    /**
     * Loads the most-downloaded images into a 3-column grid; the list goes to the adapter tagged
     * KEY_HOME_TOP, the same tag the top tab uses.
     */
    private void loadApiTopDownloadForView() {
        if (mAdapter != null) {
            // The layout manager is set only while an adapter exists; after destroyViewFragment
            // the adapter is null and this step is skipped.
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        // Premium status is read once, before the request, and sent as 1 for premium or 0
        // otherwise.
        final boolean isPremium = BillingController.getInstance(getActivity()).isPremium();
        DataServices.getTopDownloadImageModelToSever(new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> pData) {
                // This callback can run after the view is destroyed, when unbind has set the view
                // fields to null, so each one is checked first.
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    // The message view is hidden for a non-empty list and shown for a null or
                    // empty one; onSuccess sets no text, so an empty result shows whatever text
                    // the view already has.
                    tvMessagePage.setVisibility(pData != null && pData.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (pData != null && pData.size() > 0) {
                    CommonUtils.showLogDebug(pData.size() + "new ");
                    if (mAdapter != null) {
                        mAdapter.fillData(pData, KEY_TYPE_VIEW_HOME.KEY_HOME_TOP);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    // The error text comes from the application rather than from the fragment, so
                    // it can be looked up even after the fragment is detached.
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        }, isPremium ? 1 : 0);
    }

    /**
     * Loads the newest images into a 3-column grid and tags them KEY_HOME_NEW; the spinner and
     * message handling match the other image loaders.
     */
    private void loadApiNewForView() {
        if (mAdapter != null) {
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        final boolean isPremium = BillingController.getInstance(getActivity()).isPremium();
        DataServices.getAllNewImageModelToSever(new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> pData) {
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(pData != null && pData.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (pData != null && pData.size() > 0) {
                    CommonUtils.showLogDebug(pData.size() + "new ");
                    if (mAdapter != null) {
                        mAdapter.fillData(pData, KEY_TYPE_VIEW_HOME.KEY_HOME_NEW);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        }, isPremium ? 1 : 0);
    }

    /**
     * Loads the top images into a 3-column grid, tagged KEY_HOME_TOP, with the same success and
     * failure handling as the other image loaders.
     */
    private void loadApiTopForView() {
        if (mAdapter != null) {
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        final boolean isPremium = BillingController.getInstance(getActivity()).isPremium();
        DataServices.getAllTopImageModelToSever(new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> pData) {
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(pData != null && pData.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (pData != null && pData.size() > 0) {
                    CommonUtils.showLogDebug(pData.size() + "new ");
                    if (mAdapter != null) {
                        mAdapter.fillData(pData, KEY_TYPE_VIEW_HOME.KEY_HOME_TOP);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        }, isPremium ? 1 : 0);

    }

    /**
     * Loads albums into a 2-column grid; the list goes to fillAlbumData instead of fillData, and
     * clicks on those items reach onAlbumClicked.
     */
    private void loadApiAlbumForView() {
        if (mAdapter != null) {
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        final boolean isPremium = BillingController.getInstance(getActivity()).isPremium();
        DataServices.getDataAllAlbumToSever(new IResultListener<List<AlbumModel>>() {
            @Override
            public void onSuccess(List<AlbumModel> pData) {
                // The empty-list rule is the same as for images; only the order of the message and
                // spinner updates differs.
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(pData != null && pData.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (pData != null && pData.size() > 0) {
                    if (mAdapter != null) {
                        mAdapter.fillAlbumData(pData);
                    }

                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        }, isPremium ? 1 : 0);
    }
}
