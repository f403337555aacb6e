/*
 * Plays one of eight deer call sound clips when its matching button is tapped, alongside a banner
 * ad and an interstitial ad shown now and then. onCreate wires every button to onClick, which maps
 * the view id to a raw sound resource and hands it to playSound. playSound shares a single player
 * field with the lifecycle callbacks: onPause and onDestroy release it, and onResume swaps in a
 * fresh instance. playSound only plays when that field is non-null. A tap counter in playSound
 * decides when the interstitial is shown, and the ad listener reloads it after each close.
 */
package fenvevik.laroche.com;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

public class DeerCallsActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener {
    /**
     * Single player reused across taps; each playSound call releases it and replaces it with a new
     * one built for the chosen clip.
     */
    private MediaPlayer MP;
    private AdRequest adRequest;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts taps since the last interstitial check; stays between 0 and 8.
     */
    private int buttonCount = 0;

    /**
     * Advances the ad counter on every call, even when no player exists, then tears down the
     * current player and builds one for the given raw resource.
     */
    private void playSound(int sound) {
        // The counter reaches 8 on the eighth tap, and the ninth tap sees 8, resets it to 0 and
        // shows the interstitial if one has loaded. The ad is therefore offered on every ninth
        // tap, and an unloaded ad is skipped until the next cycle.
        if (buttonCount >= 8) {
            buttonCount = 0;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        else{
            buttonCount++;
        }
        if (MP != null) {

            //Check to see if MediaPlayer is playing
            try {
                // isPlaying throws IllegalStateException on a player in an invalid state, such as
                // one released in onPause; ignoring it lets the reset and release below still run.
                if (MP.isPlaying()) {
                    MP.stop();
                }
            } catch (Exception e) {
            }

            //Set up the MediaPlayer
            MP.reset();
            // Frees the old native player before the field is overwritten with the instance
            // MediaPlayer.create returns for the resource.
            MP.release();
            MP = MediaPlayer.create(this, sound);
            // Registers this activity so onPrepared starts playback of a player that reports being
            // prepared.
            MP.setOnPreparedListener(this);
            try {
                MP.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void shareApp() {

        // A plain-text share sent through the system chooser, so the user picks the target app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Get Free Field Caller - Deer Calls http://www.amazon.com/gp/product/B006P2R3BQ");
        startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deer_calls_activity);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Gives playSound a non-null player to replace on the first tap.
        MP = new MediaPlayer();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // For our ad view
        mAdView = findViewById(R.id.adView);

        // Create an ad request.
        adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // For interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The same request object serves the banner and every interstitial load.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial is not reused, so a new one is loaded after each close to
                // be ready for the next ninth tap.
                mInterstitialAd.loadAd(adRequest);
            }
        });

        // All eight buttons share onClick; the view id selects the clip.
        Button doeBleat = findViewById(R.id.btn_doe_bleat);
        doeBleat.setOnClickListener(this);
        Button doeEstrusBleat = findViewById(R.id.btn_doe_estrus);
        doeEstrusBleat.setOnClickListener(this);
        Button buckGrunt = findViewById(R.id.btn_buck_grunt);
        buckGrunt.setOnClickListener(this);
        Button buckDominantGrunt = findViewById(R.id.btn_buck_dominant_grunt);
        buckDominantGrunt.setOnClickListener(this);
        Button tendingBuckGrunt = findViewById(R.id.btn_tending_buck_grunt);
        tendingBuckGrunt.setOnClickListener(this);
        Button buckSnort = findViewById(R.id.btn_buck_snort);
        buckSnort.setOnClickListener(this);
        Button bucksFighting = findViewById(R.id.btn_bucks_fighting);
        bucksFighting.setOnClickListener(this);
        Button fawnDistress = findViewById(R.id.btn_fawn_distress);
        fawnDistress.setOnClickListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Begins playback as soon as the given player finishes preparing.
        player.start();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case play nothing and leave the ad counter unchanged.
        switch (v.getId()) {
            case R.id.btn_doe_bleat:
                playSound(R.raw.doebleat);
                break;

            case R.id.btn_doe_estrus:
                playSound(R.raw.estrusbleat);
                break;

            case R.id.btn_buck_grunt:
                playSound(R.raw.buckgrunt);
                break;

            case R.id.btn_buck_dominant_grunt:
                playSound(R.raw.buckdominantgrunt);
                break;

            case R.id.btn_tending_buck_grunt:
                playSound(R.raw.tendingbuckgrunt);
                break;

            case R.id.btn_buck_snort:
                playSound(R.raw.bucksnort);
                break;

            case R.id.btn_bucks_fighting:
                playSound(R.raw.bucksfighting);
                break;

            case R.id.btn_fawn_distress:
                playSound(R.raw.fawndistress);
                break;

        }
    }

    @Override
    protected void onResume() {
        // Drops whatever player was kept and starts from a new, unprepared instance, which is the
        // player playSound finds after the activity returns to the foreground.
        MP.release();
        MP = new MediaPlayer();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MP.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field keeps pointing at the released player until onResume replaces it.
        MP.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.share:
                shareApp();
                break;

            case R.id.disclaimer:
                Toast.makeText(this, "This app is ad supported. Please purchase the paid version to remove the ads.", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
        // Reports every item as handled, including ids that reach the default branch.
        return true;
    }
}
