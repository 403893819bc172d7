/*
 * Template base for fragments: subclasses supply a layout id and hook methods, and each lifecycle
 * override calls the matching hook. onCreateView inflates the layout, binds annotated view fields
 * with ButterKnife and calls initUi; the framework then calls onViewCreated, which calls loadData,
 * so views and listeners exist before data is requested. onDestroyView runs the subclass cleanup
 * before unbinding, so cleanup can still reach bound fields. The resume, pause, save and restore
 * hooks each run before the superclass call.
 */
package anime.wallpapers.besthd.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder mUnBinder = null;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 returns no view, so nothing is bound and initUi is not called.
        if (getLayoutId() != 0) {
            View mView = inflater.inflate(getLayoutId(), container, false);
            this.mUnBinder = ButterKnife.bind(this, mView);
            initUi(mView);
            return mView;
        } else {
            return null;
        }

    }

    protected abstract void initUi(View mView);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // loadData runs only when the root view is enabled.
        if (view.isEnabled()) {
            loadData(view);
        }
    }

    protected abstract void loadData(View view);

    @Override
    public void onDestroyView() {
        // Cleanup goes first because unbinding sets the subclass's bound view fields to null.
        destroyViewFragment();
        if (this.mUnBinder != null) {
            this.mUnBinder.unbind();
            // Cleared so a second call does not unbind again; the binding throws when unbind is
            // called twice.
            this.mUnBinder = null;
        }
        super.onDestroyView();
    }

    protected abstract void destroyViewFragment();

    @Override
    public void onResume() {
        resumeFragment();
        super.onResume();
    }

    protected abstract void resumeFragment();

    @Override
    public void onPause() {
        pauseFragment();
        super.onPause();

    }

    protected abstract void pauseFragment();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        onSaveInstanceStateFragment(outState);
        super.onSaveInstanceState(outState);
    }

    protected abstract void onSaveInstanceStateFragment(Bundle outState);

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        onViewStateRestoredFragment(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    protected abstract void onViewStateRestoredFragment(Bundle savedInstanceState);

}
