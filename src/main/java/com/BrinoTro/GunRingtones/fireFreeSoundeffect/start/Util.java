/*
 * Builds the app's list of contacts and of bundled sounds, and turns a bundled sound into a
 * ringtone, alarm, notification sound or a single contact's ringtone. getAllSong reads the raw
 * resources by reflection and mixes placeholder entries (view types 0 and 2) in among the songs.
 * It then renames the songs, in list order, from the lines of the zealist resource. The setDefault
 * methods and assignRingtoneToContact share one sequence: choose a folder, copy the resource there
 * once, find the copy's media store row by path, then flag or insert that row and point the
 * setting at its URI. The setDefault methods always end in showDialog; assignRingtoneToContact
 * does so only when its query returns a cursor.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.R;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.RingtonesSharedPreferences;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.Contact;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Holds static helpers that take the caller's Context or Activity; getContactContentUri and
 * openDialog are instance methods and need an instance.
 */
public class Util {

    /**
     * Log tag used by deleteRingtone.
     */
    public static final String TAG = "Util";

    //Get List of All Contact
    public static ArrayList<Contact> getAllContact(Context context) {
        // Holds only contacts that have a phone number, in display-name order because the query
        // sorts by DISPLAY_NAME; a null cursor gives an empty list.
        ArrayList<Contact> contacts = new ArrayList<>();

        Cursor phones = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        String id, name, number;

        if (phones != null) {
            while (phones.moveToNext()) {
                name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                // Despite its name, number holds the HAS_PHONE_NUMBER flag, not a phone number;
                // "1" means the contact has at least one.
                number = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                phones.getString(phones.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));

                // A null flag is checked before equals, so contacts with a missing flag are
                // skipped rather than throwing.
                if (number != null) {
                    if (number.equals("1")) {
                        Contact contact = new Contact();
                        // _ID is the numeric contact row id; assignRingtoneToContact later matches
                        // it in its update selection.
                        contact.setId(Integer.parseInt(id));
                        contact.setName(name);
                        contacts.add(contact);
                    }
                }
            }
        }
        if (phones != null) {
            phones.close();
        }

        return contacts;
    }

    //Get List of All Songs
    public static ArrayList<SongInfo> getAllSong(Context context) {
        Log.v("wasim", "getAllSong");
        // The list mixes real songs with placeholder entries that have only a view type set; the
        // name pass below and any adapter must skip view types 0 and 2.
        ArrayList<SongInfo> songInfoList = new ArrayList<>();
        // Favorite state is looked up by the ".mp3" file name built below, so that name is the
        // favorite key.
        RingtonesSharedPreferences ringtonesSharedPreferences = new RingtonesSharedPreferences(context);

        // Each public field of R.raw is a raw resource id constant, and its name is the resource
        // name.
        Field[] fields = R.raw.class.getFields();
        // Every raw field except the last one
        for (int i = 0; i < fields.length - 1; i++) {

            SongInfo songInfo = new SongInfo();

            String fileName = fields[i].getName();
            try {
                if (fileName.length() > 0) {

                    Log.v("wasim", "ring name:" + fileName);

                    // Default display name from the position, e.g. index 4 gives "Ringtone 5"; the
                    // zealist pass below usually overwrites it.
                    String possibleRingName = "Ringtone " + (i + 1);
                    songInfo.setName(possibleRingName);

                    // This ".mp3" name becomes the name of the on-disk copy in the set, assign and
                    // delete methods, so renaming a raw resource changes which file they use.
                    String fileNameWithType = fileName + ".mp3";
                    songInfo.setFileName(fileNameWithType);

                    boolean isFav = ringtonesSharedPreferences.isFavorite(songInfo.getFileName());
                    songInfo.setFavorite(isFav);

                    // The field is static, so the object passed to getInt is ignored; the int is
                    // the resource id that openRawResource takes later. If this throws, the catch
                    // skips the field before anything is added for it.
                    songInfo.setAudioResource(R.raw.class.getField(fileName).getInt(fileName));

                    // For i = 10, 20, 30 and so on, a view type 0 entry goes before that song; i =
                    // 0 is excluded.
                    if (i % 10 == 0 && i != 0) {
                        SongInfo songInfoAd = new SongInfo();
                        songInfoAd.setViewType(0);
                        songInfoList.add(songInfoAd);
                    }
                    // Indexes 5, 8 and 17 are marked premium, counted by field position and not by
                    // list position.
                    if (i == 5)
                        songInfo.setPremium(true);

                    if (i == 8)
                        songInfo.setPremium(true);

                    if (i == 17)
                        songInfo.setPremium(true);

                    songInfoList.add(songInfo);

                    // A view type 2 entry follows the songs at indexes 0 and 2. For indexes 0 to 3
                    // the list reads: song0, placeholder, song1, song2, placeholder, song3.
                    if (i == 0 || i == 2) {
                        SongInfo songInfoBanner = new SongInfo();
                        songInfoBanner.setViewType(2);
                        songInfoList.add(songInfoBanner);
                    }
                }
            } catch (Exception e) {
                // A failing field is logged and left out, so later songs keep their own
                // index-based names and premium flags.
                Log.v("LOG", "Error: " + e.getMessage());
            }
        }

        // zealist is read as text with one display name per line, matched to songs by position.
        InputStream inputStream = context.getResources().openRawResource(R.raw.zealist);

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            // Example: the first line names song0 at j = 0, j moves to 1, which is a placeholder
            // and is skipped, so the second line names song1 at j = 2. If there are more lines
            // than songs, get(j) throws, the empty catch ends the pass, and the names set so far
            // stay.
            int j = 0;
            // Each line names the next entry that is a song (view types 0 and 2 are skipped)
            while ((line = reader.readLine()) != null) {
                while (songInfoList.get(j).getViewType() == 0 || songInfoList.get(j).getViewType() == 2) {
                    j += 1;
                }
                songInfoList.get(j).setName(line);
                j += 1;
            }
        } catch (Exception e) {
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return songInfoList;
    }

    /**
     * Copies the song into a "Ringtones" folder, finds or creates its media store row with
     * IS_RINGTONE set, makes it the default phone ringtone, then calls showDialog.
     */
    public static void setDefaultRingtone(Activity mActivity, SongInfo songInfo) {
        ContentValues values = new ContentValues();
        File sdCard;

        // With external storage mounted, the copy goes to a "Ringtones" folder at the storage
        // root, which assignRingtoneToContact and deleteRingtone also use; otherwise it goes to
        // the app cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            sdCard = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        } else {
            sdCard = mActivity.getCacheDir();
        }
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        File soundfile = new File(sdCard, songInfo.getFileName());
        boolean exists = soundfile.exists();
        // The copy is made only when no file of that name exists; an existing file is reused
        // without comparing its contents.
        if (!exists) {
            try {
                soundfile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
            try {
                // Copies in 1024-byte chunks until read returns -1. An exception stops the copy,
                // leaves what was written so far, and the method carries on.
                InputStream in = mActivity.getResources().openRawResource(songInfo.getAudioResource());
                FileOutputStream out = new FileOutputStream(soundfile);
                byte[] buff = new byte[1024];
                int read = 0;
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
            }
        }

        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.Audio.Media.IS_RINGTONE};
        // Matches the media store row whose _data column equals the absolute path of the copy.
        Cursor localCursor = mActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data = '" + soundfile.getAbsolutePath() + "'", null, null);
        Uri uri = null;
        boolean containsRingTone = false;
        // After the loop, uri is the last row flagged is_ringtone "1" if there is one; otherwise
        // it is the last unflagged row. A flagged row is never replaced by a later unflagged one.
        if (localCursor != null) {
            int idIndex = localCursor.getColumnIndex("_id");
            int pathIndex = localCursor.getColumnIndex("_data");
            int RingIndex = localCursor.getColumnIndex("is_ringtone");
            for (; ; ) {
                if (localCursor.moveToNext()) {
                    String path = localCursor.getString(pathIndex);
                    if ((localCursor.getString(RingIndex) != null) && (localCursor.getString(RingIndex).equals("1"))) {
                        // getContentUriForPath picks the audio collection for the path, and
                        // appending the row _id gives the URI of that one row.
                        uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                        containsRingTone = true;
                    } else if (!containsRingTone) {
                        uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                    }
                } else {
                    localCursor.close();
                    break;
                }
            }
        }
        // A row already flagged is used as is, with no update.
        if (containsRingTone) {

            RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_RINGTONE, uri);
            showDialog(mActivity);
        } else {
            values.put(MediaStore.MediaColumns.DATA, soundfile.getAbsolutePath());
            // The title is the song's current name: the zealist line, or "Ringtone n" if none was
            // read.
            values.put(MediaStore.MediaColumns.TITLE, songInfo.getName());
            values.put(MediaStore.MediaColumns.SIZE, soundfile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            // the file's row, if it has one, gets the flag: the media store takes no second row for a file
            if (uri == null) {
                // No row exists for the path, so one is inserted and its returned URI becomes the
                // ringtone.
                uri = mActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mActivity.getContentResolver().update(uri, values, null, null);
            }
            // setActualDefaultRingtoneUri writes a system setting, so the app must be allowed to
            // write system settings.
            RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_RINGTONE, uri);
            showDialog(mActivity);
        }

    }

    /**
     * Does the same as setDefaultRingtone, but with an "alarms" folder, IS_ALARM and TYPE_ALARM.
     * Because the folder differs, setting one song as both ringtone and alarm makes two copies,
     * each with its own row.
     */
    public static void setDefaultAlarm(Activity mActivity, SongInfo songInfo) {
        ContentValues values = new ContentValues();
        File sdCard;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            sdCard = new File(Environment.getExternalStorageDirectory(), "alarms");
        } else {
            sdCard = mActivity.getCacheDir();
        }
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        File soundfile = new File(sdCard, songInfo.getFileName());
        boolean exists = soundfile.exists();
        if (!exists) {
            try {
                soundfile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
            try {
                InputStream in = mActivity.getResources().openRawResource(songInfo.getAudioResource());
                FileOutputStream out = new FileOutputStream(soundfile);
                byte[] buff = new byte[1024];
                int read = 0;
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
            }
        }

        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.Audio.Media.IS_ALARM};
        Cursor localCursor = mActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data = '" + soundfile.getAbsolutePath() + "'", null, null);
        Uri uri = null;
        boolean containsRingTone = false;
        if (localCursor != null) {
            int idIndex = localCursor.getColumnIndex("_id");
            int pathIndex = localCursor.getColumnIndex("_data");
            // Reads the is_alarm flag; the row choice works as in setDefaultRingtone: the last
            // flagged row, otherwise the last row.
            int RingIndex = localCursor.getColumnIndex("is_alarm");
            for (; ; ) {
                if (localCursor.moveToNext()) {
                    String path = localCursor.getString(pathIndex);
                    if ((localCursor.getString(RingIndex) != null) && (localCursor.getString(RingIndex).equals("1"))) {
                        uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                        containsRingTone = true;
                    } else if (!containsRingTone) {
                        uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                    }
                } else {
                    localCursor.close();
                    break;
                }
            }
        }
        if (containsRingTone) {

            // The flagged alarm row becomes the default alarm sound with no update.
            RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_ALARM, uri);
            showDialog(mActivity);
        } else {
            values.put(MediaStore.MediaColumns.DATA, soundfile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, songInfo.getName());
            values.put(MediaStore.MediaColumns.SIZE, soundfile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            // the file's row, if it has one, gets the flag: the media store takes no second row for a file
            if (uri == null) {
                // Runs only when no media store row matched the path.
                uri = mActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mActivity.getContentResolver().update(uri, values, null, null);
            }
            RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_ALARM, uri);
            showDialog(mActivity);
        }

    }

    /**
     * Does the same as setDefaultRingtone, but with a "notifications" folder, IS_NOTIFICATION and
     * TYPE_NOTIFICATION.
     */
    public static void setDefaultNotice(Activity mActivity, SongInfo songInfo) {
        ContentValues values = new ContentValues();
        File sdCard;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            sdCard = new File(Environment.getExternalStorageDirectory(), "notifications");
        } else {
            sdCard = mActivity.getCacheDir();
        }
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        File soundfile = new File(sdCard, songInfo.getFileName());
        boolean exists = soundfile.exists();
        if (!exists) {
            try {
                soundfile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
            try {
                InputStream in = mActivity.getResources().openRawResource(songInfo.getAudioResource());
                FileOutputStream out = new FileOutputStream(soundfile);
                byte[] buff = new byte[1024];
                int read = 0;
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
            }
        }

        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.Audio.Media.IS_NOTIFICATION};
        Cursor localCursor = mActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data = '" + soundfile.getAbsolutePath() + "'", null, null);
        Uri uri = null;
        boolean containsRingTone = false;
        if (localCursor != null) {
            int idIndex = localCursor.getColumnIndex("_id");
            int pathIndex = localCursor.getColumnIndex("_data");
            // Reads the is_notification flag; the row choice works as in setDefaultRingtone.
            int RingIndex = localCursor.getColumnIndex("is_notification");
            for (; ; ) {
                if (localCursor.moveToNext()) {
                    String path = localCursor.getString(pathIndex);
                    if ((localCursor.getString(RingIndex) != null) && (localCursor.getString(RingIndex).equals("1"))) {
                        uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                        containsRingTone = true;
                    } else if (!containsRingTone) {
                        uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                    }
                } else {
                    localCursor.close();
                    break;
                }
            }
        }
        if (containsRingTone) {

            RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_NOTIFICATION, uri);
            showDialog(mActivity);
        } else {
            values.put(MediaStore.MediaColumns.DATA, soundfile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, songInfo.getName());
            values.put(MediaStore.MediaColumns.SIZE, soundfile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            // the file's row, if it has one, gets the flag: the media store takes no second row for a file
            if (uri == null) {
                // Runs only when no media store row matched the path.
                uri = mActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mActivity.getContentResolver().update(uri, values, null, null);
            }
            RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_NOTIFICATION, uri);
            showDialog(mActivity);
        }

    }

    /**
     * On API level 5 and above it returns the ContactsContract contacts URI; below that, the
     * legacy People URI.
     */
    public Uri getContactContentUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
            return ContactsContract.Contacts.CONTENT_URI;
        else
            return Contacts.People.CONTENT_URI;
    }

    //Assign Ringtone To Contact
    public static void assignRingtoneToContact(Activity mActivity, SongInfo songInfo, Contact contact) {
        // Collects the CUSTOM_RINGTONE value written to the contact row at the end.
        ContentValues values;

        values = new ContentValues();

        File sdCard;
        // Uses the same "Ringtones" folder and file name as setDefaultRingtone, so both share one
        // copy, and deleteRingtone removes it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            sdCard = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        } else {
            sdCard = mActivity.getCacheDir();
        }


        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        File soundFile = new File(sdCard, songInfo.getFileName());
        boolean exists = soundFile.exists();
        if (!exists) {
            try {
                soundFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                InputStream in = mActivity.getResources().openRawResource(songInfo.getAudioResource());
                FileOutputStream out = new FileOutputStream(soundFile);
                byte[] buff = new byte[1024];
                int read = 0;
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
            }
        }

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.IS_RINGTONE};
        Cursor localCursor = mActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                "_data = '" + soundFile.getAbsolutePath() + "'", null, null);
        // Ringtone becomes true once any row for the path has is_ringtone "1"; indexed keeps the
        // last row without the flag.
        boolean Ringtone = false;
        Uri indexed = null;
        if (localCursor != null) {
            int idIndex = localCursor.getColumnIndex("_id");
            int pathIndex = localCursor.getColumnIndex("_data");
            int RingIndex = localCursor.getColumnIndex("is_ringtone");
            for (; ; ) {
                if (localCursor.moveToNext()) {
                    String path = localCursor.getString(pathIndex);
                    if ((localCursor.getString(RingIndex) != null) && (localCursor.getString(RingIndex).equals("1"))) {
                        Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                        // The URI of a flagged row goes straight into the contact's value; with
                        // several flagged rows, the last one wins.
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                        Ringtone = true;
                    } else {
                        indexed = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), localCursor.getString(idIndex));
                    }

                } else {
                    localCursor.close();
                    break;
                }
            }
            // No flagged row exists, so the copy is registered as a ringtone before it is
            // assigned.
            if (!Ringtone) {
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
                ContentValues mediaValues = new ContentValues();
                // Below Android 10, any row for this path is deleted first, so the insert below
                // leaves one row; the selection puts the path in double quotes.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    mActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + soundFile.getAbsolutePath() + "\"", null);
                }
                mediaValues.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
                mediaValues.put(MediaStore.MediaColumns.TITLE, songInfo.getName());
                mediaValues.put(MediaStore.MediaColumns.SIZE, soundFile.length());
                mediaValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                mediaValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());

                String stringUri;
                // from Android 10 the old row stays: it gets the flag, as the media store takes no second row for a file
                if (indexed != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    mActivity.getContentResolver().update(indexed, mediaValues, null, null);
                    stringUri = indexed.toString();
                } else {
                    // Used below Android 10, or when no row matched; the inserted row's URI string
                    // becomes the contact's ringtone.
                    stringUri = mActivity.getContentResolver().insert(uri, mediaValues).toString();
                }
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, stringUri);
                Log.i("LOG", "uriString: " + stringUri);
            }
            Log.i("LOG", "Update: " + Ringtone);

            // Sets CUSTOM_RINGTONE on the contact whose _ID equals contact.getId() and logs how
            // many rows changed; this needs permission to write contacts.
            Log.i("LOG", "Update: " + mActivity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = " + contact.getId(), null));

            // runOnUiThread runs the Runnable at once on the main thread, or posts it there, so
            // the dialog is always shown on the main thread. A null cursor skips this and the
            // contact update.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(mActivity);
                }
            });
        }

    }

    /**
     * Removes the copy from the "Ringtones" folder, or from the cache when storage is not mounted.
     * Copies in the alarm and notification folders are left in place.
     */
    public static void deleteRingtone(Context context, SongInfo songInfo) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            file = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        } else {
            file = context.getCacheDir();
        }
        if (!file.exists()) {
            // The folder is created even on delete, so a missing folder gives a path that matches
            // no row and no file.
            file.mkdirs();
        }
        Log.d(TAG, "dir:" + file.getPath());
        File audioFile = new File(file, songInfo.getFileName());
        Log.d(TAG, "file name:" + songInfo.getFileName());
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(audioFile.getAbsolutePath());
        // Deletes the media store row by path first, then the file, so the row never outlives the
        // file it names.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = \"" + audioFile.getAbsolutePath() + "\"", null);
        if (audioFile.exists()) {
            audioFile.delete();

        }

    }

    /**
     * Does nothing when the activity is null or already finishing.
     */
    public static void showDialog(Activity mActivity) {
        if (mActivity == null) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }

        final SharedPreferences pref = mActivity.getSharedPreferences("status_app", Context.MODE_PRIVATE);

        // NOT_RATE_APP is set to "TRUE" only by the rate button below; after that, every call just
        // finishes the activity with no dialog.
        String not_rate_app = pref.getString("NOT_RATE_APP", "");

        if (not_rate_app.equals("TRUE")) {

            mActivity.finish();
        } else {


            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom);
            TextView tv_rate = dialog.findViewById(R.id.rate_message);

            String one = mActivity.getText(R.string.ringtone_set_successfully).toString();
            String two = mActivity.getText(R.string.rating_message).toString();
            // The message is the success text followed by the rating request.
            tv_rate.setText(one + two);

            TextView tv_dialog_not_now = dialog.findViewById(R.id.tv_dialog_not_now);
            tv_dialog_not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Both buttons finish the activity after closing the dialog; closing the
                    // dialog another way leaves the activity open.
                    mActivity.finish();

                }
            });

            TextView tv_dialog_yes_sure = dialog.findViewById(R.id.tv_dialog_yes_sure);
            tv_dialog_yes_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("NOT_RATE_APP", "TRUE");
                    // The flag is saved before the store is opened, so the prompt never appears
                    // again, even if the store can't be opened.
                    editor.apply();

                    try {
                        // Opens the store app for this package; if no app handles that scheme, it
                        // falls back to the web listing for the same package.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
                    }

                    dialog.dismiss();
                    mActivity.finish();

                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a cancelable connection-error dialog whose single button only closes it.
     */
    public static void noInternetDialog(Activity activity) {

        new AlertDialog.Builder(activity, R.style.Theme_Permission_Dialog)
                .setTitle(R.string.try_again)
                .setMessage(activity.getString(R.string.went_wrong_connection))
                .setPositiveButton(activity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).create().show();
    }

    /**
     * Shows a yes/no confirmation. Yes shows a toast; No does nothing extra, as AlertDialog closes
     * itself when any button is clicked.
     */
    public void openDialog(Activity mActivity) {
        //using AlertDialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Are you sure,You wanted to make decision");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mActivity, "You clicked yes button", Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
