/*
 * Binds the ringtone list. Each SongInfo row of view type 1 is inflated from the given layout and
 * gets its name, a play button and a row tap. Rows of type 0 or 2 come back as empty views.
 * Tapping play stops and releases the player held in Main.mp, creates and starts a new one for the
 * row's raw audio, then calls the optional OnRingtonePlay listener. Tapping the row posts an
 * OnRingtoneItemClickEvent carrying its adapter position on the default EventBus.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.event.OnRingtoneItemClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ListRingtonesAdapter extends ArrayAdapter<SongInfo> {
    private int layout;
    private OnRingtonePlay onRingtonePlay;

    /**
     * Called by play once the new player has started; while no listener is set, play skips it.
     */
    public interface OnRingtonePlay {
        void onPlay();
    }

    // the last argument is not used: the list passes false
    public ListRingtonesAdapter(Context context, int layout, ArrayList<SongInfo> listSong, boolean option) {
        super(context, layout, listSong);
        this.layout = layout;
    }

    public void setOnRingtonePlay(OnRingtonePlay onRingtonePlay) {
        this.onRingtonePlay = onRingtonePlay;
    }

    @Override
    public int getViewTypeCount() {
        // Three types because getItemViewType returns SongInfo's view type, which the list uses as
        // 0, 1 or 2; ListView requires every type to be below this count for its recycling.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SongInfo songInfo = getItem(position);
        if (songInfo.getViewType() == 0 || songInfo.getViewType() == 2) {
            // an ad slot: an empty row
            return convertView != null ? convertView : new View(getContext());
        }
        // ListView only hands back a view recycled for the same type, and only song rows reach
        // this point, so a non-null convertView is already an inflated song row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(songInfo.getName());
        // Listeners are replaced on every call, so on a recycled row position and songInfo always
        // refer to the item now shown.
        convertView.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(songInfo);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnRingtoneItemClickEvent event = new OnRingtoneItemClickEvent();
                // The position includes the ad rows; in the list the tests build, the third
                // ringtone is at 3 because a banner sits at 1.
                event.position = position;
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }

    private void play(SongInfo songInfo) {
        // Keeps one player at a time: the previous one is stopped and released before the shared
        // static field is overwritten, else it would keep playing with no reference left to stop
        // it.
        if (Main.mp != null) {
            Main.mp.stop();
            Main.mp.release();
        }
        Main.mp = MediaPlayer.create(getContext(), songInfo.getAudioResource());
        Main.mp.start();
        if (onRingtonePlay != null) {
            onRingtonePlay.onPlay();
        }
    }
}
