/*
 * Plain data for one list row: its view type, shown name, file name, raw audio resource id, and
 * favorite and premium flags.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect.direct;

public class SongInfo {
    // 1 is a song row; 0 and 2 are the ad rows of the list
    private int viewType = 1;
    private String name;
    private String fileName;
    /**
     * A raw resource id such as R.raw.gun03, passed by the adapter to MediaPlayer.create; it is 0
     * until set.
     */
    private int audioResource;
    private boolean favorite;
    private boolean premium;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getAudioResource() {
        return audioResource;
    }

    public void setAudioResource(int audioResource) {
        this.audioResource = audioResource;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
