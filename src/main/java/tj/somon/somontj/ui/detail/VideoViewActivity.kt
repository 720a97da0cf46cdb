/*
 * Plays one YouTube video full screen under a toolbar. Callers start it with the intent from
 * getIntent. onCreate ties the player view to the activity lifecycle and, once the player is
 * ready, cues the video named by the url extra. Orientation changes then show or hide the toolbar.
 */
package tj.somon.somontj.ui.detail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import tj.somon.somontj.databinding.ActivityVideoViewBinding
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker

@AndroidEntryPoint(AppCompatActivity::class)
internal class VideoViewActivity : Hilt_VideoViewActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    private lateinit var binding: ActivityVideoViewBinding

    companion object {
        /**
         * Stores the url under the "url" key that onCreate reads back. onCreate requires it to be
         * non-null, so a null url here throws once the player is ready.
         */
        fun getIntent(context: Context?, url: String?): Intent = Intent(
            context,
            VideoViewActivity::class.java
        ).putExtra("url", url)
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The player view observes the activity lifecycle so it receives the activity's lifecycle
        // events.
        lifecycle.addObserver(binding.youtubePlayerView)
        binding.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                // The video id is the last path segment of the url
                val videoId = intent.getStringExtra("url")!!.let {
                    // Keeps everything after the last slash, so "a/b/abc123" gives "abc123". A url
                    // with no slash is used whole, because lastIndexOf returns -1 and substring
                    // starts at 0.
                    it.substring((it.lastIndexOf("/") + 1))
                }
                // Cues rather than plays, starting at 0 seconds, so playback waits for the user.
                youTubePlayer.cueVideo(videoId, 0f)
            }
        })
        // Runs on every onCreate, so an activity recreated by the system logs the view again.
        eventTracker.logEvent(Event.AdScreenVideoView, AnalyticsType.DEFAULT)
    }

    override fun onConfigurationChanged(
        newConfig: Configuration,
    ) {
        super.onConfigurationChanged(newConfig)
        // Only portrait and landscape are handled; any other orientation value leaves the toolbar
        // as it was.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.toolbar.isVisible = true
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.toolbar.isVisible = false
            }
        }
    }
}
