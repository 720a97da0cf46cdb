package tj.somon.somontj.presentation.createadvert.base;

import moxy.MvpPresenter;
import moxy.MvpView;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.advert.AdType;

/**
 * Holds the draft and its ad type for BaseAdPresenter. Both stay null until a step sets them
 * (the first step creates the draft, "all categories" clears the type), yet the later steps read
 * them as set; Java fields keep that contract for the Kotlin steps, as the older Java base did.
 */
public abstract class AdDraftPresenter<VIEW extends MvpView> extends MvpPresenter<VIEW> {
    protected AdItem draftItem;
    protected AdType type;
}
