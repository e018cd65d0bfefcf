/*
 * Base fragment that builds its view once and reuses it when the view is recreated. On the first
 * onCreateView it inflates through createContentView, creates the AppPreferences, then runs
 * initView and initData in that order. Later calls return the cached contentView. Subclasses read
 * the contentView, preferences and context fields.
 */
package cn.privabex.trwuliu.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.grandcentrix.tray.AppPreferences;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public View contentView;
    public AppPreferences preferences;
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity taken here, so it stays null until onCreate runs.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (contentView != null) {
            //防止reparent
            ViewGroup parent = (ViewGroup) contentView.getParent();
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned for the new one.
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = createContentView(inflater, container);
            preferences = new AppPreferences(getActivity());
            initView();
            initData();
        }
        return contentView;
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView();

    public abstract void initData();

}
