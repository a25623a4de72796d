/*
 * Callback contract whose single method receives an index and an action id.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect.callback;

public interface VideoViewShouldClose {
    void ClickOnThumbShouldCloseVideo(int index, int actionId);
}
