/*
 * Links the author sheet layout to an AuthorViewModel and keeps the views in step through a bit
 * set of dirty flags. The constructor maps five views into slots, ties the two included layouts to
 * this binding, and schedules a first bind. Setting the view model marks a flag and requests a
 * rebind. executeBindings later takes and clears the flags under a lock, pushes the model into
 * both included bindings, and fills the caption text. Invalidation, lifecycle owner and
 * pending-binding checks also cover the two included bindings.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syverix.uneguimn.R;

import tj.somon.somontj.ui.detail.viewmodel.AuthorViewModel;

public class FragmentAuthorSheetBindingImpl extends FragmentAuthorSheetBinding {

    /**
     * Slot 0 contains the author and buttons layouts, which fill slots 2 and 3; the view with id
     * textScammersAlert fills slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_ad_author", "layout_ad_buttons"},
            new int[] {2, 3},
            new int[] {R.layout.layout_ad_author,
                R.layout.layout_ad_buttons});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textScammersAlert, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentAuthorSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of five slots, indexed as in sIncludes and sViewsWithIds,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAuthorSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local fields, the two included bindings, which onFieldChange
        // addresses as 0 for buttons and 1 for author.
        super(bindingComponent, root, 2
            , (tj.somon.somontj.databinding.LayoutAdButtonsBinding) bindings[3]
            , (tj.somon.somontj.databinding.LayoutAdAuthorBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.layoutAdButtons);
        setContainedBinding(this.layoutAuthor);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind; mAuthorViewModel is still null here, so null is what the
        // included layouts receive unless a model is set first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 is enough for a full refresh: it rewrites the caption and, since
                // it lies inside mask 0xc, also pushes the view model again.
                mDirtyFlags = 0x8L;
        }
        // The included bindings keep their own flags, so they must be invalidated separately.
        layoutAuthor.invalidateAll();
        layoutAdButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutAuthor.hasPendingBindings()) {
            return true;
        }
        if (layoutAdButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the author view model; any other id returns false, so the caller can
        // tell the variable was not applied.
        if (2 == variableId) {
            setAuthorViewModel((tj.somon.somontj.ui.detail.viewmodel.AuthorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthorViewModel(AuthorViewModel AuthorViewModel) {
        this.mAuthorViewModel = AuthorViewModel;
        synchronized(this) {
            // Bit 0x4 lies in mask 0xc but not in 0x8, so the next pass passes the model to both
            // included bindings and leaves the caption alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutAuthor.setLifecycleOwner(lifecycleOwner);
        layoutAdButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layoutAdButtons and 1 is layoutAuthor; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAdButtons((tj.somon.somontj.databinding.LayoutAdButtonsBinding) object, fieldId);
            case 1 :
                return onChangeLayoutAuthor((tj.somon.somontj.databinding.LayoutAdAuthorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAdButtons(tj.somon.somontj.databinding.LayoutAdButtonsBinding LayoutAdButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAuthor(tj.somon.somontj.databinding.LayoutAdAuthorBinding LayoutAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tj.somon.somontj.ui.detail.viewmodel.AuthorViewModel authorViewModel = mAuthorViewModel;
        // Mask 0xc combines 0x4 (model set) and 0x8 (full invalidation); for example, flags 0x4
        // give 0x4 & 0xc = 0x4, so the model is pushed.
        if ((dirtyFlags & 0xcL) != 0) {

            this.layoutAdButtons.setAuthorViewModel(authorViewModel);
            this.layoutAuthor.setViewModel(authorViewModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The caption fills the tell_seller_found_on_s format with the app_link string and
            // depends on no variable, so only the 0x8 invalidation bit rewrites it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.tell_seller_found_on_s, this.mboundView1.getResources().getString(R.string.app_link)));
        }
        // The included bindings run on every pass, whatever the state of bits 0x1 and 0x2.
        executeBindingsOn(layoutAuthor);
        executeBindingsOn(layoutAdButtons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAdButtons
        flag 1 (0x2L): layoutAuthor
        flag 2 (0x4L): authorViewModel
        flag 3 (0x8L): static text of mboundView1
    flag mapping end*/
}
