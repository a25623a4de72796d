/*
 * Shows the ringtone list with a banner ad and opens the actions screen for a clicked item,
 * sometimes after an interstitial ad. Songs come from Util.getAllSong into a ListRingtonesAdapter.
 * When the adapter reports playback, a progress bar is shown and a background thread tracks
 * Main.mp until playback stops. Item clicks arrive over EventBus only between onStart and onStop.
 * Each click bumps a counter in the default SharedPreferences, and that counter decides whether an
 * interstitial is shown first. The boolean resource useFacebookAds picks Facebook or AdMob for the
 * banner, for loading interstitials and for showing them.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect.fragment;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.BrinoTro.GunRingtones.fireFreeSoundeffect.ListRingtonesAdapter;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.Main;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.R;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.RingtoneActionsActivity;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct.SongInfo;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.event.OnRingtoneItemClickEvent;
import com.BrinoTro.GunRingtones.fireFreeSoundeffect.start.Util;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Ringtonesfragment extends Fragment {
    private static final String TAG = "fbAds";
    private static final int PREFERENCES = 1;
    private static final int QUIT = 2;
    AdView adMobBannerAdView;
    AdRequest adRequest;
    Runnable _progressUpdater;
    com.facebook.ads.AdView fbBannerAdView;
    private boolean isViewShown = false;
    private boolean isVisibleToUser = false;
    private ListView listView;
    private ArrayList<SongInfo> listSong = new ArrayList<SongInfo>();
    private ListRingtonesAdapter adapter;
    private ProgressBar progressBarParent;
    private LinearLayout linearLayout_contentProgress;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Saved just before an interstitial is shown; both ad close callbacks read it to open the
     * actions screen for the clicked item once the ad goes away.
     */
    private int currentRingtonePosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ringtonelist, container, false);
        initUI(view);
        return view;
    }

    /**
     * Attaches one banner to the mainlayout_view container and loads it right away: a 50dp-high
     * Facebook banner, or an AdMob smart banner with a fresh request.
     */
    private void initBannerAd(View view) {
        if (getResources().getBoolean(R.bool.useFacebookAds)) {
            fbBannerAdView = new com.facebook.ads.AdView(getActivity(), getResources().getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = view.findViewById(R.id.mainlayout_view);
            adContainer.addView(fbBannerAdView);
            fbBannerAdView.loadAd();
        } else {
            adRequest = new AdRequest.Builder().build();
            adMobBannerAdView = new AdView(getActivity());
            adMobBannerAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adMobBannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            LinearLayout adContainer = view.findViewById(R.id.mainlayout_view);
            adContainer.addView(adMobBannerAdView);
            adMobBannerAdView.loadAd(adRequest);
        }
    }

    /**
     * Ads are set up first, then the click counter is reset, then the widgets are bound;
     * refreshList runs last because it needs listView.
     */
    public void initUI(View view) {
        initBannerAd(view);
        initInterstitialAd();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefsEdit = prefs.edit();

        // Because this runs on every view creation, the interstitial cadence starts over whenever
        // the fragment's view is rebuilt, not only at app start.
        prefsEdit.putInt("ringtoneItemClickCount", 0);
        prefsEdit.apply();//save the item clicked count in ringtonesfragment activities
        listView = view.findViewById(R.id.list);
        progressBarParent = view.findViewById(R.id.progressBarParent);
        Resources resources = getResources();
        Drawable drawableProgress = resources.getDrawable(R.drawable.progressbarstyle);
        progressBarParent.setProgressDrawable(drawableProgress);
        linearLayout_contentProgress = view.findViewById(R.id.LL_contentProgressBarParent);

        refreshList();
    }

    /**
     * Called by EventBus for each posted OnRingtoneItemClickEvent; the incremented count is saved
     * before the ad decision is made.
     */
    public void onEvent(OnRingtoneItemClickEvent event) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefsEdit = prefs.edit();
        int ringtoneClickedCount = 1 + prefs.getInt("ringtoneItemClickCount", 0);

        prefsEdit.putInt("ringtoneItemClickCount", ringtoneClickedCount);
        prefsEdit.apply();

        // show an interstitial on the second click and on every other click after it
        if (ringtoneClickedCount == 2 || (ringtoneClickedCount - 2) % 2 == 0) {

            // When an ad is ready, the actions screen is not opened here; the ad's close or
            // dismiss callback opens it using currentRingtonePosition.
            if (isAnyInterstitialAdLoaded()) {
                this.currentRingtonePosition = event.position;
                if (getResources().getBoolean(R.bool.useFacebookAds)) {
                    showFbAdInterstitial();
                } else {
                    showAdMobInterstitial();
                }
            } else {
                // With no ad ready, the screen opens at once and a new load is started so a later
                // even click may get an ad.
                RingtoneActionsActivity.startMe(getActivity(), event.position);
                requestNewInterstitial();
            }

        } else {
            RingtoneActionsActivity.startMe(getActivity(), event.position);
        }

    }

    /**
     * Both interstitial objects are created whatever the flag, so isAnyInterstitialAdLoaded can
     * test each one; only the flagged network is asked to load.
     */
    void initInterstitialAd() {
        //AdMob
        adMobInterstitial = new InterstitialAd(getActivity());
        adMobInterstitial.setAdUnitId(getActivity().getResources().getString(R.string.ad_full_id));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading before navigating keeps an ad queued for the next even click.
                requestNewInterstitial();
                RingtoneActionsActivity.startMe(getActivity(), currentRingtonePosition);
            }
        });

        //Facebook AN

        fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), getResources().getString(R.string.fb_ad_full_id));

        // First load, so an ad can be ready by the second click.
        requestNewInterstitial();
    }

    void requestNewInterstitial() {
        if (getResources().getBoolean(R.bool.useFacebookAds)) {
            requestNewFBAdInterstitial();
        } else {
            requestNewAdMobInterstitial();
        }
    }

    void requestNewAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Builds a new listener on each load and passes it in the load config; on dismissal it reloads
     * and then opens the actions screen, like the AdMob close path.
     */
    void requestNewFBAdInterstitial() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                requestNewInterstitial();
                RingtoneActionsActivity.startMe(getActivity(), currentRingtonePosition);
            }

            // Only logs, so a failed load leaves no ad; the next even click then opens the screen
            // directly and requests again.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Load a new interstitial ad for the given placement ID with custom ad listener
        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * True if either network holds a loaded ad; a null object or one not loaded counts as absent
     * for that network.
     */
    boolean isAnyInterstitialAdLoaded() {
        if ((adMobInterstitial == null || !adMobInterstitial.isLoaded())
                && (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded())
                ) {
            return false;
        } else
            return true;
    }

    void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded())
            adMobInterstitial.show();
    }

    void showFbAdInterstitial() {
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            // An invalidated Facebook ad is not shown.
            if (fbInterstitialAd.isAdInvalidated()) {
                return;
            }
            fbInterstitialAd.show();
        }
    }

    /**
     * Rebuilds the song list and a new adapter on each call, from initUI and again on every
     * onResume.
     */
    private void refreshList() {
        listSong = Util.getAllSong(getActivity());
        adapter = new ListRingtonesAdapter(getActivity(), R.layout.listelement, listSong, false);
        adapter.setOnRingtonePlay(new ListRingtonesAdapter.OnRingtonePlay() {
            @Override
            public void onPlay() {
                // The progress layout is made visible with progress at 0 before the polling thread
                // starts.
                VISIBLELAYOUT();
                createProgressParentThread();
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each play starts a new thread that polls the player every 200 ms. The bar's max is set to
     * the duration and its progress to the current position, and the layout is hidden once
     * playback ends.
     */
    private void createProgressParentThread() {
        _progressUpdater = new Runnable() {
            @Override
            public void run() {
                // The outer loop re-reads the duration and restarts tracking if the inner loop
                // ends while the player is still playing, for example when position reaches total.
                while (Main.mp.isPlaying()) {
                    try {
                        int total = Main.mp.getDuration();
                        progressBarParent.setMax(total);
                        Log.d("ThangTB", "total:" + total);
                        progressBarParent.setIndeterminate(false);
                        int position = 0;
                        // Example: a 30000 ms track gives about 150 ticks of 200 ms; the loop
                        // stops when playback stops or the position reaches total. An exception in
                        // one tick is swallowed and polling goes on.
                        while (Main.mp != null && Main.mp.isPlaying() && position < total) {
                            try {
                                Thread.sleep(200);
                                position = Main.mp.getCurrentPosition();
                                progressBarParent.setProgress(position);
                            } catch (Exception e) {
                            }
                        }

                    } catch (Exception e) {
                    }
                }
                // The layout is hidden only when the player has stopped when the loops exit.
                if (!Main.mp.isPlaying()) {
                    try {
                        Log.d("ThangTB", "callllllllllllllllll");
                        GONELAYOUT();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(_progressUpdater).start();
    }

    /**
     * Posted to the UI thread because the polling thread calls it; it resets progress to 0 and
     * collapses the progress container.
     */
    public void GONELAYOUT() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarParent.setProgress(0);
                linearLayout_contentProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counterpart of GONELAYOUT, also posted to the UI thread, that resets progress and shows the
     * container.
     */
    public void VISIBLELAYOUT() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarParent.setProgress(0);
                linearLayout_contentProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up changes to the song list made while the fragment was in the
        // background.
        refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so click events reach onEvent only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
