/*
 * Wraps the fragment_menu layout in an object whose public final fields hold its child views, so
 * callers reach them without casts or repeated lookups. The inflate overload without a parent
 * delegates to the three-argument one, which builds the tree from the layout resource and passes
 * its root to bind. bind finds each required child by ID and only then calls the private
 * constructor. A missing child stops bind with a NullPointerException naming that ID, so no
 * binding exists with a null field.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syverix.uneguimn.R;

public final class FragmentMenuBinding implements ViewBinding {
    /**
     * Top of the bound tree. bind casts the view it receives to NestedScrollView, so the layout's
     * root element must be of that type or bind fails with a ClassCastException after all the
     * child lookups have succeeded.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field below is set once, by the constructor, from a view that bind has already
     * checked for null, which is what keeps the NonNull annotations true.
     */
    @NonNull
    public final ConstraintLayout aboutApp;

    @NonNull
    public final ConstraintLayout banned;

    @NonNull
    public final ConstraintLayout btnSettings;

    @NonNull
    public final ImageView icAboutApp;

    @NonNull
    public final ImageView icBanned;

    @NonNull
    public final ImageView icFAQ;

    @NonNull
    public final ImageView icLogout;

    @NonNull
    public final ImageView ivMyPayments;

    @NonNull
    public final ImageView ivMyProfile;

    @NonNull
    public final ShapeableImageView ivProfile;

    @NonNull
    public final ImageView ivSettings;

    /**
     * Guideline is a ConstraintLayout helper view; it is bound and required like any other child
     * here.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final TextView phone;

    @NonNull
    public final ConstraintLayout pnlLogout;

    @NonNull
    public final LinearLayout pnlMyAds;

    @NonNull
    public final ConstraintLayout pnlMyPayments;

    @NonNull
    public final ConstraintLayout pnlMyProfile;

    @NonNull
    public final LinearLayout pnlTopUpWallet;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final ImageView takePhotoImage;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final ConstraintLayout tvFAQ;

    @NonNull
    public final TextView tvMyAdsCount;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final TextView tvVersion;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null; it
     * just stores the references.
     */
    private FragmentMenuBinding(@NonNull final NestedScrollView rootView,
            @NonNull final ConstraintLayout aboutApp, @NonNull final ConstraintLayout banned,
            @NonNull final ConstraintLayout btnSettings, @NonNull final ImageView icAboutApp,
            @NonNull final ImageView icBanned, @NonNull final ImageView icFAQ,
            @NonNull final ImageView icLogout, @NonNull final ImageView ivMyPayments,
            @NonNull final ImageView ivMyProfile, @NonNull final ShapeableImageView ivProfile,
            @NonNull final ImageView ivSettings, @NonNull final Guideline leftGuideline,
            @NonNull final TextView phone, @NonNull final ConstraintLayout pnlLogout,
            @NonNull final LinearLayout pnlMyAds, @NonNull final ConstraintLayout pnlMyPayments,
            @NonNull final ConstraintLayout pnlMyProfile,
            @NonNull final LinearLayout pnlTopUpWallet, @NonNull final Guideline rightGuideline,
            @NonNull final ImageView takePhotoImage, @NonNull final TextView tvBalance,
            @NonNull final ConstraintLayout tvFAQ, @NonNull final TextView tvMyAdsCount,
            @NonNull final TextView tvUser, @NonNull final TextView tvVersion) {
        this.rootView = rootView;
        this.aboutApp = aboutApp;
        this.banned = banned;
        this.btnSettings = btnSettings;
        this.icAboutApp = icAboutApp;
        this.icBanned = icBanned;
        this.icFAQ = icFAQ;
        this.icLogout = icLogout;
        this.ivMyPayments = ivMyPayments;
        this.ivMyProfile = ivMyProfile;
        this.ivProfile = ivProfile;
        this.ivSettings = ivSettings;
        this.leftGuideline = leftGuideline;
        this.phone = phone;
        this.pnlLogout = pnlLogout;
        this.pnlMyAds = pnlMyAds;
        this.pnlMyPayments = pnlMyPayments;
        this.pnlMyProfile = pnlMyProfile;
        this.pnlTopUpWallet = pnlTopUpWallet;
        this.rightGuideline = rightGuideline;
        this.takePhotoImage = takePhotoImage;
        this.tvBalance = tvBalance;
        this.tvFAQ = tvFAQ;
        this.tvMyAdsCount = tvMyAdsCount;
        this.tvUser = tvUser;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns the view bind received, typed as NestedScrollView; nothing is looked up again here.
     */
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. Without a parent the inflater has nothing to build
     * layout params from, so the root's layout_ attributes from the XML are not applied until it
     * is added to some parent.
     */
    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive the root's layout params from parent
        // without attaching it, which leaves attaching to the explicit step below.
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        // When attachToParent is true, the root is added as parent's last child before binding, so
        // if bind then throws, the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere, as long as its root is a NestedScrollView and it holds
     * every ID checked below; nothing is inflated here.
     */
    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one aborts with its ID.
        int id;
        // The labeled block lets each failed check jump straight past the return with break. The
        // successful path leaves only through that return, so reaching the code after the block
        // means some lookup failed.
        missingId: {
            // id is assigned before each lookup and never after it, so when a break happens it
            // still holds the ID that failed; for example, if banned is missing, id equals
            // R.id.banned at the throw.
            id = R.id.aboutApp;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches. The result is cast to the local's
            // declared type, so a view of another class under this ID raises ClassCastException
            // instead of returning null.
            ConstraintLayout aboutApp = ViewBindings.findChildViewById(rootView, id);
            if (aboutApp == null) {
                break missingId;
            }

            id = R.id.banned;
            ConstraintLayout banned = ViewBindings.findChildViewById(rootView, id);
            if (banned == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            ConstraintLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.icAboutApp;
            ImageView icAboutApp = ViewBindings.findChildViewById(rootView, id);
            if (icAboutApp == null) {
                break missingId;
            }

            id = R.id.icBanned;
            ImageView icBanned = ViewBindings.findChildViewById(rootView, id);
            if (icBanned == null) {
                break missingId;
            }

            id = R.id.icFAQ;
            ImageView icFAQ = ViewBindings.findChildViewById(rootView, id);
            if (icFAQ == null) {
                break missingId;
            }

            id = R.id.icLogout;
            ImageView icLogout = ViewBindings.findChildViewById(rootView, id);
            if (icLogout == null) {
                break missingId;
            }

            id = R.id.ivMyPayments;
            ImageView ivMyPayments = ViewBindings.findChildViewById(rootView, id);
            if (ivMyPayments == null) {
                break missingId;
            }

            id = R.id.ivMyProfile;
            ImageView ivMyProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivMyProfile == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.leftGuideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.pnlLogout;
            ConstraintLayout pnlLogout = ViewBindings.findChildViewById(rootView, id);
            if (pnlLogout == null) {
                break missingId;
            }

            id = R.id.pnlMyAds;
            LinearLayout pnlMyAds = ViewBindings.findChildViewById(rootView, id);
            if (pnlMyAds == null) {
                break missingId;
            }

            id = R.id.pnlMyPayments;
            ConstraintLayout pnlMyPayments = ViewBindings.findChildViewById(rootView, id);
            if (pnlMyPayments == null) {
                break missingId;
            }

            id = R.id.pnlMyProfile;
            ConstraintLayout pnlMyProfile = ViewBindings.findChildViewById(rootView, id);
            if (pnlMyProfile == null) {
                break missingId;
            }

            id = R.id.pnlTopUpWallet;
            LinearLayout pnlTopUpWallet = ViewBindings.findChildViewById(rootView, id);
            if (pnlTopUpWallet == null) {
                break missingId;
            }

            id = R.id.rightGuideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.takePhotoImage;
            ImageView takePhotoImage = ViewBindings.findChildViewById(rootView, id);
            if (takePhotoImage == null) {
                break missingId;
            }

            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvFAQ;
            ConstraintLayout tvFAQ = ViewBindings.findChildViewById(rootView, id);
            if (tvFAQ == null) {
                break missingId;
            }

            id = R.id.tvMyAdsCount;
            TextView tvMyAdsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMyAdsCount == null) {
                break missingId;
            }

            id = R.id.tvUser;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. Many parameters share a type, so a
            // swapped argument would still compile; the order here must match the constructor's
            // parameter list.
            return new FragmentMenuBinding((NestedScrollView) rootView, aboutApp, banned,
                    btnSettings, icAboutApp, icBanned, icFAQ, icLogout, ivMyPayments, ivMyProfile,
                    ivProfile, ivSettings, leftGuideline, phone, pnlLogout, pnlMyAds,
                    pnlMyPayments, pnlMyProfile, pnlTopUpWallet, rightGuideline, takePhotoImage,
                    tvBalance, tvFAQ, tvMyAdsCount, tvUser, tvVersion);
        }
        // getResourceName turns the numeric ID back into its package:type/entry name for the
        // message, so a missing phone view is reported by the name phone rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers never receive a partly bound object. When
        // several views are missing, the lookup order decides which ID is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
