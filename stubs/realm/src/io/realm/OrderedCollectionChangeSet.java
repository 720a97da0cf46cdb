/*
 * Returns the arrays passed to its constructor and builds ranges by grouping consecutive indices,
 * assuming they are sorted: {2,3,4,7} gives [2+3] and [7+1].
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's OrderedCollectionChangeSet: rows deleted (old positions), inserted and changed
 * (new positions) between two states of a RealmResults, as indices and as runs of indices.
 */
public class OrderedCollectionChangeSet {
    public enum State { INITIAL, UPDATE, ERROR }

    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "[" + startIndex + "+" + length + "]";
        }
    }

    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;
    private final State state;

    OrderedCollectionChangeSet(int[] deletions, int[] insertions, int[] changes, State state) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }

    public int[] getChanges() {
        return changes;
    }

    public Range[] getDeletionRanges() {
        return ranges(deletions);
    }

    public Range[] getInsertionRanges() {
        return ranges(insertions);
    }

    public Range[] getChangeRanges() {
        return ranges(changes);
    }

    private static Range[] ranges(int[] sorted) {
        List<Range> out = new ArrayList<>();
        int i = 0;
        while (i < sorted.length) {
            int j = i;
            while (j + 1 < sorted.length && sorted[j + 1] == sorted[j] + 1) j++;
            out.add(new Range(sorted[i], j - i + 1));
            i = j + 1;
        }
        return out.toArray(new Range[0]);
    }
}
