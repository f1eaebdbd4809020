/*
 * Lists SoundModel items as rows with a selection radio button and a play/pause preview icon.
 * Choosing a row clears the other models' selected flag, saves the row index as a string under
 * SETTING_SOUND_SAVED and closes the dialog at once. Each row's holder owns a MediaPlayer for
 * previewing, and lastPlayingHolder points at the holder that last started one, so that
 * stopLastPlayingSound can halt it before another preview starts or when called from outside the
 * adapter.
 */
package org.norrano.tech.newbildqibla.adapters;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.List;

import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.fragments.SoundSelectionDialogFragment;
import org.norrano.tech.newbildqibla.models.SoundModel;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class SoundSelectionBaseAdapter extends BaseAdapter {
    List<SoundModel> soundModelList;
    LayoutInflater layoutInflater;
    FragmentActivity activity;
    SoundSelectionDialogFragment dialogFragment;
    /**
     * Set only when a preview starts, and not cleared when that preview stops or completes.
     */
    SoundViewHolder lastPlayingHolder;

    public SoundSelectionBaseAdapter(FragmentActivity activity,
                                     SoundSelectionDialogFragment dialogFragment,
                                     List<SoundModel> soundModelList) {
        this.activity = activity;
        this.soundModelList = soundModelList;
        this.layoutInflater = LayoutInflater.from(activity);
        this.dialogFragment = dialogFragment;
    }

    @Override
    public int getCount() {
        return soundModelList.size();
    }

    @Override
    public Object getItem(int index) {
        return soundModelList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        final SoundModel soundModel = (SoundModel) getItem(index);
        final SoundViewHolder holder;

        if (view == null) {
            holder = new SoundViewHolder();
            view = layoutInflater.inflate(R.layout.adapter_sound_selection_item, viewGroup, false);
            holder.linContainer = view.findViewById(R.id.linContainer);
            holder.ivPlayPause = view.findViewById(R.id.ivPlayPause);
            holder.rbSound = view.findViewById(R.id.rbSound);
            holder.tvSoundName = view.findViewById(R.id.tvSoundName);

            // A player is built only when the row is first inflated, for the item bound at that
            // moment. A recycled row keeps this player after it shows another item, which is why
            // the play path builds a new one from the current item's URI. prepare() is the
            // synchronous form, so the player is ready on return, and items without a URI leave
            // mediaPlayer null.
            try {
                if (soundModel.getSoundUri() != null) {
                    holder.mediaPlayer = new MediaPlayer();
                    holder.mediaPlayer.setDataSource(activity, soundModel.getSoundUri());
                    holder.mediaPlayer.prepare();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            view.setTag(holder);
        } else {
            holder = (SoundViewHolder) view.getTag();
        }


        holder.rbSound.setChecked(soundModel.isSelected());
        holder.tvSoundName.setText(soundModel.getSoundName());

        // A click has already checked the RadioButton, and clicking cannot uncheck one, so this
        // marks the item selected before the others are cleared and the dialog closes.
        holder.rbSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundModel.setSelected(holder.rbSound.isChecked());
                clearOtherRadioButtons(index);
            }
        });

        holder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles the preview. A playing row is stopped. Otherwise any other row's
                // preview is stopped first, so only one sound plays at a time.
                // A row whose item has no URI has no player and nothing to play.
                if (holder.mediaPlayer != null && holder.mediaPlayer.isPlaying()) {
                    holder.ivPlayPause.setImageResource(R.drawable.ic_play_button);
                    holder.mediaPlayer.stop();
                } else if (soundModel.getSoundUri() != null) {
                    // lastPlayingHolder can be this same row after its preview ended; its old
                    // player is then stopped here and released below.
                    stopLastPlayingSound();
                    try {
                        if (soundModel.getSoundUri() != null) {
                            // A stopped MediaPlayer must be prepared again before it can start.
                            // Building a fresh player and preparing it lets a row play again after
                            // stop. The row's previous player is released first.
                            if (holder.mediaPlayer != null) {
                                holder.mediaPlayer.release();
                            }
                            holder.mediaPlayer = new MediaPlayer();
                            holder.mediaPlayer.setDataSource(activity, soundModel.getSoundUri());
                            holder.mediaPlayer.prepare();
                            // The listener belongs to the new player, so it resets only this row's
                            // icon when its sound ends.
                            holder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    holder.ivPlayPause.setImageResource(R.drawable.ic_play_button);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a load error the method returns before start, so the icon and
                        // lastPlayingHolder keep their previous state.
                        return;
                    }
                    holder.mediaPlayer.seekTo(0);
                    holder.mediaPlayer.start();
                    holder.ivPlayPause.setImageResource(R.drawable.ic_pause_button);
                    lastPlayingHolder = holder;
                }
            }
        });

        return view;
    }

    /**
     * Resets the icon and stops the player of the last row that started a preview; does nothing if
     * no preview has started yet.
     */
    public void stopLastPlayingSound() {
        if (lastPlayingHolder != null) {
            lastPlayingHolder.ivPlayPause.setImageResource(R.drawable.ic_play_button);
            lastPlayingHolder.mediaPlayer.stop();
        }
    }

    /**
     * Deselects every model but index, then saves the index as text, for example "2" for the third
     * row, rebinds the list and closes the dialog without delay.
     */
    private void clearOtherRadioButtons(int index) {
        for (int counter = 0 ; counter < this.soundModelList.size(); counter++) {
            if (counter != index) {
                SoundModel soundModel = this.soundModelList.get(counter);
                soundModel.setSelected(false);
                this.soundModelList.set(counter, soundModel);
            }
        }

        AppSharedPreference.setStringSharedPrefrence(PrefsConstant.SETTING_SOUND_SAVED, String.valueOf(index));

        this.notifyDataSetChanged();
        this.dialogFragment.dismiss();
    }

    static class SoundViewHolder {
        LinearLayout linContainer;
        ImageView ivPlayPause;
        RadioButton rbSound;
        TextView tvSoundName;
        /**
         * Null when the bound item had no URI at inflation; replaced with a new player each time a
         * preview starts.
         */
        MediaPlayer mediaPlayer;
    }
}
