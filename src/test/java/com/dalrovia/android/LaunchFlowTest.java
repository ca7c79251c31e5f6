package com.dalrovia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchFlowTest extends AppTestBase {

    @Test
    public void firstLaunchOnlineRunsConsentTermsLaunchAdThenLanguageScreen() {
        launch();
        idle(500);
        assertTrue(activity.adsInitialized.get());
        assertEquals(1, ShadowLog.getLogsForTag("TAGGDP").stream().filter(l -> l.msg.equals(" load Ads")).count());
        assertTrue(activity.termsDialog.isShowing());
        TextView terms = activity.termsDialog.findViewById(R.id.termstext);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("Term of services", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(" Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertTrue(activity.loadingDialog.isShowing());

        activity.termsDialog.findViewById(R.id.button_start).performClick();
        assertFalse(activity.termsDialog.isShowing());
        assertFalse(prefs().getBoolean("termsncondonce", true));
        idle(3000);
        assertTrue(logged("TAGAdHasShown", "The ad was shown."));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
        assertFalse(activity.loadingDialog != null && activity.loadingDialog.isShowing());
    }
}
