/*
 * An Android settings screen in which six radio groups each pick one of three modes for a card.
 * Choosing a button recolors that group's card, swaps its icon, and stores the button's child
 * index under the group's own key. The index goes both to the private "MY_SHARED_PREF" file and
 * through AppSharedPreference. onCreate wires every group's listener and looks up every card and
 * icon before LoadPreferences runs. It must keep that order, because LoadPreferences checks the
 * saved buttons, and that fires the listeners, which restore the visuals and write the values
 * back.
 */
package org.norrano.tech.newbildqibla;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class settingSound extends AppCompatActivity {
	/**
	 * Each card and icon belongs to one group: 1 to card1/imgf, 11 to card11/imgshorog, 2 to
	 * card2/imgd, 3 to card3/imga, 4 to card4/imgm, 5 to card5/imgsh.
	 */
	CardView card1, card2, card3, card4, card5, card11;
	ImageView imgf, imgd,imga, imgm, imgsh,imgshorog;
	TextView textCheckedID, textCheckedIndex;
	RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4, radioGroup5, radioGroup11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_sound);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar() only returns a bar here because setSupportActionBar was called on
		// the line before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Each listener is attached before LoadPreferences sets a checked button, so the restored
		// selection also runs the listener's recolor and save code.
		radioGroup1 = findViewById(R.id.radioGroup1);
		radioGroup1.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);

		radioGroup11 = findViewById(R.id.radioGroup11);
		radioGroup11.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener11);

		radioGroup2 = findViewById(R.id.radioGroup2);
		radioGroup2.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener2);

		radioGroup3 = findViewById(R.id.radioGroup3);
		radioGroup3.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener3);

		radioGroup4 = findViewById(R.id.radioGroup4);
		radioGroup4.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener4);

		radioGroup5 = findViewById(R.id.radioGroup5);
		radioGroup5.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener5);

		// The cards and icons must be assigned before LoadPreferences, since the listeners it
		// triggers write to these fields.
		card1 = findViewById(R.id.card_view1);
		card11 = findViewById(R.id.card_view11);
		card2 = findViewById(R.id.card_view2);
		card3 = findViewById(R.id.card_view3);
		card4 = findViewById(R.id.card_view4);
		card5 = findViewById(R.id.card_view5);

		imgf = findViewById(R.id.imgf);
		imgd = findViewById(R.id.imgd);
		imga = findViewById(R.id.imga);
		imgm = findViewById(R.id.imgm);
		imgsh = findViewById(R.id.imgsh);
		imgshorog = findViewById(R.id.imgshorog);

		// Restoring the selections here makes each group call its listener, so every card gets its
		// color and icon without separate drawing code.
		LoadPreferences();

	}

	/**
	 * Listener for radioGroup1. The five listeners below follow the same pattern, each with its
	 * own card, icon and preference key.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The listener works from the button's position among the group's children rather than
			// from checkedId, so the stored value is a layout index that LoadPreferences can pass
			// to getChildAt.
			RadioButton checkedRadioButton = radioGroup1.findViewById(checkedId);
			int checkedIndex = radioGroup1.indexOfChild(checkedRadioButton);


			// Index 0 gives a grey card with the vibration icon, 1 gives orange with volume off,
			// and 2 gives green with volume up. Any other index matches no case, so the card stays
			// unchanged, but the index is still saved below.
			switch (checkedIndex){
				case 0: // first button
					card1.setCardBackgroundColor(Color.parseColor("#bdbdbd"));
					imgf.setImageResource(R.drawable.ic_vibration_black_24dp);
					break;
				case 1: // second button
					card1.setCardBackgroundColor(Color.parseColor("#FF7043"));
					imgf.setImageResource(R.drawable.ic_volume_off_black_24dp);
					break;
				case 2: // third button
					card1.setCardBackgroundColor(Color.parseColor("#81C784"));
					imgf.setImageResource(R.drawable.ic_volume_up_black_24dp);
					break;
			}

			// The same index is written twice: once to this activity's own preference file, which
			// LoadPreferences reads, and once through AppSharedPreference under the same key.
			SavePreferences(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX, checkedIndex);
			AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX, checkedIndex);

		}
	};
	/**
	 * Same as the first listener, but for radioGroup11, updating card11 and imgshorog under
	 * KEY_SAVED_RADIO_BUTTON_INDEX11.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener11 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = radioGroup11.findViewById(checkedId);
			int checkedIndex = radioGroup11.indexOfChild(checkedRadioButton);


			switch (checkedIndex){
				case 0: // first button
					card11.setCardBackgroundColor(Color.parseColor("#bdbdbd"));
					imgshorog.setImageResource(R.drawable.ic_vibration_black_24dp);
					break;
				case 1: // second button
					card11.setCardBackgroundColor(Color.parseColor("#FF7043"));
					imgshorog.setImageResource(R.drawable.ic_volume_off_black_24dp);
					break;
				case 2: // third button
					card11.setCardBackgroundColor(Color.parseColor("#81C784"));
					imgshorog.setImageResource(R.drawable.ic_volume_up_black_24dp);
					break;
			}

			SavePreferences(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX11, checkedIndex);
			AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX11, checkedIndex);

		}
	};

	/**
	 * Handles radioGroup2, updating card2 and imgd under KEY_SAVED_RADIO_BUTTON_INDEX2.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener2 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = radioGroup2.findViewById(checkedId);
			int checkedIndex = radioGroup2.indexOfChild(checkedRadioButton);


			switch (checkedIndex){
				case 0: // first button
					card2.setCardBackgroundColor(Color.parseColor("#bdbdbd"));
					imgd.setImageResource(R.drawable.ic_vibration_black_24dp);
					break;
				case 1: // second button
					card2.setCardBackgroundColor(Color.parseColor("#FF7043"));
					imgd.setImageResource(R.drawable.ic_volume_off_black_24dp);
					break;
				case 2: // third button
					card2.setCardBackgroundColor(Color.parseColor("#81C784"));
					imgd.setImageResource(R.drawable.ic_volume_up_black_24dp);
					break;
			}

			SavePreferences(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX2, checkedIndex);
			AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX2, checkedIndex);

		}
	};

	/**
	 * Handles radioGroup3, updating card3 and imga under KEY_SAVED_RADIO_BUTTON_INDEX3.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener3 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = radioGroup3.findViewById(checkedId);
			int checkedIndex = radioGroup3.indexOfChild(checkedRadioButton);


			switch (checkedIndex){
				case 0: // first button
					card3.setCardBackgroundColor(Color.parseColor("#bdbdbd"));
					imga.setImageResource(R.drawable.ic_vibration_black_24dp);
					break;
				case 1: // second button
					card3.setCardBackgroundColor(Color.parseColor("#FF7043"));
					imga.setImageResource(R.drawable.ic_volume_off_black_24dp);
					break;
				case 2: // third button
					card3.setCardBackgroundColor(Color.parseColor("#81C784"));
					imga.setImageResource(R.drawable.ic_volume_up_black_24dp);
					break;
			}

			SavePreferences(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX3, checkedIndex);
			AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX3, checkedIndex);

		}
	};

	/**
	 * Handles radioGroup4, updating card4 and imgm under KEY_SAVED_RADIO_BUTTON_INDEX4.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener4 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = radioGroup4.findViewById(checkedId);
			int checkedIndex = radioGroup4.indexOfChild(checkedRadioButton);

			switch (checkedIndex){
				case 0: // first button
					card4.setCardBackgroundColor(Color.parseColor("#bdbdbd"));
					imgm.setImageResource(R.drawable.ic_vibration_black_24dp);
					break;
				case 1: // second button
					card4.setCardBackgroundColor(Color.parseColor("#FF7043"));
					imgm.setImageResource(R.drawable.ic_volume_off_black_24dp);
					break;
				case 2: // third button
					card4.setCardBackgroundColor(Color.parseColor("#81C784"));
					imgm.setImageResource(R.drawable.ic_volume_up_black_24dp);
					break;
			}

			SavePreferences(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX4, checkedIndex);
			AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX4, checkedIndex);

		}
	};

	/**
	 * Handles radioGroup5, updating card5 and imgsh under KEY_SAVED_RADIO_BUTTON_INDEX5.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener5 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = radioGroup5.findViewById(checkedId);
			int checkedIndex = radioGroup5.indexOfChild(checkedRadioButton);

			switch (checkedIndex){
				case 0: // first button
					card5.setCardBackgroundColor(Color.parseColor("#bdbdbd"));
					imgsh.setImageResource(R.drawable.ic_vibration_black_24dp);
					break;
				case 1: // second button
					card5.setCardBackgroundColor(Color.parseColor("#FF7043"));
					imgsh.setImageResource(R.drawable.ic_volume_off_black_24dp);
					break;
				case 2: // third button
					card5.setCardBackgroundColor(Color.parseColor("#81C784"));
					imgsh.setImageResource(R.drawable.ic_volume_up_black_24dp);
					break;
			}

			SavePreferences(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX5, checkedIndex);
			AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX5, checkedIndex);

		}
	};
	/**
	 * Writes one int into the private "MY_SHARED_PREF" file, which is the same file
	 * LoadPreferences reads from.
	 */
	private void SavePreferences(String key, int value) {
		SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		// commit() writes synchronously on the calling thread before returning, so the value is
		// stored by the time the listener finishes. Its boolean result is not checked.
		editor.commit();
	}

	/**
	 * Reads each group's saved index and checks the child at that position. The stored index must
	 * lie between 0 and the group's child count minus one, because getChildAt returns null outside
	 * that range.
	 */
	private void LoadPreferences(){
		SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		// If no value has been saved yet, the default is 2, the third child. For example, on a
		// first launch radioGroup1 checks child 2, and its listener turns card1 green with the
		// volume-up icon and saves 2.
		int savedRadioIndex = sharedPreferences.getInt(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX, 2);
		RadioButton savedCheckedRadioButton = (RadioButton) radioGroup1.getChildAt(savedRadioIndex);
		// Checking the button makes the RadioGroup notify its listener when the selection changes,
		// so the card visuals are applied and the index is saved again.
		savedCheckedRadioButton.setChecked(true);
		int savedRadioIndex11 = sharedPreferences.getInt(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX11, 2);
		RadioButton savedCheckedRadioButton11 = (RadioButton) radioGroup11.getChildAt(savedRadioIndex11);
		savedCheckedRadioButton11.setChecked(true);
		int savedRadioIndex2 = sharedPreferences.getInt(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX2, 2);
		RadioButton savedCheckedRadioButton2 = (RadioButton) radioGroup2.getChildAt(savedRadioIndex2);
		savedCheckedRadioButton2.setChecked(true);
		int savedRadioIndex3 = sharedPreferences.getInt(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX3, 2);
		RadioButton savedCheckedRadioButton3 = (RadioButton) radioGroup3.getChildAt(savedRadioIndex3);
		savedCheckedRadioButton3.setChecked(true);
		int savedRadioIndex4 = sharedPreferences.getInt(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX4, 2);
		RadioButton savedCheckedRadioButton4 = (RadioButton) radioGroup4.getChildAt(savedRadioIndex4);
		savedCheckedRadioButton4.setChecked(true);
		int savedRadioIndex5 = sharedPreferences.getInt(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX5, 2);
		RadioButton savedCheckedRadioButton5 = (RadioButton) radioGroup5.getChildAt(savedRadioIndex5);
		savedCheckedRadioButton5.setChecked(true);

	}
}
