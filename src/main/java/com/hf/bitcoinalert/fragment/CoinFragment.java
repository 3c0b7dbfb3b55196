/*
 * Shows one row per selected market with its high, last and low prices, and lets the user set high
 * and low price alarms for each market. Rows are built when the view is created, from the
 * registry's markets for the filter flag narrowed by the saved selection, and are kept in rowMap
 * keyed by market. Fetch results arrive as MarketInfo events on the EventBus and update the
 * matching row, while an EmptyHolder event rebuilds every row. Pressing a row's button opens the
 * price dialog, but a market that is not yet unlocked must first spend points through
 * PointsManager.
 */
package com.hf.bitcoinalert.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.bitcoinalert.R;
import com.hf.bitcoinalert.config.CoinNameMap;
import com.hf.bitcoinalert.config.CoinRegistry;
import com.hf.bitcoinalert.config.PriceConfig;
import com.hf.bitcoinalert.fetch.PointsManager;
import com.hf.bitcoinalert.fetch.PreferenceListLoader;
import com.hf.bitcoinalert.format.PriceFormatter;
import com.hf.bitcoinalert.model.EmptyHolder;
import com.hf.bitcoinalert.model.MarketInfo;
import com.hf.bitcoinalert.model.Ticker;
import com.hf.bitcoinalert.service.PurchasedMarkets;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ValidFragment")
public class CoinFragment extends Fragment implements OnClickListener {
	PointsManager verifier;
	/**
	 * Built in setUpViews and shown while points are being spent; UnlockCallback dismisses it on
	 * either outcome.
	 */
	ProgressDialog progressDialog;
	private LinearLayout rowContainer;
	/**
	 * Maps each market key to its CoinRow; addRows skips keys already present, so a market never
	 * gets two rows.
	 */
	private HashMap rowMap;
	private LayoutInflater inflater;
	/**
	 * Passed to CoinRegistry.getCoinsByFlag to choose the candidate markets; the no-argument
	 * constructor sets it to true.
	 */
	private Boolean filter;

	public CoinFragment(Boolean filter) {
		this.filter = filter;
	}

	public CoinFragment() {
		this.filter = true;
	}

	/**
	 * Returns null for a market without a row, so events for markets not shown here are ignored.
	 */
	private CoinRow findRow(String market) {
		return (CoinRow) this.rowMap.get(market);
	}

	/**
	 * Needs inflater and rowContainer, so it runs from onCreateView after both are set.
	 */
	private void setUpViews() {
		this.rowMap = new HashMap();
		List markets = loadSelectedMarkets();
		addRows(markets);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在开通中，请稍等！");
	}

	/**
	 * Called from the row button and again from UnlockCallback after a successful unlock, when the
	 * market is purchased and the dialog itself is shown.
	 */
	void showPriceDialog(CoinRow row) {
		String market = row.market;

		if (!PurchasedMarkets.getInstance().isPurchased(market)){
			// the alarm for a market has to be unlocked with points first
			progressDialog.show();
			verifier.spendPoints2(40, new UnlockCallback(this,market,row));
		}else{
			String marketName = CoinNameMap.getInstance().getCoinName(market);
			float highPrice = PriceConfig.getInstance().getPrice(market,
					true);
			float lowPrice = PriceConfig.getInstance().getPrice(market,
					false);
			View dialog_content = inflater.inflate(
					R.layout.dialog_user_market_price_setting, null);
			EditText editHigh = (EditText) dialog_content
					.findViewById(R.id.editHigh);
			EditText editLow = (EditText) dialog_content
					.findViewById(R.id.editLow);
			// A stored threshold of 0 or less leaves its field empty, in line with the title's
			// rule that 0 or empty means no alarm.
			if (highPrice > 0.0F) {
				editHigh.setText(highPrice + "");
			}
			if (lowPrice > 0.0F) {
				editLow.setText(lowPrice + "");
			}
			// The hint is the formatted last price with both currency signs removed; a last text
			// of "$612.5" would give "612.5".
			if (row.lastRecord != null) {
				PriceFormatter fmt = new PriceFormatter(row.lastRecord);
				String lastText = fmt.getLastText();
				lastText = lastText.replace("￥", "");
				lastText = lastText.replace("$", "");
				editHigh.setHint("当前价位：" + lastText);
				editLow.setHint("当前价位：" + lastText);
			}
			new AlertDialog.Builder(getActivity())
					.setTitle("设置 " + marketName + " 的价位警告（0或为空表示不警告）")
					.setPositiveButton("保存", new SavePriceListener(this, editHigh, editLow, 
									market, row))
					.setNegativeButton("取消", new CancelListener(this))
					.setView(dialog_content).create().show();
		}
	}

	/**
	 * Inflates one row layout per new market, tags its button with the row so onClick can find it,
	 * and appends the rows in list order.
	 */
	private void addRows(List markets) {
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		Iterator iterator = markets.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}
			String market = (String) iterator.next();
			if (!this.rowMap.keySet().contains(market)) {
				CoinRow row = new CoinRow(this);
				View rootview = inflater.inflate(R.layout.fragment_coin, null);
				row.highPrice = ((TextView) rootview
						.findViewById(R.id.tvCoinHigh));
				row.lastPrice = ((TextView) rootview
						.findViewById(R.id.tvCoinLast));
				row.lowPrice = ((TextView) rootview.findViewById(R.id.tvCoinLow));
				row.arrow = ((ImageView) rootview.findViewById(R.id.imgArrow));
				row.settingButton = ((Button) rootview
						.findViewById(R.id.btnPriceSetting));
				row.market = market;
				row.marketName = ((TextView) rootview
						.findViewById(R.id.tvCoinMarket));
				row.marketName.setText(CoinNameMap.getInstance().getCoinName(
						market));
				row.highPrice.setText("加载中...");
				row.lowPrice.setText("加载中...");
				row.lastPrice.setText("加载中...");
				// The arrow stays hidden until a later ticker can be compared with the last one.
				row.arrow.setVisibility(View.GONE);
				row.settingButton.setTag(row);
				row.rootView = rootview;
				row.settingButton.setOnClickListener(this);
				float highPrice = PriceConfig.getInstance().getPrice(
						row.market, true);
				float lowPrice = PriceConfig.getInstance().getPrice(row.market,
						false);
				// A saved threshold above zero on either side switches the button to the edit
				// label, the same rule SavePriceListener applies after saving.
				if ((highPrice > 0.0F) || (lowPrice > 0.0F)) {
					row.settingButton.setText("修改价位报警");
				}
				this.rowMap.put(market, row);
				this.rowContainer.addView(rootview, lparams);
			}
		}
	}

	/**
	 * Keeps only saved-selection entries that are also in the registry list, in the saved order.
	 * For example, registry [a, b] and a saved selection [b, c] give [b], so stale saved keys
	 * never produce rows.
	 */
	private List loadSelectedMarkets() {
		List list = CoinRegistry.getInstance().getCoinsByFlag(this.filter);
		List local = new ArrayList(list);
		String pref_key = getString(R.string.pref_key_multi_market_selector);
		local = PreferenceListLoader.loadList(getActivity(), pref_key, local);
		List selected = new ArrayList();
		Iterator iterator = local.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return selected;
			}
			String market = (String) iterator.next();
			if (list.contains(market)) {
				selected.add(market);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPriceSetting:
			CoinRow row = (CoinRow) v.getTag();
			showPriceDialog(row);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View retView = inflater
				.inflate(R.layout.fragment_page_coin, null);
		this.rowContainer = ((LinearLayout) retView
				.findViewById(R.id.llContainer));
		setUpViews();
		this.verifier = new PointsManager(getActivity());
		return retView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * On failure, all three prices show an error text and the arrow is hidden. On success, the
	 * prices are reformatted and the new last price is compared with the previous ticker to pick
	 * the color and arrow direction. Both handlers are synchronized on this fragment, so a rebuild
	 * and an update never interleave.
	 */
	public synchronized void onEvent(MarketInfo event) {
		CoinRow row = findRow(event.getMarket());
		if (row != null) {
			if (!event.getSuccess()) {
				Log.e("Event", event.toString());
				row.arrow.setVisibility(View.GONE);
				// Black whenever there is no direction to show.
				row.lastPrice.setTextColor(Color.BLACK);
				row.lastPrice.setText("无法获取数据");
				row.highPrice.setText("无法获取数据");
				row.lowPrice.setText("无法获取数据");
			}else{
					Ticker ticker = event.getTicker();
					if (ticker != null){
						PriceFormatter formatter = new PriceFormatter(ticker);
						row.highPrice.setText(formatter.getHighText());
						row.lastPrice.setText(formatter.getLastText());
						row.lowPrice.setText(formatter.getLowText());
						// With no previous ticker or an unchanged price, no direction is shown. If
						// the previous last was 100, a new 102 gives one color with the arrow
						// selected, and a new 98 gives the other color with it unselected.
						if ((row.lastRecord == null)|| 
							(ticker.getLast().equals(row.lastRecord.getLast()))){
							row.lastPrice.setTextColor(Color.BLACK);
							row.arrow.setVisibility(View.GONE);
						}else if (ticker.getLast() > row.lastRecord.getLast()){
							row.lastPrice.setTextColor(-1164238);
							row.arrow.setSelected(true);
							row.arrow.setVisibility(View.VISIBLE);
						}else if (ticker.getLast().equals(row.lastRecord.getLast())){
							row.lastPrice.setTextColor(Color.BLACK);
							row.arrow.setVisibility(View.GONE);
						}else{
							row.lastPrice.setTextColor(-12715397);
							row.arrow.setSelected(false);
							row.arrow.setVisibility(View.VISIBLE);
						}
						// Stored after the comparison, so the next ticker is compared with this
						// one; a failed fetch leaves it unchanged.
						row.lastRecord = ticker;
				}
			}
		}
	}

	/**
	 * Removes every row view, clears rowMap and rebuilds from the current selection. Markets that
	 * stay get fresh rows, so their previous ticker is lost and the next update shows no arrow.
	 */
	public synchronized void onEvent(EmptyHolder event) {
		List vector = loadSelectedMarkets();
		Iterator iterator = this.rowMap.keySet().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				this.rowMap.clear();
				addRows(vector);
				return;
			}
			CoinRow row = (CoinRow) this.rowMap
					.get(iterator.next());
			this.rowContainer.removeView(row.rootView);
		}
	}
}
