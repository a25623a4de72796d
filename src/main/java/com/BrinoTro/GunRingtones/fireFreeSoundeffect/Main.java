/*
 * Launch activity that puts a Ringtonesfragment in its content view and holds, in the static mp,
 * the MediaPlayer that ListRingtonesAdapter replaces on each play.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.fragment.Ringtonesfragment;

public class Main extends AppCompatActivity {
    public static MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the fragment itself;
        // replacing it would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Ringtonesfragment())
                    .commit();
        }
    }
}
