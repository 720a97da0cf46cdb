/*
 * Finds the card listing's RecyclerView, SwipeRefreshLayout and progress view by id in the given
 * root and stores them in the fragment's fields. unbind clears those fields and can run only once
 * per binding.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syverix.uneguimn.R;

public class CardListingFragment_ViewBinding implements Unbinder {
	private CardListingFragment target;

	@UiThread
	public CardListingFragment_ViewBinding(CardListingFragment target, View source) {
		this.target = target;

		// Throws when a view is missing or has the wrong type; the quoted text names the field in
		// the error.
		target.mRvAds = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvAds'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshAdItems, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
	}

	@Override
	@CallSuper
	public void unbind() {
		CardListingFragment target = this.target;
		// A second unbind throws, because target was already set to null by the first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRvAds = null;
		target.mRefreshLayout = null;
		target.progress = null;
	}
}
