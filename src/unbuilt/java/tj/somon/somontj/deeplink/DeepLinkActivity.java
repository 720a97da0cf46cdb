/*
 * Entry activity for incoming links. It reads the intent's data URI and opens a fixed set of exact
 * URLs in an external browser. Other links that DeepLinkDelegate supports are dispatched through
 * it, and unsupported or absent links fall back to AppActivity. It calls finish in every branch,
 * so it never stays on the back stack.
 */
package tj.somon.somontj.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import tj.somon.somontj.AppActivity;

public class DeepLinkActivity extends Activity {
    // Links that are opened in the browser instead of being dispatched inside the app
    private static final Set<String> termsUrls = new HashSet<>();

    static {
        termsUrls.add("https://classifieds.example/about/rules/");
        termsUrls.add("https://classifieds.example/about/rules/#2");
        termsUrls.add("https://classifieds.example/help/#9");
        termsUrls.add("https://classifieds.example/get_cv/");
        termsUrls.add("https://classifieds.example/help/");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest delivered intent, since onCreate reads its link
        // from getIntent.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(new AppDeepLinkModuleRegistry());
        Intent intent = getIntent();

        Uri uri = intent.getData();
        if (uri != null) {
            // Matching is on the whole URI string, so a link that differs by a trailing slash, a
            // query or another fragment misses the set and goes to the dispatch branch.
            if (termsUrls.contains(uri.toString())) {
                final Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A specific browser package is tried first; if no activity in it handles the
                // link, the catch clears the package so any app that handles ACTION_VIEW can open
                // it.
                urlIntent.setPackage("com.android.chrome");
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException ex) {
                    urlIntent.setPackage(null);
                    startActivity(urlIntent);
                }
            } else {
                if (deepLinkDelegate.supportsUri(uri.toString())) {
                    deepLinkDelegate.dispatchFrom(this, intent);
                } else {
                    startActivity(AppActivity.startIntent(this));
                }
            }
        } else {
            startActivity(AppActivity.startIntent(this));
        }

        finish();
    }
}
