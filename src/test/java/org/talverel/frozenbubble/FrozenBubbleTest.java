package org.talverel.frozenbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrozenBubbleTest {
    static ViewGroup layoutOf(FrozenBubble activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    @Test
    public void startShowsTheBannerInTheLayout() {
        FrozenBubble activity = Robolectric.buildActivity(FrozenBubble.class).setup().get();
        ViewGroup layout = layoutOf(activity);
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof AdView);
    }
}
