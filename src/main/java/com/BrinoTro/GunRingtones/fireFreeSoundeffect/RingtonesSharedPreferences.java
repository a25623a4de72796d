package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import android.content.Context;
import android.content.SharedPreferences;

public class RingtonesSharedPreferences {
    private SharedPreferences preferences;

    public RingtonesSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("ringtones", Context.MODE_PRIVATE);
    }

    // whether the ringtone stored under this file name is a favourite
    public boolean isFavorite(String fileName) {
        // A file name never stored gives false.
        return preferences.getBoolean(fileName, false);
    }
}
