/*
 * Shows per-ball statistics held by the hosting LottoPickers activity and lets the user re-sort or
 * clear them. onCreateView inflates the layout. onActivityCreated then takes the activity, builds
 * one row view per ball from the activity's sector table, and fills the rows through
 * updateStatistics. updateStatistics copies activity.statisticsNumbers into the row texts and
 * activity.currentCount into the counter. The sort radios and the reset button both change those
 * shared arrays and then call updateStatistics, so the table shows the activity's data rather than
 * a copy held here.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class LottoPickersFragmentStatistics extends Fragment {
	private Button button_count_reset;
	private LottoPickers activity;
	private RadioButton radio_sort_count, radio_sort_number;
	private TableLayout table_statistics;
	private TextView text_count_generated;
	private View view;
	/**
	 * Row views indexed [sector][ball], built in findViews; updateStatistics reads child k of each
	 * as a TextView, so every row needs at least as many children as its statisticsNumbers entry
	 * has values.
	 */
	private View[][] statisticsBalls;
	private View.OnClickListener listener_clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_count_reset:
				resetStatistics();
				break;
			}
		}
	};
	private View.OnClickListener listener_radio_clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.radio_sort_number:
				// Sorts each sector's rows keyed on entry 0, which reset leaves untouched, then
				// redraws; the count option below keys on entry 1, the one reset zeroes, with the
				// flag flipped.
				for (int i = 0; i < activity.statisticsNumbers.length; i++)
					Utilities.sortVertical(activity.statisticsNumbers[i], 0,
							true);
				updateStatistics();
				break;
			case R.id.radio_sort_count:
				for (int i = 0; i < activity.statisticsNumbers.length; i++)
					Utilities.sortVertical(activity.statisticsNumbers[i], 1,
							false);
				updateStatistics();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.lotto_pickers_fragment_statistics,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first, because findViews reaches the sector table, ball width and
		// statistics through the activity field.
		init();
		findViews();
		setListeners();
	}

	private void init() {
		activity = (LottoPickers) getActivity();
	}

	private void findViews() {
		text_count_generated = (TextView) view
				.findViewById(R.id.text_count_generated);
		button_count_reset = (Button) view.findViewById(R.id.button_count_reset);
		radio_sort_number = (RadioButton) view.findViewById(R.id.radio_sort_number);
		radio_sort_count = (RadioButton) view.findViewById(R.id.radio_sort_count);
		table_statistics = (TableLayout) view
				.findViewById(R.id.table_statistics);
		int[] ballKinds = new int[activity.ballsSectors.length];
		int[][] ballStyles = new int[activity.ballsSectors.length][];
		for (int i = 0; i < activity.ballsSectors.length; i++) {
			// Ball count from entries 1 and 2 of the sector row: 1 and 37 give |37 - 1 + 1| = 37
			// row views; entries 4 and 5 of the row become the sector's two style values.
			ballKinds[i] = Math.abs(activity.ballsSectors[i][2]
					- activity.ballsSectors[i][1] + 1);
			ballStyles[i] = new int[2];
			System.arraycopy(activity.ballsSectors[i], 4, ballStyles[i], 0, 2);
		}
		statisticsBalls = Utilities.createListViews(activity,
				R.layout.template_statistics, ballKinds, ballStyles,
				activity.ballWidth);
		// Needs statisticsBalls and text_count_generated to be set above, and runs before
		// displayBallsTable places the rows.
		updateStatistics();
		Utilities.displayBallsTable(activity, table_statistics,
				statisticsBalls, activity.width_division);
	}

	private void setListeners() {
		button_count_reset.setOnClickListener(listener_clicked);
		radio_sort_number.setOnClickListener(listener_radio_clicked);
		radio_sort_count.setOnClickListener(listener_radio_clicked);
	}

	void resetAllBallWidth() {
		// Reads the activity's ballWidth at call time and passes it along with half of it.
		Utilities.resetBallWidth(statisticsBalls, activity.ballWidth,
				activity.ballWidth / 2);
	}

	void updateStatistics() {
		for (int i = 0; i < activity.statisticsNumbers.length; i++)
			for (int j = 0; j < activity.statisticsNumbers[i].length; j++) {
				LinearLayout ll = (LinearLayout) statisticsBalls[i][j];
				for (int k = 0; k < activity.statisticsNumbers[i][j].length; k++)
					((TextView) ll.getChildAt(k)).setText(Integer
							.toString(activity.statisticsNumbers[i][j][k]));
			}
		text_count_generated.setText(Integer.toString(activity.currentCount));
	}

	private void resetStatistics() {
		for (int i = 0; i < activity.statisticsNumbers.length; i++)
			for (int j = 0; j < activity.statisticsNumbers[i].length; j++)
				activity.statisticsNumbers[i][j][1] = 0;
		activity.currentCount = 0;
		updateStatistics();
	}
}
