/*
 * Shows one home-tab list of wallpapers or albums in a RecyclerView grid, choosing the list from
 * the category number stored in the fragment arguments. initData reads that category and calls one
 * setup method. That method installs a grid layout, adds an endless scroll listener and makes the
 * first load. Later pages come from the scroll listener or from the adapter's load-more callback,
 * and swipe-to-refresh resets the page counter and reloads. Each category keeps its own page
 * counter, which the data source's callback advances and which decides whether results replace or
 * extend the adapter's list. The load callbacks null-check every view before using it.
 */
package anime.wallpapers.besthd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anime.wallpapers.besthd.BaseApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.activities.HomeActivity;
import anime.wallpapers.besthd.adapter.TabHomeAdapter;
import anime.wallpapers.besthd.helper.ResourceHelper;
import anime.wallpapers.besthd.data.HomeDataSource;
import anime.wallpapers.besthd.enums.HomeCategory;
import anime.wallpapers.besthd.callback.LoadCallback;
import anime.wallpapers.besthd.model.home.Album;
import anime.wallpapers.besthd.model.home.Wallpaper;
import anime.wallpapers.besthd.utils.AppConfig;
import anime.wallpapers.besthd.utils.EndlessScrollListener;

import butterknife.BindView;

import java.util.List;

public class TabHomeExFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The binding class assigns these view fields and its unbind sets them back to null, which is
     * why the loaders test each one before use.
     */
    @BindView(R.id.cl_parent_tab_home)
    @Nullable
    ConstraintLayout clParentTabHome;
    @BindView(R.id.rv_page_home)
    @Nullable
    RecyclerView rvPageHome;
    @BindView(R.id.tv_message_page)
    @Nullable
    TextView tvMessagePage;
    @BindView(R.id.pb_loading_home)
    @Nullable
    ProgressBar pbLoadingHome;
    @BindView(R.id.m_refresh)
    @Nullable
    SwipeRefreshLayout mRefresh;

    /**
     * The adapter is null before initViews and after releaseResources. The setup methods and load
     * callbacks skip adapter work while it is null.
     */
    @Nullable
    private TabHomeAdapter adapter;
    /**
     * The category is chosen once in initData and is what onRefresh switches on.
     */
    private HomeCategory category;
    /**
     * Only the listener for the chosen category is ever created. onRefresh calls resetState on it
     * so endless scrolling starts counting again after a reload.
     */
    private EndlessScrollListener newScrollListener;
    private EndlessScrollListener hotScrollListener;
    private EndlessScrollListener popularScrollListener;
    private EndlessScrollListener albumScrollListener;
    /**
     * These are the page numbers sent to the data source, one per category, and each starts at 1.
     * Each accepted result replaces the value with the page the callback reports, and a value
     * above 2 makes later results append instead of replace.
     */
    private int albumPage = 1;
    private int newPage = 1;
    private int hotPage = 1;
    private int popularPage = 1;

    /**
     * Builds the grid for the new-wallpaper list, hooks a scroll listener that asks for further
     * pages, then makes the first load with revertGrid false. With revertGrid false, a failure is
     * shown in the page message rather than a toast. It does nothing until initViews has created
     * the adapter.
     */
    private void setupNewGrid() {
        if (adapter != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    BaseApplication.getAppContext(), AppConfig.wallpaperSpanCount);
            // Example: with a span count of 3, a full-span position returns 3 and fills a grid
            // line alone, while other items return 1, so three sit side by side.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Full-width rows take the whole grid line
                    if (adapter.isFullSpan(position))
                        return AppConfig.wallpaperSpanCount;
                    return 1;
                }

            });
            if (rvPageHome != null) {
                rvPageHome.setLayoutManager(gridLayoutManager);
                // Each time the listener asks for more, loadNew(true) requests page newPage. The
                // listener's own page and count arguments are not used.
                newScrollListener = new EndlessScrollListener(gridLayoutManager) {
                    @Override
                    public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                        loadNew(true);
                    }
                };
                rvPageHome.addOnScrollListener(newScrollListener);
            }
            // The first load still runs when the RecyclerView is missing, so data is requested
            // even without a grid.
            loadNew(false);
        }
    }

    /**
     * Same steps as setupNewGrid, feeding the popular list through loadPopular.
     */
    private void setupPopularGrid() {
        if (adapter != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    BaseApplication.getAppContext(), AppConfig.wallpaperSpanCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.isFullSpan(position))
                        return AppConfig.wallpaperSpanCount;
                    return 1;
                }

            });
            if (rvPageHome != null) {
                rvPageHome.setLayoutManager(gridLayoutManager);
                popularScrollListener = new EndlessScrollListener(gridLayoutManager) {
                    @Override
                    public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                        loadPopular(true);
                    }
                };
                rvPageHome.addOnScrollListener(popularScrollListener);
            }
            loadPopular(false);
        }
    }

    /**
     * Stores the category's integer under key "1". With a null category the bundle stays empty,
     * getInt later returns its default 0, and whether a grid appears then depends on what
     * fromValue makes of 0.
     */
    @NonNull
    public static TabHomeExFragment newInstance(@Nullable HomeCategory category) {
        TabHomeExFragment fragment = new TabHomeExFragment();
        Bundle bundle = new Bundle();
        if (category != null)
            bundle.putInt("1", category.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests album page albumPage. revertGrid is true for loads asked for while the list is
     * already shown: a failure then marks an error in the adapter and pops a toast. When
     * revertGrid is false (first load or refresh), the same string resource goes into
     * tvMessagePage instead.
     */
    private void loadAlbums(boolean revertGrid) {
        HomeDataSource.getAlbums(albumPage,
                new LoadCallback<List<Album>>() {
                    @Override
                    public void onError(String message) {
                        if (revertGrid) {
                            if (adapter != null) adapter.showLoadError();
                            Toast.makeText(BaseApplication.getAppContext(),
                                    ResourceHelper.getString(2131886270), Toast.LENGTH_SHORT).show();
                        } else {
                            if (tvMessagePage != null) {
                                tvMessagePage.setVisibility(View.VISIBLE);
                                tvMessagePage.setText(ResourceHelper.getString(2131886270));
                            }
                        }
                        // onError hides the progress bar but leaves stopping the refresh indicator
                        // to onComplete.
                        if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSuccess(@Nullable List<Album> result, @NonNull String date, int page) {
                        // Ignore a page that was already delivered
                        if (page == albumPage || date.length() <= 0) return;
                        // The reported page becomes the next page to request; a result with an
                        // empty date is also dropped, a check only the album loader makes.
                        // Example: the first request sends 1 and the callback reports 2, so
                        // albumPage becomes 2 and the result replaces the list. The next request
                        // sends 2, the reported 3 is above 2, and the albums are appended.
                        albumPage = page;
                        // The message view is hidden when the page has items and shown when the
                        // result is empty or null.
                        if (tvMessagePage != null) {
                            tvMessagePage.setVisibility(result != null && result.size() > 0 ? View.GONE
                                    : View.VISIBLE);
                        }
                        if (result != null && result.size() > 0) {
                            if (adapter != null) {
                                if (albumPage > 2) {
                                    adapter.addAlbums(result);
                                } else {
                                    adapter.setAlbums(result);
                                }
                            }
                        } else {
                            // An empty or null result tells the adapter there is no more data,
                            // while the message view stays visible.
                            if (adapter != null) adapter.showNoMoreData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
                        if (mRefresh != null) mRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Same flow as loadAlbums for hot wallpapers, except that the error text is also logged and
     * there is no date check. Results are tagged KEY_HOME_HOT when handed to the adapter.
     */
    private void loadHot(boolean revertGrid) {
        HomeDataSource.getHotWallpapers(hotPage, new LoadCallback<List<Wallpaper>>() {
            @Override
            public void onError(@NonNull String message) {
                AppConfig.logMessage(message);
                if (revertGrid) {
                    if (adapter != null) adapter.showLoadError();
                    Toast.makeText(BaseApplication.getAppContext(),
                            ResourceHelper.getString(2131886270), Toast.LENGTH_SHORT).show();
                } else {
                    if (tvMessagePage != null) {
                        tvMessagePage.setVisibility(View.VISIBLE);
                        tvMessagePage.setText(ResourceHelper.getString(2131886270));
                    }
                }
                if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(@Nullable List<Wallpaper> result, String date, int page) {
                // A reported page equal to the current counter is taken as already shown and
                // leaves the list untouched. Otherwise the page is stored, and from 3 upward
                // results append instead of replacing.
                if (page == hotPage) return;
                hotPage = page;
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(result != null && result.size() > 0 ? View.GONE
                            : View.VISIBLE);
                }
                if (result != null && result.size() > 0) {
                    if (adapter != null) {
                        if (hotPage > 2) {
                            adapter.addWallpapers(result, HomeCategory.KEY_HOME_HOT);
                        } else {
                            adapter.setWallpapers(result, HomeCategory.KEY_HOME_HOT);
                        }
                    }
                } else {
                    if (adapter != null) adapter.showNoMoreData();
                }
            }

            @Override
            public void onComplete() {
                if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as loadHot for the new-wallpaper list, keyed by newPage and tagged KEY_HOME_NEW.
     */
    private void loadNew(boolean revertGrid) {
        HomeDataSource.getNewWallpapers(newPage, new LoadCallback<List<Wallpaper>>() {
            @Override
            public void onError(@NonNull String message) {
                AppConfig.logMessage(message);
                if (revertGrid) {
                    if (adapter != null) adapter.showLoadError();
                    Toast.makeText(BaseApplication.getAppContext(),
                            ResourceHelper.getString(2131886270), Toast.LENGTH_SHORT).show();
                } else {
                    if (tvMessagePage != null) {
                        tvMessagePage.setVisibility(View.VISIBLE);
                        tvMessagePage.setText(ResourceHelper.getString(2131886270));
                    }
                }
                if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(@Nullable List<Wallpaper> result, String date, int page) {
                if (page == newPage) return;
                newPage = page;
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(result != null && result.size() > 0 ? View.GONE
                            : View.VISIBLE);
                }
                if (result != null && result.size() > 0) {
                    if (adapter != null) {
                        if (newPage > 2) {
                            adapter.addWallpapers(result, HomeCategory.KEY_HOME_NEW);
                        } else {
                            adapter.setWallpapers(result, HomeCategory.KEY_HOME_NEW);
                        }
                    }
                } else {
                    if (adapter != null) adapter.showNoMoreData();
                }
            }

            @Override
            public void onComplete() {
                if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as loadHot for the popular list, keyed by popularPage and tagged KEY_HOME_POPULAR.
     */
    private void loadPopular(boolean revertGrid) {
        HomeDataSource.getPopularWallpapers(popularPage,
                new LoadCallback<List<Wallpaper>>() {
                    @Override
                    public void onError(@NonNull String message) {
                        AppConfig.logMessage(message);
                        if (revertGrid) {
                            if (adapter != null) adapter.showLoadError();
                            Toast.makeText(BaseApplication.getAppContext(),
                                    ResourceHelper.getString(2131886270), Toast.LENGTH_SHORT).show();
                        } else {
                            if (tvMessagePage != null) {
                                tvMessagePage.setVisibility(View.VISIBLE);
                                tvMessagePage.setText(ResourceHelper.getString(2131886270));
                            }
                        }
                        if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSuccess(@Nullable List<Wallpaper> result, String date, int page) {
                        if (page == popularPage) return;
                        popularPage = page;
                        if (tvMessagePage != null) {
                            tvMessagePage.setVisibility(result != null && result.size() > 0 ? View.GONE
                                    : View.VISIBLE);
                        }
                        if (result != null && result.size() > 0) {
                            if (adapter != null) {
                                if (popularPage > 2) {
                                    adapter.addWallpapers(result, HomeCategory.KEY_HOME_POPULAR);
                                } else {
                                    adapter.setWallpapers(result, HomeCategory.KEY_HOME_POPULAR);
                                }
                            }
                        } else {
                            if (adapter != null) adapter.showNoMoreData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.INVISIBLE);
                        if (mRefresh != null) mRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Album version of the grid setup: it uses albumSpanCount for both the grid width and
     * full-span rows, and loads through loadAlbums.
     */
    private void setupAlbumGrid() {
        if (adapter != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    BaseApplication.getAppContext(), AppConfig.albumSpanCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.isFullSpan(position))
                        return AppConfig.albumSpanCount;
                    return 1;
                }

            });
            if (rvPageHome != null) {
                rvPageHome.setLayoutManager(gridLayoutManager);
                albumScrollListener = new EndlessScrollListener(gridLayoutManager) {
                    @Override
                    public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                        loadAlbums(true);
                    }
                };
                rvPageHome.addOnScrollListener(albumScrollListener);
            }
            loadAlbums(false);
        }
    }

    private void setupHotGrid() {
        if (adapter != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    BaseApplication.getAppContext(), AppConfig.wallpaperSpanCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.isFullSpan(position))
                        return AppConfig.wallpaperSpanCount;
                    return 1;
                }

            });
            if (rvPageHome != null) {
                rvPageHome.setLayoutManager(gridLayoutManager);
                hotScrollListener = new EndlessScrollListener(gridLayoutManager) {
                    @Override
                    public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                        loadHot(true);
                    }
                };
                rvPageHome.addOnScrollListener(hotScrollListener);
            }
            loadHot(false);
        }
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewVisible() {

    }

    @Override
    protected void onViewHidden() {

    }

    /**
     * Releases the adapter and drops the reference, so load callbacks that arrive later skip
     * adapter work. It then detaches the layout manager and adapter from the RecyclerView, removes
     * child views, stops the progress bar animation and empties the parent layout.
     */
    @Override
    protected void releaseResources() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (rvPageHome != null) {
            rvPageHome.setLayoutManager(null);
            rvPageHome.setAdapter(null);
            rvPageHome.removeAllViews();
        }
        if (pbLoadingHome != null) pbLoadingHome.clearAnimation();
        if (clParentTabHome != null) clParentTabHome.removeAllViews();
    }

    @Override
    protected int getLayoutId() {
        return 2131558460;
    }

    /**
     * Creates the adapter and wires it to the RecyclerView and the refresh layout. This has to
     * happen before initData, because the setup methods do nothing without an adapter.
     */
    @Override
    protected void initViews(View view) {
        adapter = new TabHomeAdapter();
        rvPageHome.setAdapter(adapter);
        mRefresh.setOnRefreshListener(this);
        adapter.setOnItemActionListener(new TabHomeAdapter.OnItemActionListener() {
            @Override
            public void onWallpaperClick(@Nullable Wallpaper wallpaper) {
                // Clicks open a wallpaper only when the host is HomeActivity; otherwise they are
                // ignored.
                if (wallpaper != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openWallpaper(wallpaper.getId());
                }
            }

            // Load-more requests coming from the adapter go to the matching loader with revertGrid
            // true, the same path the scroll listener uses.
            @Override
            public void onLoadMore(HomeCategory category) {
                if (category == HomeCategory.KEY_HOME_HOT) {
                    loadHot(true);
                } else if (category == HomeCategory.KEY_HOME_NEW) {
                    loadNew(true);
                } else if (category == HomeCategory.KEY_HOME_POPULAR) {
                    loadPopular(true);
                } else if (category == HomeCategory.KEY_HOME_ALBUM) {
                    loadAlbums(true);
                }
            }

            @Override
            public void onAlbumClick(@Nullable Album album) {
                // Besides opening the album, this logs an event carrying the album title through
                // HomeActivity.
                if (album != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openAlbum(album.getId(), album.getTitle());
                    ((HomeActivity) getActivity()).logEvent("Album Title: " + album.getTitle());
                }
            }
        });
    }

    /**
     * Shows the progress bar, then sets up the grid for the stored category. If there are no
     * arguments or fromValue returns null, no setup runs, no load starts and nothing here hides
     * the bar.
     */
    @Override
    protected void initData(View view) {
        if (pbLoadingHome != null) pbLoadingHome.setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            category = HomeCategory.fromValue(getArguments().getInt("1"));
            if (category != null) {
                switch (category) {
                    case KEY_HOME_NEW:
                        setupNewGrid();
                        break;
                    case KEY_HOME_HOT:
                        setupHotGrid();
                        break;
                    case KEY_HOME_POPULAR:
                        setupPopularGrid();
                        break;
                    case KEY_HOME_ALBUM:
                        setupAlbumGrid();
                        break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without a category no grid was set up, so there is nothing to reload.
        if (category == null) {
            if (mRefresh != null) mRefresh.setRefreshing(false);
            return;
        }
        switch (category) {
            case KEY_HOME_HOT:
                hotPage = 1;
                hotScrollListener.resetState();
                loadHot(false);
                break;
            case KEY_HOME_NEW:
                newPage = 1;
                newScrollListener.resetState();
                loadNew(false);
                break;
            case KEY_HOME_ALBUM:
                albumPage = 1;
                albumScrollListener.resetState();
                loadAlbums(false);
                break;
            case KEY_HOME_POPULAR:
                popularPage = 1;
                popularScrollListener.resetState();
                loadPopular(false);
                break;
        }
    }
}
