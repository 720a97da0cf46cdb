/*
 * Binds an inflated IMEI block layout to typed view fields and fills one text view with a string
 * built from two resources. The public constructor maps the view tree into a 13-slot array with
 * mapBindings, using sViewsWithIds to put each id'd view at a fixed index. The private constructor
 * passes those slots to the superclass, clears the tags and calls invalidateAll. invalidateAll
 * sets the single dirty bit and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and, when bit 0x1 was set, writes the formatted phone-check text.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syverix.uneguimn.R;

public class LayoutImeiBlockBindingImpl extends LayoutImeiBlockBinding  {

    @SuppressWarnings("IncompleteArrayInitializer")
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("IncompleteArrayInitializer")
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a fixed slot from 3 to 12 in the bindings array. The private
        // constructor reads these slots by index, so any index changed here must also change in
        // the matching cast below. The barrier id comes from a library package's R class rather
        // than the app's.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appCheckPhoneIcon, 3);
        sViewsWithIds.put(R.id.guidelineStart, 4);
        sViewsWithIds.put(R.id.guidelineEnd, 5);
        sViewsWithIds.put(R.id.textReportTitle, 6);
        sViewsWithIds.put(R.id.textBlackListTitle, 7);
        sViewsWithIds.put(R.id.iconImeiCheck, 8);
        sViewsWithIds.put(R.id.barrier1, 9);
        sViewsWithIds.put(R.id.rvInfoFields, 10);
        sViewsWithIds.put(com.appsflyer.R.id.barrier, 11);
        sViewsWithIds.put(R.id.fullReport, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public LayoutImeiBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutImeiBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is wrapped with LayoutCheckPhoneBinding.bind only when it is present; otherwise
        // null is passed. The other slots are cast directly, so a view of a different type in a
        // slot throws ClassCastException. Slot 2, the phone-check text view, is not listed in
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , bindings[3] != null ? LayoutCheckPhoneBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags are cleared on the two root-level containers and on phoneCheckText; setRootTag then
        // registers this binding on root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.phoneCheckText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with the single bit 0x1 under the same lock that executeBindings and
        // hasPendingBindings use; requestRebind then schedules executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is set, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, yet every id is reported as set: the method returns
        // true for any variableId and ignores the value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means an invalidateAll that arrives during
        // binding sets a fresh bit and forces another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringPhoneCheckTextResourcesGetStringStringRStringAppName = null;
        android.content.res.Resources phoneCheckTextResources = null;
        java.lang.String phoneCheckTextResourcesResourcesRStringPhoneCheckedWithSPhoneCheckTextResourcesGetStringRStringAppNamePhoneCheckTextResourcesGetStringStringRStringAppName = null;

        if ((dirtyFlags & 0x1L) != 0) {
                // The resources come from the text view itself, so the string follows that view's
                // context. The app_name string is passed as the only format argument to
                // phone_checked_with_s, filling its single placeholder.
                phoneCheckTextResources = phoneCheckText.getResources();
                // read phoneCheckText.getResources().getString(R.string.app_name)
                javaLangStringPhoneCheckTextResourcesGetStringStringRStringAppName = phoneCheckTextResources.getString(R.string.app_name);
                // read phoneCheckText.getResources().getString(R.string.phone_checked_with_s, phoneCheckText.getResources().getString(R.string.app_name))
                phoneCheckTextResourcesResourcesRStringPhoneCheckedWithSPhoneCheckTextResourcesGetStringRStringAppNamePhoneCheckTextResourcesGetStringStringRStringAppName = phoneCheckTextResources.getString(R.string.phone_checked_with_s, javaLangStringPhoneCheckTextResourcesGetStringStringRStringAppName);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The text is written only on a dirty pass. With the flags at 0, neither block runs
            // and the view keeps its current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneCheckText, phoneCheckTextResourcesResourcesRStringPhoneCheckedWithSPhoneCheckTextResourcesGetStringRStringAppNamePhoneCheckTextResourcesGetStringStringRStringAppName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
