package tj.somon.somontj.ui.base;

import java.util.ArrayList;
import java.util.List;

import io.realm.OrderedCollectionChangeSet;
import tj.somon.somontj.model.LiteAd;

/**
 * One emission of a listing model: a detached copy of the whole list and, when it comes from a
 * Realm change listener, the ranges that changed (null for a plain reload).
 */
public class AdChanges {
    public List<LiteAd> mAds = new ArrayList<>();
    public OrderedCollectionChangeSet.Range[] deletionRanges;
    public OrderedCollectionChangeSet.Range[] insertionRanges;
    public OrderedCollectionChangeSet.Range[] changeRanges;
}
