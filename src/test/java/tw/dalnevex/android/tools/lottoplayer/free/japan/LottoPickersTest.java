/*
 * Robolectric tests that drive LottoPickers the way a user would: from the launcher through the
 * selector in mode 0, then pressing generate and reading the ball and statistics tables back as
 * TextViews. In each cell the first TextView holds the number, and in the statistics table the
 * second holds its count. The helpers below rely on that layout.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import static org.junit.Assert.*;
import static tw.dalnevex.android.tools.lottoplayer.free.japan.LottoSelectorTest.click;
import static tw.dalnevex.android.tools.lottoplayer.free.japan.LottoSelectorTest.openSelector;

import java.util.ArrayList;
import java.util.List;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LottoPickersTest {
	/**
	 * setup takes the activity through create, start and resume before the presses.
	 */
	static ActivityController<LottoPickers> open(int game, int presses) {
		ActivityController<LottoPickers> controller = Robolectric.buildActivity(
				LottoPickers.class, click(openSelector(0), game)).setup();
		for (int press = 0; press < presses; press++)
			controller.get().findViewById(R.id.button_generate).performClick();
		return controller;
	}

	/** The TextViews of the table's cells, cell after cell. */
	static List<TextView[]> cells(LottoPickers pickers, int table) {
		List<TextView[]> cells = new ArrayList<TextView[]>();
		ViewGroup rows = (ViewGroup) pickers.findViewById(table);
		for (int r = 0; r < rows.getChildCount(); r++)
			for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++) {
				ViewGroup cell = (ViewGroup) ((ViewGroup) rows.getChildAt(r)).getChildAt(c);
				TextView[] texts = new TextView[cell.getChildCount()];
				for (int k = 0; k < texts.length; k++)
					texts[k] = (TextView) cell.getChildAt(k);
				cells.add(texts);
			}
		return cells;
	}

	static int value(TextView text) {
		return Integer.parseInt(text.getText().toString());
	}

	static int draws(LottoPickers pickers) {
		int draws = 0;
		for (TextView[] cell : cells(pickers, R.id.table_statistics))
			draws += value(cell[1]);
		return draws;
	}

	@Test
	public void generateGivesLoto7SetsAndCountsThem() {
		// The single press in open plus the one below make two sets.
		LottoPickers pickers = open(R.id.button_jp_loto_7, 1).get();
		assertEquals("Loto 7", ((TextView) pickers.findViewById(R.id.text_banner)).getText().toString());
		pickers.findViewById(R.id.button_generate).performClick();
		List<TextView[]> balls = cells(pickers, R.id.table_balls);
		assertEquals(7, balls.size());
		for (int i = 0; i < 7; i++)
			assertTrue(value(balls.get(i)[0]) > (i == 0 ? 0 : value(balls.get(i - 1)[0]))
					&& value(balls.get(i)[0]) <= 37);
		assertEquals(2, value((TextView) pickers.findViewById(R.id.text_count_generated)));
		assertEquals(37, cells(pickers, R.id.table_statistics).size());
		// Two sets of 7 numbers give 14 counts in all.
		assertEquals(14, draws(pickers));
	}

	@Test
	public void numbers3AllowsRepeatsInDrawnOrder() {
		LottoPickers pickers = open(R.id.button_jp_numbers_3, 0).get();
		boolean repeated = false, unsorted = false;
		// Three digits lack an adjacent equal pair with a chance of 81 in 100, so all 60 sets
		// lacking one has a chance near 0.81^60, about 3 in a million. Missing a descent is rarer
		// still.
		for (int press = 0; press < 60; press++) {
			pickers.findViewById(R.id.button_generate).performClick();
			List<TextView[]> balls = cells(pickers, R.id.table_balls);
			assertEquals(3, balls.size());
			for (int i = 0; i < 3; i++) {
				int digit = value(balls.get(i)[0]), last = i == 0 ? -1 : value(balls.get(i - 1)[0]);
				assertTrue(digit >= 0 && digit <= 9);
				repeated |= digit == last;
				unsorted |= digit < last;
			}
		}
		assertTrue(repeated && unsorted);
	}

	@Test
	public void statisticsSortByCountAndNumberAndReset() {
		LottoPickers pickers = open(R.id.button_jp_loto_6, 3).get();
		pickers.findViewById(R.id.radio_sort_count).performClick();
		// Sized 44 so that numbers up to 43 index it directly.
		int[] counts = new int[44];
		int last = Integer.MAX_VALUE;
		for (TextView[] cell : cells(pickers, R.id.table_statistics)) {
			// The count sort must be descending.
			assertTrue(value(cell[1]) <= last);
			last = counts[value(cell[0])] = value(cell[1]);
		}
		// A new set adds to each drawn number's own row, wherever the sort has put it.
		pickers.findViewById(R.id.button_generate).performClick();
		for (TextView[] ball : cells(pickers, R.id.table_balls))
			counts[value(ball[0])]++;
		List<TextView[]> cells = cells(pickers, R.id.table_statistics);
		for (TextView[] cell : cells)
			assertEquals(counts[value(cell[0])], value(cell[1]));

		pickers.findViewById(R.id.radio_sort_number).performClick();
		// cells was read before this sort, so the check passes only if sorting rewrites the texts
		// of the existing cells instead of building new ones.
		for (int j = 0; j < cells.size(); j++)
			assertEquals(j + 1, value(cells.get(j)[0]));
		pickers.findViewById(R.id.button_count_reset).performClick();
		assertEquals(0, value((TextView) pickers.findViewById(R.id.text_count_generated)));
		assertEquals(0, draws(pickers));
	}

	@Test
	public void countsComeBackWhenGameOpensAgain() {
		// Takara kuji's first two sectors share the numbers 0..9, each counted on its own.
		ActivityController<LottoPickers> controller = open(R.id.button_jp_takara_kuji, 2);
		List<TextView[]> cells = cells(controller.get(), R.id.table_statistics);
		// pause runs onPause, which saves the counts that the second open reads back.
		controller.pause().stop().destroy();
		LottoPickers again = open(R.id.button_jp_takara_kuji, 0).get();
		assertEquals(2, value((TextView) again.findViewById(R.id.text_count_generated)));
		List<TextView[]> cellsAgain = cells(again, R.id.table_statistics);
		// Compares number and count row by row, in display order.
		for (int j = 0; j < cells.size(); j++)
			for (int k = 0; k < 2; k++)
				assertEquals(value(cells.get(j)[k]), value(cellsAgain.get(j)[k]));
	}

	@Test
	public void rotationResizesBalls() {
		ActivityController<LottoPickers> controller = open(R.id.button_jp_loto_7, 1);
		TextView ball = cells(controller.get(), R.id.table_balls).get(0)[0];
		TextView count = cells(controller.get(), R.id.table_statistics).get(0)[1];
		int width = ball.getLayoutParams().width;
		// Loto 7 splits the width 7 ways.
		assertEquals(controller.get().getResources().getDisplayMetrics().widthPixels / 7, width);
		RuntimeEnvironment.setQualifiers("+land");
		// ball and count are views taken before the change, so this checks that the activity
		// handles the change itself and resizes them, rather than being built anew.
		controller.configurationChange();
		int landWidth = controller.get().getResources().getDisplayMetrics().widthPixels / 7;
		// Guards against a rotation that leaves the width unchanged.
		assertNotEquals(width, landWidth);
		assertEquals(landWidth, ball.getLayoutParams().width);
		assertEquals(landWidth, count.getLayoutParams().width);
	}
}
