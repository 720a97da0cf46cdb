/*
 * Plays a YouTube video named by the "url" intent extra in a YouTubePlayerFragment taken from the
 * layout. onStart initializes the fragment with this activity as the listener. On success, a fresh
 * player cues the video whose ID is the URL's last path segment, and a restored player resumes
 * playback. On failure, the error is reported as a warning and the user sees either a recovery
 * dialog or a toast. A recovery result initializes the player again. The activity forwards
 * onCreate, onStop and onSaveInstanceState to the fragment by hand, releases the stored player on
 * destroy, and hides the action bar in landscape.
 */
package tj.somon.somontj.ui.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import tj.somon.somontj.R;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.statistic.EventLogger;

public class VideoViewActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code that links the recovery dialog opened in onInitializationFailure to the new
     * initialization in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayerFragment mYouTubePlayerFragment;
    private YouTubePlayer mYouTubePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is looked up by R.id.player in activity_video_view. onStart,
        // onSaveInstanceState and onActivityResult use it without checking.
        mYouTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.player);
        YouTubePlayerFragment.newInstance();
        mYouTubePlayerFragment.onCreate(savedInstanceState);

        EventLogger.logEvent("AdScreenVideoView", 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to the foreground leads to a fresh success or
        // failure callback.
        mYouTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles configuration changes itself;
        // otherwise the activity is recreated. Portrait shows the action bar, landscape hides it,
        // and other orientations leave it unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getSupportActionBar().show();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getSupportActionBar().hide();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // mYouTubePlayer is set only after a successful fresh initialization, so it is null if
            // the player never started.
            if (mYouTubePlayer != null) {
                mYouTubePlayer.release();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mYouTubePlayerFragment != null) {
            mYouTubePlayerFragment.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mYouTubePlayerFragment.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        if (!b) {
            String url = getIntent().getStringExtra("url");
            int start = url.lastIndexOf("/");
            String videoId = url.substring(start + 1);

            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            try {
                // The player is stored before cueing so that onDestroy can release it even if
                // cueVideo throws.
                mYouTubePlayer = youTubePlayer;
                youTubePlayer.cueVideo(videoId);
            } catch (Exception ignored) {

            }
        } else {
            // A restored player already holds its video, so it only needs to resume if it is
            // paused.
            try {
                if (!youTubePlayer.isPlaying()) {
                    youTubePlayer.play();
                }
            } catch (Exception ignored) {

            }
        }

    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        ErrorHandling.handleWarningException(new Exception(result.toString()));

        // Recoverable errors show a dialog whose result comes back through onActivityResult with
        // RECOVERY_DIALOG_REQUEST. All other errors show a toast.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this,  getString(R.string.youtube_error_message), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Initialization is retried whatever the result code is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            mYouTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
