/*
 * Robolectric tests of the launcher and the game menu, plus the helpers that the other tests use
 * to reach a game screen. openSelector starts LottoPlayer, clicks the chosen mode and builds
 * LottoSelector from the intent that the click started. The tests check which screen each click
 * starts, the extras it carries, the takara kuji group tabs, and which result codes close the
 * selector.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottoSelectorTest {
	/** Clicks the view and returns the intent of the screen that the click started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivityForResult takes the started intent off Robolectric's queue, so
		// each one is read once. A click that starts nothing gives null, and reading its intent
		// throws.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Starts the app from its launcher and opens the menu of games in mode 0 or 1. */
	static LottoSelector openSelector(int mode) {
		LottoPlayer player = Robolectric.setupActivity(LottoPlayer.class);
		Intent intent = click(player, mode == 0 ? R.id.button_lotto_pickers
				: R.id.button_lotto_results);
		return Robolectric.buildActivity(LottoSelector.class, intent).setup().get();
	}

	@Test
	public void launcherOpensSelectorInBothModesAndClosesOnQuit() {
		LottoPlayer player = Robolectric.setupActivity(LottoPlayer.class);
		assertEquals(0, click(player, R.id.button_lotto_pickers).getIntExtra("requestCode", -1));
		Intent intent = click(player, R.id.button_lotto_results);
		assertEquals(LottoSelector.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("requestCode", -1));
		// 8 reaches onActivityResult and leaves the player open; only 9 closes it.
		shadowOf(player).receiveResult(intent, 8, null);
		assertFalse(player.isFinishing());
		shadowOf(player).receiveResult(intent, 9, null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void gameClicksOpenPickerOrResultsAfterTheAd() {
		LottoSelector selector = openSelector(0);
		Intent intent = click(selector, R.id.button_jp_loto_7);
		assertEquals(LottoPickers.class.getName(), intent.getComponent().getClassName());
		assertEquals("jp_loto_7", intent.getStringExtra("lotto_type"));
		// The fields are pick 7, lowest 1, highest 37, no repeats, then the ball and star
		// drawables.
		assertArrayEquals(new int[] { 7, 1, 37, 1, R.drawable.lotto_ball_red,
				R.drawable.lotto_star_gold }, intent.getIntArrayExtra("balls0"));
		// The ad closed by the first click is loaded again, so a second click opens a screen too.
		assertEquals(8, click(selector, R.id.button_jp_bingo_5).getIntExtra("ball_kinds", 0));

		intent = click(openSelector(1), R.id.button_jp_loto_6);
		assertEquals(LottoResults.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.string.jp_loto_6, intent.getIntExtra("lotto_name", 0));
		assertEquals(R.string.menu_help_jp_loto_6, intent.getIntExtra("lotto_rule", 0));
		assertEquals(R.string.result_jp_loto_6, intent.getIntExtra("result_address", 0));
	}

	@Test
	public void groupTabsSetTakaraKujiFirstSector() {
		LottoSelector selector = openSelector(0);
		// The tabs carry string resource ids as their view ids.
		View tab3 = selector.findViewById(R.string.jp_takara_kuji_group_3_digits);
		View tab2 = selector.findViewById(R.string.jp_takara_kuji_group_2_digits);
		// The 3-digit group is selected when the menu opens.
		assertTrue(tab3.isSelected());
		tab2.performClick();
		assertTrue(tab2.isSelected());
		assertFalse(tab3.isSelected());
		// The 2-digit group makes the first sector end at 9, and the 3-digit group makes it end at
		// 19.
		assertEquals(9, click(selector, R.id.button_jp_takara_kuji).getIntArrayExtra("balls0")[2]);
		tab3.performClick();
		assertFalse(tab2.isSelected());
		assertEquals(19, click(selector, R.id.button_jp_takara_kuji).getIntArrayExtra("balls0")[2]);
	}

	@Test
	public void homeAndQuitCloseSelectorWhileBackLeavesItOpen() {
		// Back, code 7, keeps the selector open; home and quit, codes 8 and 9, close it and pass
		// the same code up.
		for (int code = 7; code <= 9; code++) {
			LottoSelector selector = openSelector(1);
			shadowOf(selector).receiveResult(click(selector, R.id.button_jp_mini_loto), code, null);
			assertEquals(code != 7, selector.isFinishing());
			if (code != 7)
				assertEquals(code, shadowOf(selector).getResultCode());
		}
		LottoSelector selector = openSelector(0);
		shadowOf(selector).clickMenuItem(R.id.menu_item_quit);
		assertEquals(9, shadowOf(selector).getResultCode());
		assertTrue(selector.isFinishing());
	}
}
