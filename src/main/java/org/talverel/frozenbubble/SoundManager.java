/*
 * Plays the game's sound effects and one longer clip on the music stream. The constructor loads
 * every effect into a SoundPool once, and playSound picks one by its array index, scaled to the
 * current music volume. startMediaPlayer plays a raw resource through a single MediaPlayer and
 * replaces any earlier one; stopMediaPlayerRingtone releases it. cleanUp frees only the pool; the
 * MediaPlayer is released separately.
 */
package org.talverel.frozenbubble;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.melvetro.bubblegame.R;

import java.io.IOException;

// 声音管理器
public class SoundManager {
    private SoundPool soundPool;
    Context context;
    private int[] soundIds;

    private MediaPlayer mMediaPlayer; // 音效播放

    public SoundManager(Context context) {
        this.context = context;
        // At most 4 effects sound at once; the pool plays on STREAM_MUSIC so the music volume
        // controls it.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // The array index is the number callers pass to playSound, so valid values are 0 to 10.
        // Indexes 9 and 10 both load whip.
        this.soundIds = new int[11];
        this.soundIds[0] = this.soundPool.load(
                context, R.raw.applause, 1);
        this.soundIds[1] = this.soundPool.load(context, R.raw.loss, 1);
        this.soundIds[2] = this.soundPool.load(context, R.raw.tick, 1);
        this.soundIds[3] = this.soundPool.load(context, R.raw.destroy4,
                1);
        this.soundIds[4] = this.soundPool.load(context, R.raw.bound, 1);
        this.soundIds[5] = this.soundPool
                .load(context, R.raw.stick, 1);
        this.soundIds[6] = this.soundPool.load(context,
                R.raw.hurry, 1);
        this.soundIds[7] = this.soundPool.load(context,
                R.raw.newroot_solo, 1);
        this.soundIds[8] = this.soundPool.load(context, R.raw.noh, 1);
        this.soundIds[9] = this.soundPool.load(context, R.raw.whip, 1);
        this.soundIds[10] = this.soundPool.load(context, R.raw.whip, 1);
    }

    /**
     * Does nothing while sound is turned off. An index outside 0 to 10 throws, and so does any
     * call after cleanUp, because the fields are then null.
     */
    public final void playSound(int sound) {
        if (FrozenBubble.getSoundOn()) {
            AudioManager mgr = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent = mgr
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = mgr
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Plays at the device's music volume as a fraction, e.g. level 7 of 15 gives 0.47 on
            // both channels.
            float volume = streamVolumeCurrent / streamVolumeMax;
            // Priority 1, loop 0 (plays once), normal rate 1f.
            soundPool.play(this.soundIds[sound], volume, volume, 1, 0, 1f);
        }
    }

    public final void cleanUp() {
        soundIds = null;
        context = null;
        soundPool.release();
        soundPool = null;
    }

    public void startMediaPlayer(int soundToPlayResId,  boolean isLooping, final int repeatCount) {
        // Only one player exists at a time: an earlier player is stopped and released before the
        // new one is built.
        if (mMediaPlayer != null) {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        try {
            AssetFileDescriptor afd = this.context.getResources().openRawResourceFd(soundToPlayResId);
            if(afd != null){
                mMediaPlayer = new MediaPlayer();
                // Offset and length select this resource's bytes inside the package file. The
                // descriptor is closed once the data source is set.
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                
                mMediaPlayer.setLooping(isLooping);
                
                // prepare() is synchronous, so errors surface as the exceptions caught below.
                mMediaPlayer.prepare();
                
                // Playback starts from this callback; nothing else in this method calls start().
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if(mp != null){
                            mp.start();
                        }
                    }
                });
                
                if (isLooping == false && repeatCount > 0) {
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        int count = 0;
                        
                        public void onCompletion(MediaPlayer mp) {
                            if (mp != null) {
                                // Replays until the clip has sounded repeatCount times, e.g. 3
                                // gives two replays (count 1, then 2) before 2 < 2 fails.
                                if (count < repeatCount -1) {
                                    count++;
                                    mp.seekTo(0);
                                    mp.start();
                                }
                            }
                        }
                    });
                }
                
            }else{
                // Returns early, so the final log line is skipped on this path.
                Log.w("Audio", "startMediaPlayerRingtone : AssetFileDescriptor is null -> can not open file descriptor for this sound !");
                return;
            }
            
        } catch (IllegalArgumentException error) {
            Log.w("Audio", "startMediaPlayerRingtone -> IllegalArgumentException :  " + error.getMessage());
        } catch (IllegalStateException error) {
            Log.w("Audio", "startMediaPlayerRingtone -> IllegalStateException :  " + error.getMessage());
        } catch (IOException error) {
            Log.w("Audio", "startMediaPlayerRingtone -> IOException :  " + error.getMessage());
        }
        
        Log.w("Audio", "startMediaPlayerRingtone : return instance of mediaplayer = " + mMediaPlayer);
    }
    
    public void stopMediaPlayerRingtone(){
        Log.d("Audio", "---stopMediaPlayerRingtone");
        
        // With no player, the call only logs, so repeated calls are harmless.
        if(mMediaPlayer != null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }else{
            Log.d("Audio", "stopMediaPlayerRingtone : mediaPlayer is null");
        }
    }

}
