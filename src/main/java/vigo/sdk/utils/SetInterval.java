package vigo.sdk.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/*
SetInterval provides a set of non-overlapping Intervals.
It provides for efficient insert and intersects operations.

SetInterval是一个非重叠Interval的集合（即不会有两个Interval重叠）。SetInterval提供了高效的插入和相交操作。
 */

public class SetInterval {

    /**
     * Each interval is stored twice, under its start and its stop, both mapping to the same
     * Interval. A key is a start key when it equals its value's start. Intervals never overlap, so
     * keys alternate start, stop.
     */
    private final TreeMap<Long, Interval> intervals;

    @Override
    public String toString() {
        return intervals.toString();
    }

    public SetInterval() {
        intervals = new TreeMap<Long, Interval>();
    }

    /**
     * A null collection or null element throws; overlapping or touching intervals are merged as
     * they are inserted.
     */
    public SetInterval(Collection<Interval> iv) {
        if (iv == null) {
            throw new NullPointerException("null intervals");
        }
        intervals = new TreeMap<Long, Interval>();
        for (Interval i : iv) {
            if (i == null) {
                throw new NullPointerException("null interval");
            }
            insert(i);
        }
    }

    public SetInterval(SetInterval other) {
        // New map, but it holds the same Interval objects as other.
        intervals = new TreeMap<Long, Interval>(other.intervals);
    }

    public void clear() {
        intervals.clear();
    }

    /**
     * -1 doubles as the empty marker, so it cannot be told apart from an interval starting at -1.
     */
    public long getStart() {
        if (intervals.isEmpty()) {
            return -1;
        }
        return intervals.firstKey();
    }

    public long getStop() {
        if (intervals.isEmpty()) {
            return -1;
        }
        return intervals.lastKey();
    }

    public boolean intersects(Interval i) {
        if (i == null) {
            throw new NullPointerException("null interval");
        }

        // The nearest key below i.start being a start key means an interval opens before i.start
        // and ends at or after it. Endpoints are inclusive: with [0,10] stored, [10,20] intersects
        // and [11,20] does not.
        Map.Entry<Long, Interval> e = intervals.lowerEntry(i.start);
        //if the closest key below the interval's start is a start key, that interval spans it
        if (e != null) {
            if (e.getKey().compareTo(e.getValue().start) == 0 && e.getValue().start != e.getValue().stop) {
                return true;
            }
        }

        e = intervals.higherEntry(i.stop);
        //if the closest key above the interval's stop is a stop key, that interval spans it
        if (e != null) {
            if (e.getKey().compareTo(e.getValue().stop) == 0 && e.getValue().start != e.getValue().stop) {
                return true;
            }
        }
        //else find overlapping elements
        return !intervals.subMap(i.start, true, i.stop, true).isEmpty();
    }

    public boolean intersects(long start, long stop) {
        if (start - stop > 0) {
            throw new IllegalArgumentException("start > stop (" + start + " > " + stop + ")");
        }

        // Same checks as intersects(Interval) on raw bounds; touching endpoints count as
        // intersecting.
        Map.Entry<Long, Interval> e = intervals.lowerEntry(start);
        //if the closest key below start is a start key, that interval spans it
        //如果小于{start}最大的那个元素中因左重叠就会返回true
        if (e != null) {
            if (e.getKey().compareTo(e.getValue().start) == 0 && e.getValue().start != e.getValue().stop) {
                return true;
            }
        }

        e = intervals.higherEntry(stop);
        //if the closest key above stop is a stop key, that interval spans it
        if (e != null) {
            if (e.getKey().compareTo(e.getValue().stop) == 0 && e.getValue().start != e.getValue().stop) {
                return true;
            }
        }
        //else find overlapping elements
        //左/中/右均可重叠
        return !intervals.subMap(start, true, stop, true).isEmpty();
    }

    /**
     * lowerEntry is strictly below l, so a stored start is not contained but a stored stop is:
     * with [5,10], contains(5) is false and contains(10) is true.
     */
    public boolean contains(long l) {
        //只有"中"重叠
        Map.Entry<Long, Interval> e = intervals.lowerEntry(l);
        return (e != null && e.getKey().compareTo(e.getValue().start) == 0
                && e.getValue().start != e.getValue().stop);
    }

    public void addInterval(Interval i) {
        if (i == null) {
            throw new NullPointerException("null interval");
        }
        insert(i);
    }

    //插入Interval，如果与以前的Elements有重叠则合并（通过指针指向）
    private void insert(Interval i) {
        // Neighbours must be found before the clear below removes the keys inside [i.start,
        // i.stop].
        Map.Entry<Long, Interval> prevEntry = intervals.lowerEntry(i.start);
        Map.Entry<Long, Interval> nextEntry = intervals.higherEntry(i.stop);
        long start = i.start;
        long stop = i.stop;
        // A start key below i.start means an interval covers i.start, so widen to its start; a
        // stop key above i.stop likewise widens to its stop. Example: with [0,5] and [8,12],
        // inserting [3,9] clears keys 5 and 8 and stores [0,12].
        if (prevEntry != null
                && prevEntry.getKey().compareTo(prevEntry.getValue().stop) != 0) {
            start = prevEntry.getKey();         //若prevEntry是起点（其区间覆盖i.start），则取prevEntry的start
        }
        if (nextEntry != null
                && nextEntry.getKey().compareTo(nextEntry.getValue().start) != 0) {
            stop = nextEntry.getKey();          //若nextEntry是终点（其区间覆盖i.stop），则取nextEntry的stop
        }
        intervals.subMap(i.start, true, i.stop, true).clear();
        if (start != i.start || stop != i.stop) {
            i = new Interval(start, stop);      //前后有重叠则新建一个Interval
        }
        // The outer keys kept from neighbours are overwritten here to point at the merged
        // interval.
        intervals.put(start, i);
        intervals.put(stop, i);
    }

    /**
     * Each distinct interval adds stop - start, so point intervals add 0; += narrows the long
     * difference to int.
     */
    public int sum() {
        Set<Interval> is = new HashSet<>();
        int sum = 0;
        for (Interval iv : intervals.values()) {
            if (is.add(iv)) {       //each interval is stored under both its start and stop keys; count it once
                sum += iv.stop - iv.start;
            }
        }
        return sum;
    }

}
