/*
 * Hosts the station screens under two radio tabs and swaps them in oil_station_fragment_layout.
 * onCreate builds listFragment once. onCreateView shows it and registers onCheckedChanged on the
 * tab group. The nearby tab styles itself as selected and shows a freshly built
 * OilStationListFragment with no arguments. The plan tab styles itself as selected and shows the
 * retained listFragment again.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.privabex.trwuliu.driver.R;

public class OilStationsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private RadioButton nearbyTab;
    private RadioButton listTab;
    private Fragment listFragment;

    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        // Each switch is one transaction finished with commit(), so the swap takes effect
        // asynchronously rather than within this call.
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            ft.add(R.id.oil_station_fragment_layout, fragment);
        } else {
            ft.replace(R.id.oil_station_fragment_layout, fragment);
        }
        ft.commit();
    }

    private void initViews(View v) {
        FrameLayout layout = (FrameLayout) v.findViewById(R.id.oil_station_fragment_layout);
        // Shows listFragment before the tabs are looked up, so the container has content even
        // before any tab is tapped.
        switchFragment(listFragment);
        tabGroup = (RadioGroup) v.findViewById(R.id.oil_station_type_group);
        listTab = (RadioButton) v.findViewById(R.id.oil_plan_list);
        nearbyTab = (RadioButton) v.findViewById(R.id.oil_nearby_list);
        setListeners();
    }

    private void setListeners() {
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch marks its own tab checked, with white text and its background drawable. It
        // clears the other tab to text_color with no background, then swaps the content.
        switch (checkedId) {
            case R.id.oil_nearby_list:
                nearbyTab.setChecked(true);
                listTab.setChecked(false);
                nearbyTab.setTextColor(getResources().getColor(R.color.white));
                listTab.setTextColor(getResources().getColor(R.color.text_color));
                nearbyTab.setBackground(getResources().getDrawable(R.mipmap.choose_two));
                listTab.setBackground(null);
                // Built with the plain constructor, so it receives no arguments and
                // OilStationListFragment keeps type 0 and 0.0 coordinates. A new instance is
                // created on every switch to this tab.
                final OilStationListFragment fragment = new OilStationListFragment();
                switchFragment(fragment);
                break;
            case R.id.oil_plan_list:
                listTab.setChecked(true);
                nearbyTab.setChecked(false);
                listTab.setTextColor(getResources().getColor(R.color.white));
                nearbyTab.setTextColor(getResources().getColor(R.color.text_color));
                listTab.setBackground(getResources().getDrawable(R.mipmap.choose_one));
                nearbyTab.setBackground(null);
                switchFragment(listFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, so initViews always passes switchFragment a
        // non-null listFragment. The same instance is reused each time the plan tab is chosen.
        listFragment = new OilStationListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_oil_stations, container, false);
        initViews(v);
        return v;
    }
}
