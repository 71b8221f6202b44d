/*
 * Shutter callback that CameraManager passes to takePicture. It always beeps, and when the ringer
 * is not in normal mode it also plays the system camera click. It stores the tone generator and
 * the player on the manager.
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;

class ShutterSoundCallback implements Camera.ShutterCallback, MediaPlayer.OnCompletionListener {
    final CameraManager manager;

    ShutterSoundCallback(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShutter() {
        if (manager.toneGenerator == null) {
            // Created on the first shutter and kept on the manager, so later shots reuse one
            // generator at maximum volume on the music stream.
            manager.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        manager.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
        AudioManager audio = (AudioManager)manager.context.getSystemService(Context.AUDIO_SERVICE);
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        manager.shutterSound = MediaPlayer.create(manager.context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        // MediaPlayer.create returns null when the file cannot be played, and then no click plays.
        if (manager.shutterSound != null) {
            manager.shutterSound.setVolume(1.0f, 1.0f);
            // The player is released once the click has played.
            manager.shutterSound.setOnCompletionListener(this);
            manager.shutterSound.start();
        }

    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
