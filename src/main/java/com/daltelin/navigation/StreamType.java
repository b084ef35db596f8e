/*
 * Maps each stream choice to an AudioManager stream constant.
 */
package com.daltelin.navigation;

import android.media.AudioManager;

public enum StreamType {
    Music, Notification, Voice;

    public int getStream() {
        switch (this) {
            case Notification:
                return AudioManager.STREAM_NOTIFICATION;
            case Voice:
                return AudioManager.STREAM_VOICE_CALL;
        }
        // Music has no case of its own and reaches this line, so STREAM_MUSIC is the default.
        return AudioManager.STREAM_MUSIC;
    }
}
