/*
 * Switches MainActivity's pager when an unselected tab is clicked. The tab's tag, set by initTabs,
 * is parsed as an integer and used both for selectTab and as the pager position. Clicking the
 * selected tab, or a view whose tag is not a number, does nothing.
 */
package com.hf.bitcoinalert;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

class TabClickListener implements OnClickListener {

	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewGroup currentTabContainer = (ViewGroup) v;
		if (currentTabContainer.isSelected() == false) {
			int currentTabTag = -1;
			try {
				currentTabTag = Integer.parseInt(currentTabContainer.getTag()
						.toString());
			} catch (Exception e) {
			}
			if (currentTabTag != -1) {
				activity.selectTab(currentTabTag);
				activity.pager.setCurrentItem(currentTabTag);
			}
		}
	}

	final MainActivity activity;
}
