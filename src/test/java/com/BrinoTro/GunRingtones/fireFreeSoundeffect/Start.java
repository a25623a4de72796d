package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start (mvn -q test -Dtest=Start): launches Main under Robolectric, which stands in for the phone,
// and prints the rows of the ringtone list that it shows.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void main() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListAdapter adapter = ((ListView) main.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            SongInfo songInfo = (SongInfo) adapter.getItem(i);
            // View type 1 is a song, 2 a banner ad, and anything else an ad row.
            String row = songInfo.getViewType() == 1 ? songInfo.getName() : songInfo.getViewType() == 2 ? "(banner ad)" : "(ad)";
            System.out.println(i + ": " + row);
        }
    }
}
