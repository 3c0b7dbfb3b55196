/*
 * Hosts the main screen: a ViewPager holding two CoinFragment pages (built with true and false),
 * with a row of tab views in tabHeader that mirrors the current page. Tab clicks go through
 * TabClickListener to selectTab and the pager, and swipes come back through onPageSelected to
 * selectTab. onCreate also starts FetchDataService and keeps its intent so the exit dialog can
 * stop it. The back key opens a three-button dialog instead of closing. Intents flagged
 * from_notify forward their key on the EventBus as a MarketKey.
 */
package com.hf.bitcoinalert;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.hf.bitcoinalert.adapter.CoinPageAdapter;
import com.hf.bitcoinalert.fetch.PointsManager;
import com.hf.bitcoinalert.fragment.CoinFragment;
import com.hf.bitcoinalert.model.MarketKey;
import com.hf.bitcoinalert.service.FetchDataService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnPageChangeListener, OnClickListener {
	/**
	 * Package-private so TabClickListener can call setCurrentItem on it.
	 */
	ViewPager pager;
	private List<Fragment> fragments;
	private List<ViewGroup> tabs;
	private CoinPageAdapter pageAdapter;
	private ViewGroup tabHeader;
	private OnClickListener tabClickListener = new TabClickListener(this);

	private void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		fragments = new ArrayList<Fragment>();
		fragments.add(new CoinFragment(true));
		fragments.add(new CoinFragment(false));
		pageAdapter = new CoinPageAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(pageAdapter);
		// The limit equals the page count (2), so neither CoinFragment's view is destroyed when it
		// goes off screen.
		pager.setOffscreenPageLimit(pageAdapter.getCount());
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Selects the tab whose integer tag equals id and shows its child at index 1, hiding that
	 * child on every other tab. Each tab needs the integer tag set by initTabs and at least two
	 * children, or parseInt or getChildAt(1) throws.
	 */
	final void selectTab(int id) {
		for (ViewGroup v : tabs) {
			int tabId = Integer.parseInt(v.getTag().toString());
			if (id == tabId) {
				v.setSelected(true);
				v.getChildAt(1).setVisibility(View.VISIBLE);
			} else {
				v.setSelected(false);
				v.getChildAt(1).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Each tabHeader child tagged "tab_head_item" becomes a tab, and its tag is replaced with
	 * tagId. Non-tab children also advance tagId, so tags are child positions in tabHeader. For
	 * example, children [tab, tab] get 0 and 1, and [tab, other, tab] get 0 and 2. selectTab and
	 * TabClickListener compare these tags with pager positions.
	 */
	private void initTabs() {
		tabHeader = (ViewGroup) findViewById(R.id.tabHeader);
		tabs = new ArrayList<ViewGroup>();
		int tagId = 0;
		for (int n = 0; n < tabHeader.getChildCount(); n++) {
			Object tag = tabHeader.getChildAt(n).getTag();
			if (tag != null && tag.toString().equals("tab_head_item")) {
				ViewGroup v = (ViewGroup) tabHeader.getChildAt(n);
				v.setTag(tagId++);
				tabs.add(v);
				v.setOnClickListener(tabClickListener);
			} else {
				tagId++;
			}
		}

		// Sets only the selected state, without selectTab, so the first tab's indicator child
		// keeps its layout visibility. An empty tabs list makes get(0) throw.
		tabs.get(0).setSelected(true);
	}

	@Override
	public void onClick(View v) {
		// Only the settings button is registered with this listener; other ids fall through.
		switch (v.getId()) {
		case R.id.btnSettings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		new PointsManager(this).init();

		initPager();
		initTabs();

		findViewById(R.id.btnSettings).setOnClickListener(this);

		serviceIntent = new Intent(this, FetchDataService.class);
		startService(serviceIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Set in onCreate and read by ExitDialogListener for stopService; it is null until onCreate
	 * runs.
	 */
	Intent serviceIntent;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed (returns true), so the activity closes only through a dialog
		// button. Positive exits fully, negative runs the offers flow, and neutral finishes but
		// leaves the service running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("\u63d0\u793a")
					.setMessage("\u60a8\u8981\u9000\u51fa\u672c\u8f6f\u4ef6\u5417\uff1f")
					.setPositiveButton("\u5b8c\u5168\u9000\u51fa", new ExitDialogListener(this))
					.setNegativeButton("\u4e0b\u8f7d\u8f6f\u4ef6", new DownloadDialogListener(this))
					.setNeutralButton("\u4fdd\u7559\u540e\u53f0", new BackgroundDialogListener(this)).create()
					.show();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		selectTab(index);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles a notification intent delivered to the running activity. The key is posted only
		// when it is non-empty, and both extras are then reset on that intent to mark it used.
		boolean from_notify = intent.getBooleanExtra("from_notify", false);
		if (from_notify) {
			intent.putExtra("from_notify", false);
			String key = intent.getStringExtra("key");
			if (key != null && key.length() > 0) {
				EventBus.getDefault().post(new MarketKey(key));
			}
			intent.putExtra("key", "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every resume, so the launch intent's extras are reset after the first
		// post. Later resumes read from_notify as false and post nothing.
		boolean from_notify = getIntent().getBooleanExtra("from_notify", false);
		if (from_notify) {
			String key = getIntent().getStringExtra("key");
			getIntent().putExtra("from_notify", false);
			if (key != null && key.length() > 0) {
				EventBus.getDefault().post(new MarketKey(key));
			}
			getIntent().putExtra("key", "");
		}
	}
}
