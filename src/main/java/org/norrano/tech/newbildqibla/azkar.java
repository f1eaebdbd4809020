/*
 * Plays one bundled audio track on a screen with a play/pause toggle and a rewind button. The
 * playback position is kept in the "mediaplayer" preferences under "length", so playback resumes
 * where it stopped. The toggle and onPause write that position, the play branch reads it back
 * before starting, and onDestroy releases the player.
 */
package org.norrano.tech.newbildqibla;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class azkar  extends AppCompatActivity {
    int length ;
    MediaPlayer mPlayer;
    FloatingActionButton fab,fab2;
    TextView aztvBSM ;
    SharedPreferences SharedPreferenceMedidaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azkar);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("الاذكار");
        // Created once per activity instance and shared by both buttons and the lifecycle
        // callbacks until onDestroy releases it.
        mPlayer = MediaPlayer.create(this, R.raw.mathorat);
        SharedPreferences preference = this.getSharedPreferences("YOUR_PREF_NAME",MODE_PRIVATE);
        length = preference.getInt("SNOW_DENSITY", 0);

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When playing, pause and save the current position. Otherwise read the saved
                // position, which defaults to 0 on first use, seek there and start.
                if(mPlayer.isPlaying()) {

                    mPlayer.pause();

                    length = mPlayer.getCurrentPosition();


                    SharedPreferenceMedidaPlayer = getSharedPreferences("mediaplayer", MODE_PRIVATE);

                    SharedPreferences.Editor lengeditor = SharedPreferenceMedidaPlayer.edit();
                    lengeditor.putInt("length", length);
                    lengeditor.commit();
                }
                else{

                    SharedPreferenceMedidaPlayer = getSharedPreferences("mediaplayer", MODE_PRIVATE);

                    length = SharedPreferenceMedidaPlayer.getInt("length",0);


                    mPlayer.seekTo(length);
                    mPlayer.start();}
            }
        });


        findViewById(R.id.fab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks to the start and stores it, so a play after rewinding while paused starts
                // from the beginning. It does not start playback.
                mPlayer.seekTo(0);
                getSharedPreferences("mediaplayer", MODE_PRIVATE).edit().putInt("length", 0).commit();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }



    /**
     * Saves the position whenever the screen leaves the foreground, so returning later resumes
     * from that point. It pauses even if nothing was playing, which only re-saves the current
     * position.
     */
    @Override
    protected void onPause() {


        super.onPause();
        mPlayer.pause();
        length = mPlayer.getCurrentPosition();
        SharedPreferenceMedidaPlayer = getSharedPreferences("mediaplayer", MODE_PRIVATE);

        SharedPreferences.Editor lengeditor = SharedPreferenceMedidaPlayer.edit();
        lengeditor.putInt("length", length);
        lengeditor.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release this player can no longer be used; a new activity instance creates its
        // own.
        mPlayer.release();
    }
}
