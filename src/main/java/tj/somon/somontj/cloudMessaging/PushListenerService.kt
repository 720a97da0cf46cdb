/*
 * Receives Firebase Cloud Messaging pushes, shows each one as a system notification, and passes
 * refreshed tokens to PushTokenUploadWorker. onMessageReceived logs a received event and stores
 * any "antiblock" value. It then takes title, body and icon from the notification block, or from
 * data keys when that block is absent, and passes them to displayNotification with the Intent
 * chosen by findActivityForUri. findActivityForUri parses the data "target" URI, reads the
 * profile, and branches on the URI host to open AppActivity, PersonalAdvertActivity or
 * LogInActivity. The profile, search and image loads all block the calling thread until they
 * finish or fail.
 */
package tj.somon.somontj.cloudMessaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.schedulers.Schedulers
import java.net.URL
import java.util.Random
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.AppActivity
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.favorites.searches.RemoteSearchRepository
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.push.PushTargetTypes
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import tj.somon.somontj.utils.AppSettings

@AndroidEntryPoint(FirebaseMessagingService::class)
class PushListenerService : Hilt_PushListenerService() {

    /**
     * Used only to log the PushReceived event, with the payload's "label" or an empty string.
     */
    @Inject lateinit var eventTracker: EventTracker

    /**
     * Read synchronously in findActivityForUri; a missing, failing or banned profile counts as
     * logged out.
     */
    @Inject lateinit var profileInteractor: ProfileInteractor

    @Inject lateinit var remoteSearchRepository: RemoteSearchRepository

    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.v("onMessageReceived: $remoteMessage, From: ${remoteMessage.from}")
        val data = remoteMessage.data
        eventTracker.logEvent(Event.PushReceived(data["label"].orEmpty()))
        // True only when the data payload has an "antiblock" key; its only later use is the
        // importance of a newly created channel.
        val isAbTestMessage: Boolean = run {
            if (data.isNotEmpty()) {
                Timber.d("Message data payload: $data")

                if (data.containsKey("antiblock")) {
                    val antiblockServer = data["antiblock"]
                    AppSettings.storeAntiblockServer(antiblockServer)
                    return@run true
                }
            }
            return@run false
        }

        // The notification block wins over the data keys "title", "text" and "icon", but the tap
        // target always comes from data["target"].
        val notification = remoteMessage.notification
        if (notification != null) {
            Timber.d("Message Notification Body: " + notification.body)
            displayNotification(
                target = findActivityForUri(data["target"]),
                isAbTestMessage,
                title = notification.title,
                body = notification.body,
                img = notification.icon
            )
        } else {
            Timber.d("Message Notification Body: " + data["text"])
            displayNotification(
                target = findActivityForUri(data["target"]),
                isAbTestMessage,
                title = data["title"],
                body = data["text"],
                img = data["icon"],
            )
        }
    }

    /**
     * Hands the new token to PushTokenUploadWorker.startNow.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        PushTokenUploadWorker.startNow(newToken)
    }

    private fun displayNotification(
        target: Intent,
        isAbTestMessage: Boolean,
        title: String?,
        body: String?,
        img: String?
    ) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelName = getString(R.string.route_messages_channel)
        val channelId = "route_messages"

        // The channel is created only when missing, so the importance comes from the first message
        // that creates it. For example, if the first message has no "antiblock" key, the channel
        // stays at default importance even for later antiblock messages.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val importance = if (isAbTestMessage) {
                NotificationManager.IMPORTANCE_HIGH
            } else {
                NotificationManager.IMPORTANCE_DEFAULT
            }
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setAutoCancel(true)

        // May block on the network, up to Glide's 30-second timeout, before the notification is
        // posted.
        val bitmap = loadBitmap(img)
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap)
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification_icon_small)

        // Assigning flags replaces any flags the start-intent helpers may have set on target.
        target.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        notificationBuilder.setContentIntent(
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(target)
                .getPendingIntent(
                    Random().nextInt(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
        )

        // A random id keeps a new notification from replacing an earlier one.
        notificationManager.notify(Random().nextInt(), notificationBuilder.build())
    }

    /**
     * Tries a direct URL download first, then Glide at 512x512. Errors are logged and give null,
     * so the notification simply has no large icon. A null img makes URL() throw, which sends it
     * to the Glide path.
     */
    private fun loadBitmap(img: String?): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            Timber.d("loadBitmap $img")
            // decodeStream returns null for data it cannot decode, which also triggers the Glide
            // fallback.
            bitmap = URL(img).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
        } catch (e: Exception) {
            Timber.e(e, "Can't load image url = $img")
        }

        // Fall back to Glide when the direct download failed
        if (bitmap == null) {
            try {
                bitmap = Glide.with(applicationContext)
                    .asBitmap()
                    .load(img)
                    .timeout(30000)
                    .submit(512, 512).get()
            } catch (e: Throwable) {
                Timber.e(e, "Can't load image")
            }
        }

        return bitmap
    }

    /**
     * Maps the push target to the Intent opened on tap. A null or unparseable target, an unknown
     * host, or a branch that does not return all reach the final line, which opens AppActivity
     * with the raw target in the "push" extra.
     */
    private fun findActivityForUri(target: String?): Intent {

        val uri = try {
            target?.toUri()
        } catch (e: Throwable) {
            null
        }
        if (uri != null) {
            // Any failure to load the profile is treated as not logged in.
            val profile: Profile? = try {
                profileInteractor.profile.blockingGet()
            } catch (e: Exception) {
                null
            }
            Timber.e("PushListenerService $uri")
            val loggedIn = (profile != null && !profile.isBanned)

            // A URI without a host opens AppActivity with no "push" extra.
            val host = uri.host ?: return AppActivity.startIntent(applicationContext)
            when {
                host == UriHosts.PUBLISH.host -> {
                    return AppActivity.startIntent(applicationContext).putExtra("push", target)
                }
                host == UriHosts.MESSAGES.host -> {
                    // Only a target with an empty path opens the messages section. Any path, even
                    // "/", falls through to the default, which forwards the whole target.
                    val hasSpecificChat = uri.path?.isNotEmpty() ?: false
                    if (!hasSpecificChat) {
                        return AppActivity.startIntent(applicationContext)
                            .putExtra("push", PushTargetTypes.MESSAGES.value)
                    }
                }
                host == UriHosts.MY_ADS.host -> {
                    if (!loggedIn) {
                        return AppActivity.startIntent(applicationContext).putExtra("push", target)
                    }

                    val pathSegments = uri.pathSegments
                    val userId = profile?.id

                    // toInt throws on a non-numeric segment, and nothing in this method catches
                    // it.
                    when (pathSegments.size) {
                        // A single segment is parsed and passed straight to PersonalAdvertActivity
                        // with the "push" source.
                        1 -> {
                            val uid = pathSegments[0].trim().toInt()
                            return PersonalAdvertActivity.getStartIntent(applicationContext, uid, "push")
                        }
                        // Two segments open the second one only when the first equals the profile
                        // id; otherwise control falls through to the default intent.
                        2 -> {
                            val uid = pathSegments[0].trim().toInt()
                            if (userId != null && userId == uid) {
                                val adId = pathSegments[1].toInt()
                                return PersonalAdvertActivity.getStartIntent(applicationContext, adId, "push")
                            }
                        }
                        else -> {
                            return AppActivity.startIntent(applicationContext).putExtra("push", PushTargetTypes.MY_ADS.value)
                        }
                    }
                }
                host == UriHosts.HISTORY_AD.host -> {
                    if (!loggedIn) {
                        return AppActivity.startIntent(applicationContext).putExtra("push", target)
                    }

                    val pathSegments = uri.pathSegments
                    val userId = profile?.id

                    // Like MY_ADS, but passes true to PersonalAdvertActivity, and segment counts
                    // other than 1 or 2 fall through to the default instead of opening the my-ads
                    // section.
                    when (pathSegments.size) {
                        1 -> {
                            val adId = pathSegments[0].toInt()
                            return PersonalAdvertActivity.getStartIntent(applicationContext, adId, true)
                        }
                        2 -> {
                            val uid = pathSegments[0].toInt()
                            if (userId != null && userId == uid) {
                                val adId = pathSegments[1].toInt()
                                return PersonalAdvertActivity.getStartIntent(applicationContext, adId, true)
                            }
                        }
                    }
                }
                host == UriHosts.FAVORITE_SEARCH_AD.host -> {
                    return processFavoriteSearchNotification(uri)
                }
                // Expects exactly two segments, user id then search id. Any other count opens the
                // saved-search list when logged in, or login when not.
                host == UriHosts.FAV_SEARCHES.host -> {
                    val pathSegments = uri.pathSegments
                    if (pathSegments.size != 2) {
                        return if (loggedIn) {
                            AppActivity.startIntent(applicationContext)
                                .putExtra("push", "lc://favsearches/")
                        } else {
                            LogInActivity.getStartIntent(applicationContext)
                        }
                    }

                    // Both segments are parsed before the login check, so non-numeric segments
                    // throw even for a logged-out user.
                    val uid = pathSegments[0].toInt()
                    val searchId = pathSegments[1].toInt()
                    if (!loggedIn) {
                        return LogInActivity.getStartIntent(applicationContext)
                    }

                    // The owner goes straight to the search's ads without a network call.
                    if (profile != null && uid == profile.id) {
                        return AppActivity.startIntent(applicationContext)
                            .putExtra("push", "lc://favorite_search_ad/$searchId")
                    }

                    // For another user, the fetched search is discarded; only success matters.
                    // Success opens the search's ads, and any error sends the user to login.
                    return try {
                        remoteSearchRepository.getSavedSearch(searchId)
                            .observeOn(Schedulers.io())
                            .blockingGet()

                        AppActivity.startIntent(applicationContext)
                            .putExtra("push", "lc://favorite_search_ad/$searchId")
                    } catch (e: Exception) {
                        LogInActivity.getStartIntent(applicationContext)
                    }
                }
            }
        }
        return AppActivity.startIntent(applicationContext).putExtra("push", target)
    }

    private fun processFavoriteSearchNotification(uri: Uri): Intent {
        val pathSegments = uri.pathSegments

        return when (pathSegments.size) {
            1 -> {
                val favoriteAdId = pathSegments[0]

                val searches = try {
                    SavedSearchInteractor(remoteSearchRepository)
                        .loadFavoriteSearch()
                        .blockingGet()
                } catch (e: Exception) {
                    Timber.e(e, "Can't load favorite searches")
                    null
                }

                // Only the presence of saved searches is checked; favoriteAdId is not matched
                // against them.
                val searchNotFound = searches == null || searches.size == 0
                if (searchNotFound) {
                    Timber.v("Search no found $favoriteAdId")
                    AppActivity.startIntent(applicationContext)
                } else {
                    AppActivity.startIntent(applicationContext)
                        .putExtra("push", "lc://favorite_search_ad/$favoriteAdId")
                }
            }
            2 -> {
                val favoriteSearchId = pathSegments[0]
                val favoriteAdId = pathSegments[1]

                AppActivity.startIntent(applicationContext)
                    .putExtra("push", "lc://favsearches/$favoriteSearchId/$favoriteAdId")
            }
            else -> {
                AppActivity.startIntent(applicationContext)
            }
        }
    }
}
