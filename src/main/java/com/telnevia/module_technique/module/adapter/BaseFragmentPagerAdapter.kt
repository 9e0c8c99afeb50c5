/*
 * Feeds ViewPager2 from a fixed list of fragment instances given at construction; the page count
 * is the list size and each position indexes that list directly.
 */
package com.telnevia.module_technique.module.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class BaseFragmentPagerAdapter(fragment: Fragment, fragmentDatas: List<Fragment>) : FragmentStateAdapter(fragment) {
    /**
     * 运载FragmentList使用
     */
    val fragmentDatas: List<Fragment>

    override fun createFragment(position: Int): Fragment {
        return fragmentDatas[position]
    }

    override fun getItemCount(): Int {
        return fragmentDatas.size
    }

    init {
        this.fragmentDatas = fragmentDatas
    }
}
