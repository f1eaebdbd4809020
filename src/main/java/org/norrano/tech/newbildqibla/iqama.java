/*
 * Offers five seek bars, one per prayer name, each holding an integer iqama value stored in the
 * "rami_prefs" preferences. On creation it reads each stored value, falling back to a per-prayer
 * default, shows it as text and places its bar there. Each bar's listener writes the new value and
 * updates its text only when the user releases the bar, so a drag saves one value rather than one
 * per step.
 */
package org.norrano.tech.newbildqibla;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class iqama extends AppCompatActivity {


    /**
     * One bar per prayer key; each listener below pairs a bar with the tvValueiqama text view of
     * the same prayer.
     */
    private SeekBar seekbar1, seekbar3, seekbar4,seekbar5,seekbar6;
    TextView tvValueiqama_fajer, tvValueiqama_dohor,tvValueiqama_asr,tvValueiqama_magreb,tvValueiqama_asha;
    TextView iqamaeqplain,fajer_name,dohor_name,aser_name,magreb_name,asha_name,main;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iqama);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The listeners below use this same file name and these keys. Renaming a key in one place
        // but not the other would make the screen read and write different values.
        final SharedPreferences Spref = getSharedPreferences("rami_prefs", MODE_PRIVATE);
        int fajer_value, dohor_value, asr_value, magreb_value,asha_value;
        // Defaults apply only until the user first releases that bar. For example, a fresh install
        // shows 25 for fajer and 7 for magreb.
        fajer_value = Spref.getInt("fajer_iqama", 25);
        dohor_value = Spref.getInt("dohor_iqama", 15);
        asr_value = Spref.getInt("asr_iqama", 15);
        magreb_value = Spref.getInt("magreb_iqama", 7);
        asha_value = Spref.getInt("asha_iqama", 10);


        tvValueiqama_fajer = findViewById(R.id.tvValueiqama_fajer);
        tvValueiqama_dohor = findViewById(R.id.tvValueiqama_dohor);
        tvValueiqama_asr= findViewById(R.id.tvValueiqama_asr);
        tvValueiqama_magreb= findViewById(R.id.tvValueiqama_magreb);
        tvValueiqama_asha= findViewById(R.id.tvValueiqama_asha);
        // Text is set from the stored value, not from the bar. A stored value above the bar's
        // maximum therefore shows as stored, while the bar itself is clamped.
        tvValueiqama_fajer.setText("" + fajer_value);
        tvValueiqama_dohor.setText("" + dohor_value);
        tvValueiqama_asr.setText("" + asr_value);
        tvValueiqama_magreb.setText("" + magreb_value);
        tvValueiqama_asha.setText("" + asha_value);


         main = findViewById(R.id.main);
         iqamaeqplain = findViewById(R.id.iqamaeqplain);
         fajer_name = findViewById(R.id.fajer_name);
         dohor_name= findViewById(R.id.dohor_name);
         aser_name= findViewById(R.id.aser_name);
         magreb_name= findViewById(R.id.magreb_name);
         asha_name= findViewById(R.id.asha_name);

        seekbar1 = findViewById(R.id.seekBar1);
        seekbar3 = findViewById(R.id.seekBar3);
        seekbar4 = findViewById(R.id.seekBar4);
        seekbar5 = findViewById(R.id.seekBar5);
        seekbar6 = findViewById(R.id.seekBar6);



        // Each range runs from 0 to its max: 40 for fajer, 25 for dohor, 20 for asr, 15 for magreb
        // and 25 for asha. setProgress clamps into that range, so a stored 50 leaves this bar at
        // 40.
        seekbar1.setMax(40);
        seekbar1.setProgress(fajer_value);

        seekbar3.setMax(25);
        seekbar3.setProgress(dohor_value);

        seekbar4.setMax(20);
        seekbar4.setProgress(asr_value);

        seekbar5.setMax(15);
        seekbar5.setProgress(magreb_value);

        seekbar6.setMax(25);
        seekbar6.setProgress(asha_value);


        // Listeners are attached after the initial setProgress calls, so loading the stored values
        // does not trigger a write back to preferences.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Tracks the latest progress during a drag. It is replaced by seekBar.getProgress() on
            // release, so the saved value never depends on it.
            int progressChangedValue = 0;


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release is the only point that persists: the text and the fajer_iqama key both
                // get the bar's final position.
                progressChangedValue = seekBar.getProgress();
                tvValueiqama_fajer.setText("" + progressChangedValue);
                SharedPreferences.Editor Spref1 = getSharedPreferences("rami_prefs", MODE_PRIVATE).edit();
                Spref1.putInt("fajer_iqama", progressChangedValue);
                // commit writes synchronously on the UI thread, so the value is on disk when this
                // callback returns.
                Spref1.commit();
            }
        });


        // Same pattern as the fajer bar, saving to dohor_iqama within 0 to 25.
        seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressChangedValue = seekBar.getProgress();
                tvValueiqama_dohor.setText("" + progressChangedValue);
                SharedPreferences.Editor Spref3 = getSharedPreferences("rami_prefs", MODE_PRIVATE).edit();
                Spref3.putInt("dohor_iqama", progressChangedValue);
                Spref3.commit();
            }
        });


        // Same pattern, saving to asr_iqama within 0 to 20.
        seekbar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressChangedValue = seekBar.getProgress();
                tvValueiqama_asr.setText("" + progressChangedValue);
                SharedPreferences.Editor Spref4 = getSharedPreferences("rami_prefs", MODE_PRIVATE).edit();
                Spref4.putInt("asr_iqama", progressChangedValue);
                Spref4.commit();
            }
        });


        // Same pattern, saving to magreb_iqama within 0 to 15.
        seekbar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressChangedValue = seekBar.getProgress();
                tvValueiqama_magreb.setText("" + progressChangedValue);
                SharedPreferences.Editor Spref5 = getSharedPreferences("rami_prefs", MODE_PRIVATE).edit();
                Spref5.putInt("magreb_iqama", progressChangedValue);
                Spref5.commit();
            }
        });

        // Same pattern, saving to asha_iqama within 0 to 25.
        seekbar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressChangedValue = seekBar.getProgress();
                tvValueiqama_asha.setText("" + progressChangedValue);
                SharedPreferences.Editor Spref6 = getSharedPreferences("rami_prefs", MODE_PRIVATE).edit();
                // Writes only this key; the other four stored values are left as they are.
                Spref6.putInt("asha_iqama", progressChangedValue);
                Spref6.commit();
            }
        });



    }

}
