/*
 * Shows each SeasonModel as one radio-button row and turns a tap into a single choice. A tap
 * clears every other model's flag, sets the tapped one, saves its list index as an integer under
 * SETTING_SEASON and, after a short delay, closes the owning dialog. The checked state lives in
 * the models, so every rebind redraws the rows from them rather than from the widgets.
 */
package org.norrano.tech.newbildqibla.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.fragments.SeasonSelectionDialogFragment;
import org.norrano.tech.newbildqibla.models.SeasonModel;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class SeasonSelectionBaseAdapter extends BaseAdapter {
    List<SeasonModel> seasonModelList;
    LayoutInflater layoutInflater;
    FragmentActivity activity;
    SeasonSelectionDialogFragment dialogFragment;

    public SeasonSelectionBaseAdapter(FragmentActivity activity,
                                      SeasonSelectionDialogFragment dialogFragment,
                                      List<SeasonModel> seasonModelList) {
        this.activity = activity;
        this.seasonModelList = seasonModelList;
        this.layoutInflater = LayoutInflater.from(activity);
        this.dialogFragment = dialogFragment;
    }

    @Override
    public int getCount() {
        return seasonModelList.size();
    }

    @Override
    public Object getItem(int index) {
        return seasonModelList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        final SeasonModel seasonModel = (SeasonModel) getItem(index);
        SeasonViewHolder holder;

        // Recycled rows keep their holder in the view tag, so the RadioButton is looked up only
        // when a row is first inflated.
        if (view == null) {
            holder = new SeasonViewHolder();
            view = layoutInflater.inflate(R.layout.adapter_weather_selection_item, viewGroup, false);
            holder.rbWeather = view.findViewById(R.id.rbWeather);
            view.setTag(holder);
        } else {
            holder = (SeasonViewHolder) view.getTag();
        }

        holder.rbWeather.setChecked(seasonModel.isChecked());
        holder.rbWeather.setText("" +  seasonModel.getName());

        // The listener is set again on every bind because a recycled row may now show another
        // index; it captures this call's index and model. Tapping the third row, for example,
        // stores 2.
        holder.rbWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearOtherRadioButtons(index);
                seasonModel.setChecked(true);
                seasonModelList.set(index, seasonModel);
                AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_SEASON, index);
            }
        });

        return view;
    }

    /**
     * Unchecks all models except checkedIndex and asks the list to rebind. The tapped model is set
     * checked only after this returns, but the rebind runs later on the main thread, so the
     * redrawn row still shows it checked.
     */
    private void clearOtherRadioButtons(int checkedIndex) {
        for (int counter = 0 ; counter < this.seasonModelList.size(); counter++) {
            if (checkedIndex != counter) {
                SeasonModel seasonModel = this.seasonModelList.get(counter);
                seasonModel.setChecked(false);
                this.seasonModelList.set(counter, seasonModel);
            }
        }

        this.notifyDataSetChanged();

        // to wait for other radio buttons to reset and show changes
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may have been closed during the 200 ms wait; dismissing only while it
                // is added avoids acting on a fragment that has left its activity.
                if (dialogFragment.isAdded()) {
                    dialogFragment.dismiss();
                }
            }
        }, 200);

    }

    static class SeasonViewHolder {
        RadioButton rbWeather;
    }
}
