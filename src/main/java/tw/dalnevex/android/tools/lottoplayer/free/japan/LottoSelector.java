/*
 * Offers one button per Japanese lottery game and, depending on the requestCode extra it was
 * started with, opens either the number picker (0) or the results page (1) for that game; for
 * other values the game buttons do nothing. gotoPickers and gotoResults fill a reused Intent with
 * the game's resources and number layout and store it in intentDest. They then either show the
 * interstitial ad, whose close callback starts intentDest, or start it at once. Two tabs built in
 * findViews set group_max, which only the Takara Kuji layout reads. Result codes 8 and 9 from a
 * started screen are passed up and close this one too.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LottoSelector extends FragmentActivity implements View.OnClickListener {
	private AdRequest.Builder adRequestBuilderPage;

	private ButtonCustom button_jp_loto_7, button_jp_loto_6,
			button_jp_mini_loto, button_jp_bingo_5, button_jp_numbers_3,
			button_jp_numbers_4, button_jp_takara_kuji;
	private InterstitialAd pageAd;
	/**
	 * intentDest is whichever of the two Intents was filled last; the ad's close callback starts
	 * it, so it must be set before pageAd.show().
	 */
	private Intent intentPickers, intentResults, intentDest;
	/**
	 * Read from the starting Intent's requestCode extra, 0 when missing; it is unrelated to the
	 * request code 0 that this class passes to startActivityForResult.
	 */
	protected int requestCode;
	/**
	 * Upper bound of the first Takara Kuji sector: 19 for the 3-digit tab, which is selected
	 * first, and 9 for the 2-digit tab.
	 */
	private int group_max = 19;
	private LinearLayout linear_group_digits;
	private SparseArray<ButtonCustom> arrayButtons;

	View.OnClickListener listener_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The tab buttons use string resource ids as view ids, so the clicked id is compared
			// with a string id.
			if (id == R.string.jp_takara_kuji_group_2_digits)
				group_max = 9;
			else
				group_max = 19;
			Utilities.switchTab(arrayButtons, id);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotto_selector);
		init();
		findViews();
		setListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_lotto_selector, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu_item) {
		switch (menu_item.getItemId()) {
		case R.id.menu_item_home:
			setResult(8);
			finish();
			break;
		case R.id.menu_item_quit:
			setResult(9);
			finish();
			break;
		}
		return super.onOptionsItemSelected(menu_item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only 8 and 9 are forwarded; any other code, including 7 from the results screen's back
		// item, leaves this screen showing.
		switch (resultCode) {
		case 8:
			setResult(8); 
			finish();
			break;
		case 9:
			setResult(9); 
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init() {
		requestCode = getIntent().getIntExtra("requestCode", 0);
	}

	private void findViews() {
		pageAd = new InterstitialAd(this);
		pageAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
		pageAd.setImmersiveMode(true);
		adRequestBuilderPage = new AdRequest.Builder();
		// After the ad is closed, a fresh ad is requested for the next navigation and the stored
		// destination is started.
		pageAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				pageAd.loadAd(adRequestBuilderPage.build());
				startActivityForResult(intentDest, 0);
			}
		});
		// The first ad is requested up front so it may be loaded by the time a game button is
		// pressed.
		pageAd.loadAd(adRequestBuilderPage.build());
		button_jp_loto_7 = (ButtonCustom) findViewById(R.id.button_jp_loto_7);
		button_jp_loto_6 = (ButtonCustom) findViewById(R.id.button_jp_loto_6);
		button_jp_mini_loto = (ButtonCustom) findViewById(R.id.button_jp_mini_loto);
		button_jp_bingo_5 = (ButtonCustom) findViewById(R.id.button_jp_bingo_5);
		button_jp_numbers_3 = (ButtonCustom) findViewById(R.id.button_jp_numbers_3);
		button_jp_numbers_4 = (ButtonCustom) findViewById(R.id.button_jp_numbers_4);
		button_jp_takara_kuji = (ButtonCustom) findViewById(R.id.button_jp_takara_kuji);
		
		arrayButtons = new SparseArray<ButtonCustom>();
		linear_group_digits = (LinearLayout) findViewById(R.id.linear_group_digits);
		// Width 0 with weight 1 splits the row evenly between the tabs; both tabs share this one
		// params object.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		int[] groupNames = { R.string.jp_takara_kuji_group_3_digits,
				R.string.jp_takara_kuji_group_2_digits };
		for (int i = 0; i < groupNames.length; i++) {
			ButtonCustom buttonCustom = new ButtonCustom(LottoSelector.this, null);
			// The tab's string resource id serves as its view id, its key in arrayButtons and its
			// shown text.
			buttonCustom.setId(groupNames[i]);
			buttonCustom.setBackgroundResource(R.drawable.tab_bottom);
			buttonCustom.setText(groupNames[i]);
			buttonCustom.setOnClickListener(listener_click);
			buttonCustom.setLayoutParams(layoutParams);
			linear_group_digits.addView(buttonCustom);
			arrayButtons.put(groupNames[i], buttonCustom);
		}
		// Starts on the 3-digit tab, matching group_max's initial value of 19.
		Utilities.switchTab(arrayButtons, groupNames[0]);
	}

	private void setListeners() {
		button_jp_loto_7.setOnClickListener(this);
		button_jp_loto_6.setOnClickListener(this);
		button_jp_mini_loto.setOnClickListener(this);
		button_jp_bingo_5.setOnClickListener(this);
		button_jp_numbers_3.setOnClickListener(this);
		button_jp_numbers_4.setOnClickListener(this);
		button_jp_takara_kuji.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_jp_loto_7:
			// In each sector row, entries 1 and 2 bound the numbers and entries 4 and 5 are the
			// two drawables that the statistics screen takes as ball styles; here 1 to 37 gives 37
			// balls.
			if (requestCode == 0)
				gotoPickers("jp_loto_7", R.drawable.jp_loto_7,
						R.string.jp_loto_7, R.string.menu_help_jp_loto_7, 7,
						new int[][] { { 7, 1, 37, 1, R.drawable.lotto_ball_red,
								R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_loto_7, R.string.jp_loto_7,
						R.string.menu_help_jp_loto_7, R.string.result_jp_loto_7);
			break;
		case R.id.button_jp_loto_6:
			if (requestCode == 0)
				gotoPickers("jp_loto_6", R.drawable.jp_loto_6,
						R.string.jp_loto_6, R.string.menu_help_jp_loto_6, 7,
						new int[][] { { 6, 1, 43, 1, R.drawable.lotto_ball_blue,
								R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_loto_6, R.string.jp_loto_6,
						R.string.menu_help_jp_loto_6, R.string.result_jp_loto_6);
			break;
		case R.id.button_jp_mini_loto:
			if (requestCode == 0)
				gotoPickers("jp_mini_loto", R.drawable.jp_mini_loto,
						R.string.jp_mini_loto, R.string.menu_help_jp_mini_loto,
						7,
						new int[][] { { 5, 1, 31, 1,
								R.drawable.lotto_ball_orange,
								R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_mini_loto, R.string.jp_mini_loto,
						R.string.menu_help_jp_mini_loto,
						R.string.result_jp_mini_loto);
			break;
		case R.id.button_jp_bingo_5:
			// Bingo 5 uses eight sectors of five consecutive numbers each, e.g. 6 to 10 gives 10 -
			// 6 + 1 = 5 balls, and passes four per row instead of seven.
			if (requestCode == 0)
				gotoPickers("jp_bingo_5", R.drawable.jp_bingo_5,
						R.string.jp_bingo_5, R.string.menu_help_jp_bingo_5, 4,
						new int[][] {
								{ 1, 1, 5, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 6, 10, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 11, 15, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 16, 20, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 21, 25, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 26, 30, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 31, 35, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold },
								{ 1, 36, 40, 1, R.drawable.lotto_ball_purple,
										R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_bingo_5, R.string.jp_bingo_5,
						R.string.menu_help_jp_bingo_5, R.string.result_jp_bingo_5);
			break;
		case R.id.button_jp_numbers_3:
			if (requestCode == 0)
				gotoPickers("jp_numbers_3", R.drawable.jp_numbers_3,
						R.string.jp_numbers_3, R.string.menu_help_jp_numbers_3,
						7,
						new int[][] { { 3, 0, 9, 0,
								R.drawable.lotto_ball_purple,
								R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_numbers_3, R.string.jp_numbers_3,
						R.string.menu_help_jp_numbers_3,
						R.string.result_jp_numbers_3);
			break;
		case R.id.button_jp_numbers_4:
			if (requestCode == 0)
				gotoPickers("jp_numbers_4", R.drawable.jp_numbers_4,
						R.string.jp_numbers_4, R.string.menu_help_jp_numbers_4,
						7,
						new int[][] { { 4, 0, 9, 0,
								R.drawable.lotto_ball_green,
								R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_numbers_4, R.string.jp_numbers_4,
						R.string.menu_help_jp_numbers_4,
						R.string.result_jp_numbers_4);
			break;
		case R.id.button_jp_takara_kuji:
			// group_max is read at click time, so the first sector covers 0 to 19 (20 balls) or 0
			// to 9 (10 balls) depending on the selected tab.
			if (requestCode == 0)
				gotoPickers("jp_takara_kuji", R.drawable.jp_takara_kuji,
						R.string.jp_takara_kuji, R.string.menu_help_jp_takara_kuji,
						7,
						new int[][] {
								{ 1, 0, group_max, 1,
										R.drawable.lotto_ball_red,
										R.drawable.lotto_star_gold },
								{ 1, 0, 9, 1, R.drawable.lotto_ball_red,
										R.drawable.lotto_star_gold },
								{ 1, 10, 19, 1, R.drawable.lotto_ball_silver,
										R.drawable.lotto_star_gold },
								{ 4, 0, 9, 0, R.drawable.lotto_ball_silver,
										R.drawable.lotto_star_gold } });
			else if (requestCode == 1)
				gotoResults(R.drawable.jp_takara_kuji, R.string.jp_takara_kuji,
						R.string.menu_help_jp_takara_kuji,
						R.string.result_jp_takara_kuji);
			break;
		}
	}

	protected void gotoPickers(String key_title, int image_logo,
			int resource_title, int resource_help, int count_in_row,
			int[][] ball_sectors) {
		// Created once and refilled on every call, so each key written below is overwritten for
		// the new game.
		if (intentPickers == null)
			intentPickers = new Intent(this, LottoPickers.class);
		intentPickers.putExtra("lotto_type", key_title);
		intentPickers.putExtra("lotto_logo", image_logo);
		intentPickers.putExtra("lotto_name", resource_title);
		intentPickers.putExtra("lotto_rule", resource_help);
		intentPickers.putExtra("count_in_row", count_in_row);
		intentPickers.putExtra("width_division", 7);
		// ball_kinds tells the receiver how many balls<i> keys to read; keys from an earlier game
		// with more sectors can still sit in the reused Intent, so this count is what bounds them.
		intentPickers.putExtra("ball_kinds", ball_sectors.length);
		for (int i = 0; i < ball_sectors.length; i++)
			intentPickers.putExtra("balls" + i, ball_sectors[i]);
		intentDest = intentPickers;
		// When an ad is ready, showing it defers navigation to onAdClosed; otherwise a new ad is
		// requested and the screen opens right away.
		if (pageAd.isLoaded())
			pageAd.show();
		else {
			pageAd.loadAd(adRequestBuilderPage.build());
			startActivityForResult(intentDest, 0);
		}
	}

	protected void gotoResults(int image_logo, int resource_title,
			int resource_help, int resource_address) {
		if (intentResults == null)
			intentResults = new Intent(this, LottoResults.class);
		intentResults.putExtra("lotto_logo", image_logo);
		intentResults.putExtra("lotto_name", resource_title);
		intentResults.putExtra("lotto_rule", resource_help);
		intentResults.putExtra("result_address", resource_address);
		intentDest = intentResults;
		// Uses the same ad-then-navigate path as gotoPickers, so both share intentDest and the one
		// ad listener.
		if (pageAd.isLoaded())
			pageAd.show();
		else {
			pageAd.loadAd(adRequestBuilderPage.build());
			startActivityForResult(intentDest, 0);
		}
	}
}
