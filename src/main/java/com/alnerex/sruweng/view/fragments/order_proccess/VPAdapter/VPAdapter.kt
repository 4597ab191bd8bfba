package com.alnerex.sruweng.view.fragments.order_proccess.VPAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a tabbed screen; each tab's title is the "title" argument of its fragment.
 */
class VPAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    private val fragments = ArrayList<Fragment>()

    /**
     * Appends to the current pages; a second call adds more rather than replacing them.
     */
    fun addData(list: List<Fragment>) {
        fragments.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Null when the fragment has no arguments or no "title" in them.
     */
    override fun getPageTitle(position: Int): CharSequence? = fragments[position].arguments?.getString("title")
}
