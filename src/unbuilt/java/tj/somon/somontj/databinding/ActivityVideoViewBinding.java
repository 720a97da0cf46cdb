/*
 * Both inflate overloads create the tree and pass it to bind. bind checks for the toolbar and then
 * the player view under the root. It builds the binding only when both are found, and otherwise
 * throws naming the first id it could not find.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.Toolbar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import tj.somon.somontj.R;

/**
 * Binding for activity_video_view: the toolbar and the YouTube player view.
 */
public final class ActivityVideoViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    private ActivityVideoViewBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
            @NonNull YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root itself is returned. When attachToParent is true,
        // the parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoViewBinding bind(@NonNull View rootView) {
        // A null root fails with the message "rootView" before any lookup, rather than inside
        // findViewById.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        int id;
        missingId: {
            // Each lookup reads the id variable that was just set, so the id searched for and the
            // id reported on failure cannot differ.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.youtubePlayerView;
            YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
            if (youtubePlayerView == null) {
                break missingId;
            }

            // This cast is the only check on the root. Any FrameLayout root is accepted, and
            // anything else throws ClassCastException.
            return new ActivityVideoViewBinding((FrameLayout) rootView, toolbar, youtubePlayerView);
        }
        // Example: a root that has the toolbar but no player leaves id as R.id.youtubePlayerView,
        // so the message ends with that id's resource name. If the id has no name,
        // Resources.NotFoundException is thrown instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
