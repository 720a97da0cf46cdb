/*
 * Supplies the seven pages of the advert tab pager. Each page is a PersonalAdListFragment for one
 * tab key, and its title is looked up by that same key in a table that the activity fills and
 * rewrites. Page 0 uses key -1, page n uses key n for 1 to 6, and any other position falls back to
 * key -1.
 */
package tj.somon.somontj.ui.personal;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class TabPagerAdapter extends FragmentStatePagerAdapter {

    public static final int TAB_COUNT = 7;

    /**
     * Titles are keyed by tab key (-1 and 1 to 6), not by page position; for a key that was never
     * added, getPageTitle returns null.
     */
    private final SparseArray<String> mFragmentTitleList = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fm) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older mode in which fragments receive
        // setUserVisibleHint calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PersonalAdListFragment.newInstance(-1);
            case 1:
                return PersonalAdListFragment.newInstance(1);
            case 2:
                return PersonalAdListFragment.newInstance(2);
            case 3:
                return PersonalAdListFragment.newInstance(3);
            case 4:
                return PersonalAdListFragment.newInstance(4);
            case 5:
                return PersonalAdListFragment.newInstance(5);
            case 6:
                return PersonalAdListFragment.newInstance(6);
            default:
                return PersonalAdListFragment.newInstance(-1);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return mFragmentTitleList.get(-1);
            case 1: return mFragmentTitleList.get(1);
            case 2: return mFragmentTitleList.get(2);
            case 3: return mFragmentTitleList.get(3);
            case 4: return mFragmentTitleList.get(4);
            case 5: return mFragmentTitleList.get(5);
            case 6: return mFragmentTitleList.get(6);
            default: return mFragmentTitleList.get(-1);
        }

    }

    /**
     * Puts or replaces the title for a key; the pager shows it only after notifyDataSetChanged.
     */
    public void addTitleFragment(int key, String title) {
        mFragmentTitleList.put(key, title);
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
