/*
 * Opens the SDK info page over the entry tab and checks that it is resumed and that it started an
 * ACTION_VIEW intent for its web address.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldedex.wodexuetangjilu.fragment.other.SdkCollectInfoFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangAddFragment;

import org.junit.Test;

public class SdkCollectInfoTest extends AppTest {

    @Test
    public void openingThePageOpensItsWebAddress() {
        launch();
        page(XuetangAddFragment.class).openPage(SdkCollectInfoFragment.class, "id", 0);
        // Lets the committed transaction run, so the opened page is resumed before page and
        // getNextStartedActivity look for it.
        idle();
        page(SdkCollectInfoFragment.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://files.example/html/sdk_collect/sdk_collect_info_cocos2d.html",
                intent.getDataString());
    }
}
