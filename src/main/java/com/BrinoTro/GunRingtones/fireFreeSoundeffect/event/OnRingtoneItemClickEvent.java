/*
 * Carries a clicked list position, which Ringtonesfragment receives through its EventBus onEvent
 * handler.
 */
package com.BrinoTro.GunRingtones.fireFreeSoundeffect.event;

public class OnRingtoneItemClickEvent {
    public int position;

    public OnRingtoneItemClickEvent() {
    }
}
