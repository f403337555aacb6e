/*
 * Follows the app from its launcher entry through SplashActivity to DeerCallsActivity. The test
 * resolves the launch intent that the manifest declares and checks that the deer view has a
 * looping, multi-frame background and a view animation. It then checks that the frames start only
 * when the window gains focus. Finally it waits for the splash's splashThread and expects it to
 * have started DeerCallsActivity and finished the splash.
 */
package fenvevik.laroche.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherOpensTheSplashWhichAnimatesTheDeerThenOpensTheCalls() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).create();
        SplashActivity splash = controller.get();
        View deer = splash.findViewById(R.id.deerholder);
        AnimationDrawable frames = (AnimationDrawable) deer.getBackground();
        assertFalse(frames.isOneShot());
        assertTrue(frames.getNumberOfFrames() > 1);
        assertNotNull(deer.getAnimation());

        controller.start().resume().visible();
        // Being resumed and visible does not start the frames; window focus, given below, does.
        assertFalse(frames.isRunning());
        controller.windowFocusChanged(true);
        assertTrue(frames.isRunning());

        // join blocks until the thread ends, so the activity it started is recorded before the
        // check.
        splash.splashThread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DeerCallsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
