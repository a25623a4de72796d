/*
 * Robolectric tests for the actions screen and the Util helpers it calls. Each test builds Main
 * with PhoneProvider registered for the media and contacts authorities. It then opens
 * RingtoneActionsActivity by tapping a list row and replaying the intent Main started. It checks
 * the provider's tables: the copied audio file and its media row, the flag columns, the system
 * default URIs and contacts' custom ringtones. It also covers the rate dialog shown after each
 * successful set, with its two buttons and stored preference, plus deleting a ringtone and two
 * Util dialogs.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.start.Util;
import com.android.providers.PhoneProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActionsTest {
    /**
     * Kept so tearDown can take Main through pause, stop and destroy.
     */
    private ActivityController<Main> controller;
    private Main main;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // the phone's media store and contacts
        Robolectric.setupContentProvider(PhoneProvider.class, "media");
        Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
        // Main is built only after both providers are registered, so every query made from its
        // screens reaches them.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        resolver = main.getContentResolver();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    // taps the row at this position in Main's list and opens the actions screen that the tap starts
    private RingtoneActionsActivity open(int position) {
        ListView list = main.findViewById(R.id.list);
        // A fresh row from getView with a null convertView posts the item event on click, and the
        // activity start it leads to is recorded on Main. That recorded intent, with its position
        // extra, builds the returned activity.
        list.getAdapter().getView(position, null, list).performClick();
        return Robolectric.buildActivity(RingtoneActionsActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private Cursor media() {
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // Fails unless the media table holds exactly one row, which is how the repeated sets below
        // show that no second row is made for the same file.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor;
    }

    private String column(Cursor cursor, String name) {
        // Reads the column as text, so an integer flag comes back as "1" and a NULL column as
        // null, which is what the assertions compare against.
        return cursor.getString(cursor.getColumnIndex(name));
    }

    // leaves the song's media row without the flag, as the media scanner indexes a file
    private void unflag(String flag) {
        ContentValues values = new ContentValues();
        // putNull writes SQL NULL rather than 0; with no selection every media row is updated,
        // which here is the single row the set created.
        values.putNull(flag);
        resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, null, null);
    }

    private Dialog rateDialog() {
        // Takes the most recent dialog, so it must be called straight after the action that shows
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected message is the success string followed directly by the rating string, with
        // nothing between them.
        assertEquals(main.getString(R.string.ringtone_set_successfully) + main.getString(R.string.rating_message),
                ((TextView) dialog.findViewById(R.id.rate_message)).getText().toString());
        return dialog;
    }

    // sets the song at position 3 with the button, twice, and checks the copy, its media row and the default
    private void assertSets(int button, String flag, int type) throws Exception {
        // Position 3 counts the ad rows: with row types 1, 2, 1, 1 it is the third ringtone, whose
        // audio is raw gun03.
        RingtoneActionsActivity actions = open(3);
        assertEquals("Shotgun Pump", ((TextView) actions.findViewById(R.id.name)).getText().toString());
        actions.findViewById(button).performClick();
        Cursor row = media();
        File copy = new File(column(row, "_data"));
        InputStream raw = main.getResources().openRawResource(R.raw.gun03);
        // The file named in the row's _data must hold exactly the bytes of raw gun03.
        assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        assertEquals("Shotgun Pump", column(row, "title"));
        assertEquals("1", column(row, flag));
        String id = column(row, "_id");
        // The default for this type must be the external audio content URI with the new row's _id
        // appended; for _id 1 it ends in /1.
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                RingtoneManager.getActualDefaultRingtoneUri(actions, type));
        rateDialog();

        // set again: the row that is there already becomes the default
        RingtoneManager.setActualDefaultRingtoneUri(actions, type, null);
        open(3).findViewById(button).performClick();
        // Same _id and still one row, so the existing row is reused, not inserted again.
        assertEquals(id, column(media(), "_id"));
        assertEquals(id, RingtoneManager.getActualDefaultRingtoneUri(actions, type).getLastPathSegment());

        // indexed without the flag: that row gets it and becomes the default
        unflag(flag);
        open(3).findViewById(button).performClick();
        // The flag is back to "1" on the row and the default still ends in the old _id, so the row
        // was updated in place.
        assertEquals("1", column(media(), flag));
        assertEquals(id, RingtoneManager.getActualDefaultRingtoneUri(actions, type).getLastPathSegment());
    }

    @Test
    public void setAsPhoneRingtone() throws Exception {
        assertSets(R.id.set_ringtone, "is_ringtone", RingtoneManager.TYPE_RINGTONE);
    }

    @Test
    public void setAsAlarm() throws Exception {
        assertSets(R.id.set_alarm, "is_alarm", RingtoneManager.TYPE_ALARM);
    }

    @Test
    public void setAsNotification() throws Exception {
        assertSets(R.id.set_notification, "is_notification", RingtoneManager.TYPE_NOTIFICATION);
    }

    @Test
    public void assignToContactOffersOnlyContactsWithANumber() {
        // Each entry is _id, display name and has_phone_number; Bob has no number.
        String[][] contacts = {{"1", "Anna", "1"}, {"2", "Bob", "0"}, {"3", "Carl", "1"}};
        for (String[] contact : contacts) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts._ID, contact[0]);
            values.put(ContactsContract.Contacts.DISPLAY_NAME, contact[1]);
            values.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, contact[2]);
            resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
        }
        RingtoneActionsActivity actions = open(0);
        actions.findViewById(R.id.assign_contact).performClick();
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Only Anna and Carl are offered, in insert order; Bob is left out for having no number.
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("Anna", names.getAdapter().getItem(0));
        assertEquals("Carl", names.getAdapter().getItem(1));
        // Picks index 1, Carl; the arguments are the item view, its position and its id.
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);

        Cursor row = media();
        assertEquals("1", column(row, "is_ringtone"));
        // The value a contact is expected to hold: the content URI for the copied file's path with
        // the row's _id appended.
        Uri song = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(column(row, "_data")), column(row, "_id"));
        Cursor carl = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id = 3", null, null);
        carl.moveToFirst();
        // Carl holds that URI as a string, while Anna, who was not picked, still has NULL.
        assertEquals(song.toString(), column(carl, ContactsContract.Contacts.CUSTOM_RINGTONE));
        Cursor anna = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id = 1", null, null);
        anna.moveToFirst();
        assertNull(column(anna, ContactsContract.Contacts.CUSTOM_RINGTONE));
        rateDialog();

        // indexed without the flag: that row gets it and Anna's ringtone points at it
        unflag("is_ringtone");
        // The same activity is reused, so it still holds the song it loaded for position 0.
        actions.findViewById(R.id.assign_contact).performClick();
        names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks index 0, Anna.
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        assertEquals("1", column(media(), "is_ringtone"));
        anna = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id = 1", null, null);
        anna.moveToFirst();
        // Anna's ringtone equals the URI built from the old _id, so the flag was restored on the
        // same row.
        assertEquals(song.toString(), column(anna, ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void rateDialogNotNowFinishes() {
        RingtoneActionsActivity actions = open(0);
        actions.findViewById(R.id.set_ringtone).performClick();
        Dialog dialog = rateDialog();
        // Not now dismisses the dialog and finishes the screen without saving; NOT_RATE_APP stays
        // unset and reads as the empty default.
        dialog.findViewById(R.id.tv_dialog_not_now).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(actions.isFinishing());
        assertEquals("", actions.getSharedPreferences("status_app", Context.MODE_PRIVATE).getString("NOT_RATE_APP", ""));
    }

    @Test
    public void rateDialogYesOpensTheStoreOnce() {
        RingtoneActionsActivity actions = open(0);
        actions.findViewById(R.id.set_alarm).performClick();
        Dialog dialog = rateDialog();
        // Yes finishes the screen, stores "TRUE" under NOT_RATE_APP in status_app and starts a
        // view of the app's store page.
        dialog.findViewById(R.id.tv_dialog_yes_sure).performClick();
        assertTrue(actions.isFinishing());
        assertEquals("TRUE", actions.getSharedPreferences("status_app", Context.MODE_PRIVATE).getString("NOT_RATE_APP", ""));
        assertEquals(Uri.parse("market://details?id=com.BrinoTro.GunRingtones.fireFreeSoundeffect"),
                shadowOf(actions).getNextStartedActivity().getData());

        // remembered: the next set only finishes
        RingtoneActionsActivity next = open(0);
        next.findViewById(R.id.set_notification).performClick();
        assertTrue(next.isFinishing());
        // No new dialog appeared: the latest one is still the first, since the stored flag
        // suppresses it.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteRingtoneRemovesTheFileAndItsRow() {
        // The set makes the copy and its media row that the delete then has to remove.
        open(0).findViewById(R.id.set_ringtone).performClick();
        File copy = new File(column(media(), "_data"));
        assertTrue(copy.exists());
        // Index 0 is the song that row 0 opened, so the delete targets the copy just made.
        SongInfo songInfo = Util.getAllSong(main).get(0);
        Util.deleteRingtone(main, songInfo);
        assertFalse(copy.exists());
        // Both the file and its row must be gone; a leftover row would keep the count at 1.
        assertEquals(0, resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void noInternetDialog() {
        Util.noInternetDialog(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.try_again),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.went_wrong_connection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks post their dismissal to the main looper, so it has to run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openDialogYesShowsTheToast() {
        // A new Util is made for each call because openDialog is an instance method; yes shows the
        // fixed toast, no only dismisses.
        new Util().openDialog(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You clicked yes button", ShadowToast.getTextOfLatestToast());
        new Util().openDialog(main);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
