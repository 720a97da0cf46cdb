/*
 * Base presenter that holds a view reference and collects Rx subscriptions in one
 * CompositeDisposable, which subclasses add to and release through dispose.
 */
package tj.somon.somontj.presentation.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseMVPRXPresenter<VIEW> {

    private VIEW view;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseMVPRXPresenter() {
    }

    public BaseMVPRXPresenter(VIEW view) {
        this.view = view;
    }

    protected void addToDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    protected void dispose() {
        // clear() disposes the current subscriptions but keeps the composite open, so later adds
        // still work.
        mCompositeDisposable.clear();
    }

    protected VIEW getView() {
        return view;
    }

    protected void setView(VIEW view) {
        this.view = view;
    }
}
