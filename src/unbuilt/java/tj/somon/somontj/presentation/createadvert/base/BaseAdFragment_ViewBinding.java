/*
 * Wires BaseAdFragment's views. The constructor assigns the loader and, when the layout has
 * btnNextAction, attaches a debounced click listener that calls onNextBtnClick. unbind clears both
 * and may run only once.
 */
package tj.somon.somontj.presentation.createadvert.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.syverix.uneguimn.R;

public class BaseAdFragment_ViewBinding implements Unbinder {
    private BaseAdFragment target;

    private View btnNextActionView;

    public BaseAdFragment_ViewBinding(BaseAdFragment target, View source) {
        this.target = target;

        target.progressLoader = source.findViewById(R.id.loader);
        View view = source.findViewById(R.id.btnNextAction);
        // The button is optional, so a missing one is skipped here and left alone in unbind.
        if (view != null) {
            this.btnNextActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onNextBtnClick();
                }
            });
        }
    }

    @Override
    public void unbind() {
        BaseAdFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressLoader = null;

        if (btnNextActionView != null) {
            this.btnNextActionView.setOnClickListener(null);
            this.btnNextActionView = null;
        }
    }
}
