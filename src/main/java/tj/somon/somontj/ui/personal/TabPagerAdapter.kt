/*
 * Feeds the personal ads pager. Each of seven fixed positions creates a list fragment filtered by
 * one advert status. The page count and titles come from a separately filled title list, so titles
 * must be set before the pager asks for its count.
 */
package tj.somon.somontj.ui.personal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import tj.somon.somontj.ui.personal.list.PersonalAdListFragment
import tj.somon.somontj.ui.personal.list.util.AdvertStatus

class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Drives getCount, so the pager shows exactly as many pages as there are titles.
     */
    private val pageTitles: MutableList<String> = mutableListOf()

    override fun getCount(): Int {
        return pageTitles.size
    }

    /**
     * Positions past 6 fall back to the all-ads tab, so extra titles reuse that list.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PersonalAdListFragment.newInstance(AdvertStatus.ALL_TAB)
            1 -> PersonalAdListFragment.newInstance(AdvertStatus.ACTIVE_TAB)
            2 -> PersonalAdListFragment.newInstance(AdvertStatus.MODERATING_TAB)
            3 -> PersonalAdListFragment.newInstance(AdvertStatus.HIDDEN_TAB)
            4 -> PersonalAdListFragment.newInstance(AdvertStatus.BLOCKED_TAB)
            5 -> PersonalAdListFragment.newInstance(AdvertStatus.REJECTED_TAB)
            6 -> PersonalAdListFragment.newInstance(AdvertStatus.DELETED_TAB)
            else -> PersonalAdListFragment.newInstance(AdvertStatus.ALL_TAB)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pageTitles[position]
    }

    /**
     * Appends rather than replaces, so a second call duplicates titles and adds pages.
     */
    fun setPageTitles(titles: List<String>) {
        pageTitles.addAll(titles)
    }

    /** Sets the title of the tab with the given key: -1 is the all-ads tab at position 0, any other key its position. */
    fun addTitleFragment(key: Int, title: String) {
        val position = if (key == -1) 0 else key
        // Example: with three titles, key 5 appends at position 3, not 5, so the title lands on
        // the tab for position 3.
        if (position < pageTitles.size) pageTitles[position] = title else pageTitles.add(title)
    }
}
