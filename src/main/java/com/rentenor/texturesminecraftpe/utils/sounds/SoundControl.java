package com.rentenor.texturesminecraftpe.utils.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.rentenor.texturesminecraftpe.R;

/** The click played on taps while sound is on. */
public class SoundControl {
    /** The stored sound state that means on. */
    public static final int SOUND_ON = 1;

    private final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private final int click;

    public SoundControl(Context context) {
        click = soundPool.load(context, R.raw.click, 1);
    }

    public void mainSound(int state) {
        if (state == SOUND_ON) {
            soundPool.play(click, 1f, 1f, 1, 0, 1f);
        }
    }
}
