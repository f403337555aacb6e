/*
 * Drives DeerCallsActivity under Robolectric the way a user would. Each test clicks a view or a
 * toolbar menu item and drains the main looper so posted work runs. It then reads the activity's
 * private fields MP and mInterstitialAd by reflection to see what happened. The @Before method
 * builds a fresh activity before every test, so no player, press count or ad state carries over
 * between tests.
 */
package fenvevik.laroche.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeerCallsActivityTest {
    /**
     * Kept so a test can drive later lifecycle steps, such as pause and resume, on the same
     * activity.
     */
    private ActivityController<DeerCallsActivity> controller;
    private DeerCallsActivity activity;

    @Before
    public void openTheScreen() {
        // As a device's media framework would, Robolectric's player is told that each call lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully on
        // screen when a test begins.
        controller = Robolectric.buildActivity(DeerCallsActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks the view with id button and idles the main looper so anything the click posted has
     * run. Returns the player the activity then holds in MP, which should be the one this click
     * started.
     */
    private MediaPlayer press(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ReflectionHelpers.getField(activity, "MP");
    }

    @Test
    public void eachButtonPlaysItsOwnCallAndReleasesTheOneBefore() {
        int[][] calls = {
            {R.id.btn_doe_bleat, R.raw.doebleat}, {R.id.btn_doe_estrus, R.raw.estrusbleat},
            {R.id.btn_buck_grunt, R.raw.buckgrunt}, {R.id.btn_buck_dominant_grunt, R.raw.buckdominantgrunt},
            {R.id.btn_tending_buck_grunt, R.raw.tendingbuckgrunt}, {R.id.btn_buck_snort, R.raw.bucksnort},
            {R.id.btn_bucks_fighting, R.raw.bucksfighting}, {R.id.btn_fawn_distress, R.raw.fawndistress}};
        // Null on the first pass, so the release check is skipped only for the first button.
        MediaPlayer before = null;
        for (int[] call : calls) {
            MediaPlayer player = press(call[0]);
            assertEquals(call[1], shadowOf(player).getSourceResId());
            assertTrue(player.isPlaying());
            if (before != null) {
                assertFalse(before.isPlaying());
                // END is the state after release(), so this shows the previous player was released
                // and not merely stopped.
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
            }
            before = player;
        }
    }

    @Test
    public void theNinthPressShowsTheInterstitialAndClosingItLoadsTheNext() {
        // Eight presses followed by the assertNull pin the interstitial to exactly the ninth
        // press.
        for (int i = 0; i < 8; i++) {
            press(R.id.btn_buck_grunt);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(press(R.id.btn_buck_grunt).isPlaying());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // The stub clears loaded in show(), so false here shows the ad was shown. True after
        // dismissing shows the activity's listener asked for a new ad.
        assertFalse(interstitial.isLoaded());
        ad.dismiss();
        // Runs anything the dismiss listener posted before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void aPressStillPlaysAfterPauseAndResume() {
        controller.pause().resume();
        // As on a device, a player that has been released refuses to be reset.
        MediaPlayer resumed = ReflectionHelpers.getField(activity, "MP");
        // With EMULATE, calls made in a wrong state fail as on a device. The press below then
        // passes only if resume leaves a usable player.
        shadowOf(resumed).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertTrue(press(R.id.btn_fawn_distress).isPlaying());
    }

    @Test
    public void theToolbarsMenuSharesTheApp() {
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        // Runs the item as if it were picked, through the activity's menu handling.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theToolbarsMenuShowsTheDisclaimer() {
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.disclaimer, 0);
        // Only checks that some toast appeared, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
