/*
 * Shows an animated deer splash screen for about five seconds, then opens DeerCallsActivity.
 * onCreate sets up a frame animation and a view animation on the image. It then starts a
 * background thread that waits, launches the next screen and closes this one. The frame animation
 * itself starts only when window focus changes.
 */
package fenvevik.laroche.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashActivity extends Activity {

    Thread splashThread;
    AnimationDrawable deerFrameAnimation;
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Called from the splash thread once the wait is over; finish follows it there.
     */
    private void startNextActivity() {

        Intent intent = new Intent(SplashActivity.this, DeerCallsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        ImageView deerHolder = findViewById(R.id.deerholder);


        deerHolder.setBackgroundResource(R.drawable.deer_animation);
        deerFrameAnimation = (AnimationDrawable) deerHolder.getBackground();
        deerFrameAnimation.setOneShot(false);
        Animation deerAnimation = AnimationUtils.loadAnimation(this, R.anim.move_deer);
        deerHolder.setAnimation(deerAnimation);
        // The image begins invisible even though its view animation is already attached.
        deerHolder.setVisibility(View.INVISIBLE);

        // The thread to wait for splash screen events
        splashThread = new Thread() {
            @Override
            public void run() {
                // An interrupt during the wait ends the thread without opening the next screen.
                try {
                    // Wait given period of time
                    int waited = 0;
                    // Fifty 100 ms sleeps make up the 5000 ms wait.
                    while (waited < 5000) {
                        sleep(100);
                        waited += 100;
                    }
                    startNextActivity();
                    finish();
                } catch (InterruptedException ex) {
                }
            }

        };

        splashThread.start();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost; a frame animation needs its window attached,
        // and that is not yet the case during onCreate.
        deerFrameAnimation.start();
    }

}
