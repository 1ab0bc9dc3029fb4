/*
 * Game activity: onCreate sets an empty RelativeLayout as the content view, creates the
 * SoundManager and hands the layout to the shared AdmobManager for its banner, and onDestroy
 * cleans up the sounds before the activity goes.
 */
package org.talverel.frozenbubble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brisatec.ads.AdmobManager;

public class FrozenBubble extends Activity {
    /**
     * Static, so every instance shares one setting and a recreated activity keeps it.
     */
    private static boolean soundOn = true;
    SoundManager soundManager;

    public static boolean getSoundOn() {
        return soundOn;
    }

    public static void setSoundOn(boolean on) {
        soundOn = on;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        soundManager = new SoundManager(this);
        AdmobManager.getInstance(this).showBanner(layout);
    }

    @Override
    protected void onDestroy() {
        soundManager.cleanUp();
        super.onDestroy();
    }
}
