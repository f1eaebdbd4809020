/*
 * Shows the selectable prayer sounds in a dialog list and records the user's pick. onCreate fills
 * soundModelList with eight entries and marks the stored choice, and the fragment lifecycle runs
 * it before onCreateView builds the adapter from that list. A click stores the row position, which
 * PrayerNotificationReceiver reads back as a sound index from 0 to 7 in the same order.
 * onDestroyView asks the adapter to stop its last playing sound.
 */
package org.norrano.tech.newbildqibla.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.adapters.SoundSelectionBaseAdapter;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.models.SoundModel;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class SoundSelectionDialogFragment extends BaseDialogFragment {

    ListView lvSounds;
    List<SoundModel> soundModelList;
    SoundSelectionBaseAdapter soundSelectionBaseAdapter;

    /**
     * Factory that attaches an empty argument Bundle, since the dialog takes no parameters.
     */
    public static SoundSelectionDialogFragment newInstance() {
        Bundle args = new Bundle();

        SoundSelectionDialogFragment fragment = new SoundSelectionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_sound_selection, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        lvSounds = view.findViewById(R.id.lvSounds);
        setAdapter();
    }

    /**
     * Runs only while the fragment is attached and its activity is not finishing, because both the
     * adapter and the click listener need that activity.
     */
    private void setAdapter() {
        if (isAdded()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                soundSelectionBaseAdapter = new SoundSelectionBaseAdapter(getActivity(), this, soundModelList);
                lvSounds.setAdapter(soundSelectionBaseAdapter);
                lvSounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the clicked position, for example 4 for the fifth row (aqsa),
                        // under key "soundsave" in the private preferences file of the same name.
                        // The selection mark drawn in setStaticData is read from
                        // AppSharedPreference instead.
                        SharedPreferences prefs = getActivity().getSharedPreferences("soundsave", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("soundsave", position);
                        // commit writes synchronously, so the value is saved before the listener
                        // returns.
                        editor.commit();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundModelList = new ArrayList<>();
        setStaticData();
    }

    /**
     * Entry order fixes each sound's index: positions 0 to 7 point at s1, adzanmeka, qtami, tefel,
     * aqsa, beeb, afasisba and abedhndi. PrayerNotificationReceiver maps soundFile 0 to 7 in the
     * same order.
     */
    private void setStaticData() {
        String soundSavedValue = AppSharedPreference.getStringSharedPrefrence(PrefsConstant.SETTING_SOUND_SAVED);
        soundModelList.add(new SoundModel(getString(R.string.one_takbeer), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/s1"));
        soundModelList.add(new SoundModel(getString(R.string.ears_of_mulla), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/adzanmeka"));
        soundModelList.add(new SoundModel(getString(R.string.peripatetic_tinctures), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/qtami"));
        soundModelList.add(new SoundModel(getString(R.string.baby_zooms), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/tefel"));
        soundModelList.add(new SoundModel(getString(R.string.aqsa_tabkeer), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/aqsa"));
        soundModelList.add(new SoundModel(getString(R.string.beep_sound), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/beeb"));
        soundModelList.add(new SoundModel(getString(R.string.meshari_al_afsi), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/afasisba"));
        soundModelList.add(new SoundModel(getString(R.string.abdul_rahman_al_hindi), "android.resource://" + App.getInstance().getOpPackageName() + "/raw/abedhndi"));

        // An empty saved value leaves every row unselected. A non-numeric value or an index
        // outside 0 to 7 throws, the catch swallows it, and the result is the same.
        if (!soundSavedValue.isEmpty()) {
            try {
                int soundPos = Integer.parseInt(soundSavedValue);
                SoundModel soundModel = soundModelList.get(soundPos);
                soundModel.setSelected(true);
                soundModelList.set(soundPos, soundModel);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (soundSelectionBaseAdapter != null) {
            soundSelectionBaseAdapter.stopLastPlayingSound();
        }
    }
}
