/*
 * Runs FrozenBubble under Robolectric and checks, through shadows and the ad SDK stubs, three
 * things: the activity keeps one banner across recreation, SoundManager plays slots and music as
 * asked, and AdmobManager moves its banner and shows interstitials only once loaded. Each test
 * gets a fresh, fully set-up activity from the field initializers. idleFor advances the main
 * looper clock, which both timed playback and the stubs' posted ad loads need.
 */
package org.talverel.frozenbubble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brisatec.ads.AdmobManager;
import com.google.android.gms.ads.AdView;
import com.melvetro.bubblegame.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FrozenBubbleTest {
    /**
     * setup() has already run create, start and resume, so onCreate's layout, sounds and banner
     * exist before any test body.
     */
    private final ActivityController<FrozenBubble> controller = Robolectric.buildActivity(FrozenBubble.class).setup();
    private final FrozenBubble activity = controller.get();

    private static ViewGroup layoutOf(FrozenBubble activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the RelativeLayout that onCreate set as the content
        // view.
        return (ViewGroup) content.getChildAt(0);
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsTheBannerAndARecreatedActivityKeepsIt() {
        View banner = layoutOf(activity).getChildAt(0);
        assertTrue(banner instanceof AdView);
        // The new activity's onCreate asks the singleton for its banner again; a single child that
        // is the same AdView shows it was moved, not duplicated.
        controller.recreate();
        ViewGroup layout = layoutOf(controller.get());
        assertEquals(1, layout.getChildCount());
        assertSame(banner, layout.getChildAt(0));
    }

    @Test
    public void playSoundPlaysItsSlotOnlyWhenSoundIsOn() {
        SoundManager sounds = activity.soundManager;
        // soundPool is private, so reflection fetches it to reach its shadow.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"));
        sounds.playSound(8);
        assertTrue(pool.wasResourcePlayed(R.raw.noh));
        assertFalse(pool.wasResourcePlayed(R.raw.whip));
        FrozenBubble.setSoundOn(false);
        // The flag is static, so finally restores it even on failure and later tests keep sound
        // on.
        try {
            sounds.playSound(0);
        } finally {
            FrozenBubble.setSoundOn(true);
        }
        assertFalse(pool.wasResourcePlayed(R.raw.applause));
    }

    @Test
    public void musicLoopsOrRepeatsItsCountAndIsReleased() {
        SoundManager sounds = activity.soundManager;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every track reports 1000 ms with no preparation delay, so the clock alone decides when
        // it ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Shadows are collected in creation order, so index 0 is the first player and 1 the
        // second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        sounds.startMediaPlayer(R.raw.hurry, true, 0);
        idleFor(5000);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        sounds.startMediaPlayer(R.raw.whip, false, 3);
        // Starting a new track releases the old player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // With a count of 3 it is still playing at 2500 ms and done by 3500 ms, which fits exactly
        // three 1000 ms passes.
        idleFor(2500);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        idleFor(1000);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(1).getState());

        sounds.stopMediaPlayerRingtone();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        sounds.stopMediaPlayerRingtone();
        assertEquals("stopMediaPlayerRingtone : mediaPlayer is null", lastLog("Audio"));
    }

    @Test
    public void showBannerMovesTheOneBannerAndNullTakesItOut() {
        AdmobManager ads = AdmobManager.getInstance(RuntimeEnvironment.getApplication());
        // getInstance gives the same object whichever context it is handed.
        assertSame(AdmobManager.getInstance(activity), ads);
        View banner = layoutOf(activity).getChildAt(0);
        RelativeLayout other = new RelativeLayout(activity);
        // There is only one AdView, so showing it elsewhere empties the activity layout.
        ads.showBanner(other);
        assertSame(other, banner.getParent());
        assertEquals(0, layoutOf(activity).getChildCount());
        ads.removeBanner();
        assertNull(banner.getParent());
        ads.showBanner(other);
        ads.showBanner(null);
        assertNull(banner.getParent());
    }

    @Test
    public void showAdsShowsALoadedAdAndLoadsTheNext() {
        AdmobManager ads = AdmobManager.getInstance(activity);
        // The load posted during setup has already run, so this first call shows the stub ad,
        // whose close asks for the next one.
        ads.showAds();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Showing cleared the loaded flag and the new load is still queued, so this call only logs
        // the not-loaded message.
        ads.showAds();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals("Intertiel AD is not yet loaded", lastLog("AdmobManager"));
        shadowOf(getMainLooper()).runOneTask();
        assertFalse("the closing and the retry each ask for an ad", shadowOf(getMainLooper()).isIdle());
        // Draining the looper finishes every queued load, so the next call shows a second ad.
        shadowOf(getMainLooper()).idle();
        ads.showAds();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Runs the load asked for by the last close so no task is left queued.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the newest message for the tag; a tag with no entries makes get(-1) throw.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }
}
