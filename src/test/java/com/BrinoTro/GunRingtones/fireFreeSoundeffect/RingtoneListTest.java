/*
 * Robolectric tests for the ringtone list on Main. They cover the rows built from the raw name
 * list with ad rows mixed in, and playback with its progress bar. They also cover the tap flow
 * that opens RingtoneActionsActivity, with an interstitial shown before every second open. Before
 * building Main, each test gives ShadowMediaPlayer a 1000 ms duration for every source; tearDown
 * destroys Main.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {
    private ActivityController<Main> controller;
    private Main main;
    private ListView list;

    @Before
    public void setUp() {
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay, returned for every
        // data source so any raw resource can be played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        // unregisters the list from EventBus, which outlives the test
        controller.pause().stop().destroy();
    }

    @Test
    public void listNamesEachRawRingtoneFromZealistWithAdRows() throws Exception {
        List<String> names = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(main.getResources().openRawResource(R.raw.zealist)));
        // Each line of raw zealist is one ringtone name, in list order.
        for (String line; (line = reader.readLine()) != null; ) {
            names.add(line);
        }
        ListAdapter adapter = list.getAdapter();
        StringBuilder types = new StringBuilder();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            types.append(adapter.getItemViewType(i));
            if (adapter.getItemViewType(i) == 1) {
                shown.add(((SongInfo) adapter.getItem(i)).getName());
            }
        }
        // 18 names against 21 rows: the three rows whose type is not 1 are the ad rows.
        assertEquals(18, names.size());
        assertEquals(names, shown);
        // banners after the 1st and 3rd ringtone, an ad before the 11th
        assertEquals("121121111111011111111", types.toString());
        // Position 13 is the 11th ringtone once the ad rows at 1, 4 and 12 are skipped, and it
        // must play raw gun11.
        assertEquals(R.raw.gun11, ((SongInfo) adapter.getItem(13)).getAudioResource());
        LinearLayout banner = main.findViewById(R.id.mainlayout_view);
        // The first child of the banner layout must be a Google Mobile Ads AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void playShowsProgressUntilPlaybackEnds() throws Exception {
        // Position 3 is the third ringtone, raw gun03.
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.play).performClick();
        View progressLayout = main.findViewById(R.id.LL_contentProgressBarParent);
        ProgressBar progressBar = main.findViewById(R.id.progressBarParent);
        assertEquals(R.raw.gun03, shadowOf(Main.mp).getSourceResId());
        assertTrue(Main.mp.isPlaying());
        assertEquals(View.VISIBLE, progressLayout.getVisibility());
        // The bar's max only reaches the 1000 ms duration after some wall-clock time, so the test
        // polls for up to 50 × 100 ms.
        for (int i = 0; i < 50 && progressBar.getMax() != 1000; i++) {
            Thread.sleep(100);
        }
        assertEquals(1000, progressBar.getMax());

        // Advancing the main looper 1100 ms takes the player past its 1000 ms end; the loop then
        // keeps idling until the progress layout is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < 50 && progressLayout.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progressLayout.getVisibility());
    }

    @Test
    public void tapOpensActionsAndEverySecondTapShowsTheInterstitialFirst() {
        // The first open shows no interstitial, so nothing is logged under the Ads tag.
        tap(3);
        assertOpened(3);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        // The second tap logs one interstitial and still opens position 5; the third tap adds no
        // log.
        tap(5);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertOpened(5);
        tap(6);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertOpened(6);
    }

    private void tap(int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    private void assertOpened(int position) {
        // Takes the next started intent, then checks that none is left, so each tap starts exactly
        // one activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RingtoneActionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
