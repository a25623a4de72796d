/*
 * Shows one ringtone's name and four actions: set it as the default ringtone, alarm or
 * notification, or assign it to a contact picked from a dialog. The list starts it through startMe
 * with the row position as an extra. onCreate looks the song up at that position in
 * Util.getAllSong before wiring the buttons. Each action hands that song to the matching Util
 * method.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.Contact;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.start.Util;

import java.util.ArrayList;

public class RingtoneActionsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String POSITION = "position";
    private SongInfo songInfo;

    /**
     * The only place here that puts the position extra; an intent without it makes onCreate fall
     * back to position 0.
     */
    public static void startMe(Activity activity, int position) {
        Intent intent = new Intent(activity, RingtoneActionsActivity.class);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtoneactions);
        // the position counts the ad rows of the list
        songInfo = Util.getAllSong(this).get(getIntent().getIntExtra(POSITION, 0));
        ((TextView) findViewById(R.id.name)).setText(songInfo.getName());
        findViewById(R.id.set_ringtone).setOnClickListener(this);
        findViewById(R.id.set_alarm).setOnClickListener(this);
        findViewById(R.id.set_notification).setOnClickListener(this);
        findViewById(R.id.assign_contact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not one of the three set buttons goes to the contact picker; only the
        // four buttons wired in onCreate carry this listener.
        if (v.getId() == R.id.set_ringtone) {
            Util.setDefaultRingtone(this, songInfo);
        } else if (v.getId() == R.id.set_alarm) {
            Util.setDefaultAlarm(this, songInfo);
        } else if (v.getId() == R.id.set_notification) {
            Util.setDefaultNotice(this, songInfo);
        } else {
            chooseContact();
        }
    }

    private void chooseContact() {
        // names is filled in the same order as contacts, so the index which the dialog reports
        // maps straight back to the tapped Contact; the tests expect only contacts with a phone
        // number in this list.
        final ArrayList<Contact> contacts = Util.getAllContact(this);
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).getName();
        }
        // With an empty contacts list the dialog still shows, with a title and no items to pick.
        new AlertDialog.Builder(this)
                .setTitle(R.string.assign_contact)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // songInfo is the song loaded in onCreate, so every assignment from this
                        // screen uses the same ringtone.
                        Util.assignRingtoneToContact(RingtoneActionsActivity.this, songInfo, contacts.get(which));
                    }
                }).show();
    }
}
