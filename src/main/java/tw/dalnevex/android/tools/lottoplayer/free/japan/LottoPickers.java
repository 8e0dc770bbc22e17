/*
 * Reads one game's description from intent extras, draws a random set of numbers for every sector
 * on each press, shows them as ball views in a table, and keeps per-number draw counts that
 * survive between visits. init must run before findViews, because the banner needs the metrics and
 * the intent that init sets. Both run before any press. Each press replaces the whole ball set,
 * raises currentCount and the count of each drawn number in statisticsNumbers, then tells the
 * statistics fragment to refresh. onPause writes every count and currentCount back to the game's
 * preferences, which init reads on the next visit.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Generates one set of numbers per press by the game's sectors, and hosts the statistics of the
 * numbers generated. The game arrives in the extras that LottoSelector.gotoPickers puts.
 */
public class LottoPickers extends FragmentActivity {
	// A sector row: {how many to pick, lowest, highest, 1 for no number twice shown ascending or 0
	// for repeats in drawn order, ball drawable, star drawable}.
	int[][] ballsSectors;
	// A {number, count} row per number of each sector. The statistics screen sorts these rows in
	// place, so a number's row is found by its value at index 0.
	int[][][] statisticsNumbers;
	/**
	 * ballWidth is the screen width split width_division ways, in pixels. currentCount is the
	 * number of sets generated for this game, restored from and saved to the preferences.
	 */
	int ballWidth, width_division, currentCount;
	private int count_in_row;
	private AlertDialog.Builder dialog_help;
	private Button button_generate;
	private DisplayMetrics metrics;
	private Intent intent;
	private LottoPickersFragmentStatistics fragment_statistics;
	private Random random;
	private SharedPreferences preferences;
	private TableLayout table_balls;
	private TextView text_banner;
	private View[][] balls;

	/**
	 * Dispatches by view id; only the generate button is wired to this listener.
	 */
	View.OnClickListener listener_clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_generate:
				generateNumbers();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotto_pickers);
		init();
		findViews();
		setListeners();
	}

	private void init() {
		intent = getIntent();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		random = new Random();
		// Both default to 7 when the extra is missing; count_in_row is the number of balls per
		// table row.
		count_in_row = intent.getIntExtra("count_in_row", 7);
		width_division = intent.getIntExtra("width_division", 7);
		// This is integer division: a 1080-pixel-wide screen over 7 gives 154-pixel balls, with
		// text of 77 pixels (half the width).
		ballWidth = metrics.widthPixels / width_division;
		// Counts are kept per game, each under its sector and number, since takara kuji's first
		// sector holds 10 or 20 numbers.
		preferences = getSharedPreferences(intent.getStringExtra("lotto_type"),
				MODE_PRIVATE);
		currentCount = preferences.getInt("current_count", 0);
		// Without a ball_kinds extra there are no sectors, so a press draws nothing, though
		// currentCount still rises.
		ballsSectors = new int[intent.getIntExtra("ball_kinds", 0)][];
		statisticsNumbers = new int[ballsSectors.length][][];
		for (int i = 0; i < ballsSectors.length; i++) {
			ballsSectors[i] = intent.getIntArrayExtra("balls" + i);
			// There is one row per value from lowest to highest inclusive, so a sector {7, 1, 37,
			// ...} gives 37 rows for 1 to 37.
			statisticsNumbers[i] = new int[ballsSectors[i][2]
					- ballsSectors[i][1] + 1][];
			for (int j = 0; j < statisticsNumbers[i].length; j++) {
				int number = ballsSectors[i][1] + j;
				// Counts are saved under "sector_number", such as "0_12"; a number never saved
				// starts at 0.
				statisticsNumbers[i][j] = new int[] { number,
						preferences.getInt(i + "_" + number, 0) };
			}
		}
	}

	private void findViews() {
		text_banner = (TextView) findViewById(R.id.text_banner);
		// The game's logo goes above its name; without the extras, the cross drawable and the
		// screen's own title string are used.
		Utilities.setTextViewContent(LottoPickers.this, metrics, text_banner,
				intent.getIntExtra("lotto_logo", R.drawable.cross), Gravity.TOP,
				getString(intent.getIntExtra("lotto_name", R.string.lotto_pickers)));
		button_generate = (Button) findViewById(R.id.button_generate);
		table_balls = (TableLayout) findViewById(R.id.table_balls);
		fragment_statistics = new LottoPickersFragmentStatistics();
		// The fragment is made fresh on each onCreate; generateNumbers and onConfigurationChanged
		// reach it through this field.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_statistics, fragment_statistics).commit();
	}

	private void setListeners() {
		button_generate.setOnClickListener(listener_clicked);
	}

	private void generateNumbers() {
		int[] kinds = new int[ballsSectors.length];
		int[][] styles = new int[ballsSectors.length][];
		for (int i = 0; i < ballsSectors.length; i++) {
			kinds[i] = ballsSectors[i][0];
			// Only the ball drawable at index 4 is passed, and createListViews reads styles[i][k]
			// for every child k of the template, so the template may hold at most one child.
			styles[i] = new int[] { ballsSectors[i][4] };
		}
		// New views are made on every press; the previous set is dropped when the table is
		// refilled below.
		balls = Utilities.createListViews(this, R.layout.template_ball, kinds,
				styles, ballWidth);
		for (int i = 0; i < ballsSectors.length; i++) {
			int[] numbers = drawNumbers(ballsSectors[i]);
			for (int j = 0; j < numbers.length; j++) {
				((TextView) ((ViewGroup) balls[i][j]).getChildAt(0))
						.setText(Integer.toString(numbers[j]));
				// Rows are matched by value, not position, because they may have been sorted by
				// count: number 12 sits at row 11 only while the rows are in number order.
				for (int[] row : statisticsNumbers[i])
					if (row[0] == numbers[j])
						row[1]++;
			}
		}
		// This counts presses, not numbers: one press of a 7-ball game adds 1 here and 7 across
		// the rows.
		currentCount++;
		Utilities.displayBallsTable(this, table_balls, balls, count_in_row);
		fragment_statistics.updateStatistics();
	}

	/**
	 * Builds a pool of lowest..highest and picks sector[0] entries from it at random. For a
	 * no-repeat sector the pick count must not exceed the pool size, or nextInt(0) throws once the
	 * pool is empty. A sector {3, 0, 9, 0, ...} picks three digits with replacement, so 4, 4, 1
	 * can come up, and it stays in that order.
	 */
	private int[] drawNumbers(int[] sector) {
		List<Integer> pool = new ArrayList<Integer>();
		for (int number = sector[1]; number <= sector[2]; number++)
			pool.add(number);
		int[] numbers = new int[sector[0]];
		// With 1 at index 3 a drawn number leaves the pool, so none comes twice.
		for (int j = 0; j < numbers.length; j++)
			numbers[j] = sector[3] == 1 ? pool.remove(random.nextInt(pool.size()))
					: pool.get(random.nextInt(pool.size()));
		if (sector[3] == 1)
			Arrays.sort(numbers);
		return numbers;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every row is written under its own number, so the order the statistics screen sorted
		// them into does not matter. commit writes synchronously, before onPause returns.
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < statisticsNumbers.length; i++)
			for (int[] row : statisticsNumbers[i])
				editor.putInt(i + "_" + row[0], row[1]);
		editor.putInt("current_count", currentCount);
		editor.commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Metrics are read again because rotation changes widthPixels; balls stays null until the
		// first press.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ballWidth = metrics.widthPixels / width_division;
		if (balls != null)
			Utilities.resetBallWidth(balls, ballWidth, ballWidth / 2);
		// The statistics fragment resizes its own ball views.
		fragment_statistics.resetAllBallWidth();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_lotto_pickers, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu_item) {
		// The result code tells the caller where to go: 8 is home, 9 is quit and 7 is back.
		// LottoPlayer closes itself only on 9.
		switch (menu_item.getItemId()) {
		case R.id.menu_item_home:
			setResult(8);
			finish();
			break;
		case R.id.menu_item_quit:
			setResult(9);
			finish();
			break;
		case R.id.menu_item_back:
			setResult(7);
			finish();
			break;
		case R.id.menu_item_help:
			// The builder is made on first use and then reused; its title, message and icon are
			// resource ids taken from the extras.
			if (dialog_help == null)
				dialog_help = new AlertDialog.Builder(LottoPickers.this)
						.setTitle(intent.getIntExtra("lotto_name", R.string.lotto_pickers))
						.setMessage(intent.getIntExtra("lotto_rule", R.string.lotto_pickers))
						.setIcon(intent.getIntExtra("lotto_logo", R.drawable.cross))
						.setPositiveButton(R.string.dialog_button_ok, null);
			dialog_help.show();
			break;
		}
		// Returns the superclass result, even for the items handled above.
		return super.onOptionsItemSelected(menu_item);
	}
}
