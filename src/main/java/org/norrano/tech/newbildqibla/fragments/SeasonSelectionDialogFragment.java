/*
 * Dialog listing two seasons with the saved one checked, plus a switch for server sync.
 * getSeasonList builds the list once and reuses it, and later calls only move the check to the
 * index stored under SETTING_SEASON. Turning the switch on asks App to set up remote config with a
 * listener that re-marks the list on a yes answer; onCreate and onDestroyView call the same setup
 * with no listener. When the view is destroyed, a widget update broadcast is sent to this app.
 */
package org.norrano.tech.newbildqibla.fragments;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.adapters.SeasonSelectionBaseAdapter;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.listener.ConfirmationListener;
import org.norrano.tech.newbildqibla.models.SeasonModel;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class SeasonSelectionDialogFragment extends BaseDialogFragment {

    private List<SeasonModel> seasonModelList;
    SeasonSelectionBaseAdapter seasonSelectionBaseAdapter;
    ListView lvSeason;
    SwitchCompat switchServerSync;

    public static SeasonSelectionDialogFragment newInstance() {

        Bundle args = new Bundle();
        SeasonSelectionDialogFragment fragment = new SeasonSelectionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SeasonSelectionDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_season_selection_dialog, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs remote config setup with no listener as the dialog opens, so nothing in this dialog
        // reacts to its result.
        App.getInstance().setupRemoteConfig(null);
    }

    private void findViews(View view) {
        lvSeason = view.findViewById(R.id.lvSeason);
        switchServerSync = view.findViewById(R.id.switchServerSync);
        switchServerSync.setChecked(AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SERVER_SYNC));
        switchServerSync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The sync flag is saved before remote config is asked, so it is already on by the
                // time the listener runs.
                AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_SERVER_SYNC,b);
                if(b){
                    App.getInstance().setupRemoteConfig(new ConfirmationListener() {
                        @Override
                        public void onYesClick(Object object) {
                            // getSeasonList returns the same list the adapter already holds, so
                            // notifyDataSetChanged is enough; a new list would leave the adapter
                            // showing the old one.
                            seasonModelList = getSeasonList();
                            seasonSelectionBaseAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNoClick(Object object) {

                        }
                    });
                }
            }
        });
        // setAdapter must run after lvSeason is found. It creates seasonSelectionBaseAdapter,
        // which the remote config listener calls notifyDataSetChanged on.
        setAdapter();
    }

    private void setAdapter() {
        // The adapter is built only while the fragment is attached to an activity that is not
        // finishing, since the adapter takes that activity.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            seasonModelList = getSeasonList();
            seasonSelectionBaseAdapter = new SeasonSelectionBaseAdapter(getActivity(), this, seasonModelList);
            lvSeason.setAdapter(seasonSelectionBaseAdapter);
        }
    }

    private List<SeasonModel> getSeasonList() {

        // The list is created and filled once, with winterSeason at index 0 and summerSeason at
        // index 1. Later calls keep the same objects and only clear every check.
        if (seasonModelList == null) {
            seasonModelList = new ArrayList<>();
        }
        if (seasonModelList.size() == 0) {
            SeasonModel winterSeason = new SeasonModel("شتوي");
            seasonModelList.add(winterSeason);
            SeasonModel summerSeason = new SeasonModel("صيفي");
            seasonModelList.add(summerSeason);
        }else{
            for (int i = 0; i < seasonModelList.size(); i++) {
            seasonModelList.get(i).setChecked(false);
            }
        }

        // The saved index picks the checked row: 0 marks winterSeason and 1 marks summerSeason.
        // Any other stored value makes get throw IndexOutOfBoundsException.
        int position = AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_SEASON);
        seasonModelList.get(position).setChecked(true);

        return seasonModelList;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Repeats the listener-free remote config setup as the dialog's view goes away.
        App.getInstance().setupRemoteConfig(null);
        // Broadcasts the standard widget update action to this app once the dialog's view is gone,
        // so its widgets pick up the season and sync choices. A manifest receiver gets no
        // broadcast without a package from Android 8.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(App.getInstance().getPackageName());
        if (getActivity() != null)
            getActivity().sendBroadcast(intent);

    }
}
