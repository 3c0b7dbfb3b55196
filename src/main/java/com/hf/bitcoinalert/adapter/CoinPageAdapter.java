/*
 * Supplies a view pager with fragments taken in order from the list given at construction: the
 * page count is the list size, and page i is the list's i-th element cast to Fragment.
 */
package com.hf.bitcoinalert.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CoinPageAdapter extends FragmentPagerAdapter {

	private List pages;

	public CoinPageAdapter(FragmentManager fragmentManager, List pages) {
		super(fragmentManager);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) pages.get(position);
	}

	@Override
	public int getItemPosition(Object o) {
		return super.getItemPosition(o);
	}
}
