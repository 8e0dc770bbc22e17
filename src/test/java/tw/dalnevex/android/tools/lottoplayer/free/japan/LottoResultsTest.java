/*
 * Robolectric tests of the results screen and of the menus that both game screens share. The first
 * test follows one web page through its first load, a followed link, the progress dialog around a
 * load, back and forward through history, and the dialog closing along with the screen. The second
 * checks the help text, and the result code that each other menu item finishes with.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tw.dalnevex.android.tools.lottoplayer.free.japan.LottoSelectorTest.click;
import static tw.dalnevex.android.tools.lottoplayer.free.japan.LottoSelectorTest.openSelector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LottoResultsTest {
	@Test
	public void showsResultPageAndWalksItsHistory() {
		// Mode 1 in the selector leads to LottoResults.
		ActivityController<LottoResults> screen = Robolectric.buildActivity(LottoResults.class,
				click(openSelector(1), R.id.button_jp_loto_7)).setup();
		LottoResults results = screen.get();
		assertEquals("Loto 7", ((TextView) results.findViewById(R.id.text_banner)).getText().toString());
		WebView web = (WebView) results.findViewById(R.id.web_lotto_results);
		String page = results.getString(R.string.result_jp_loto_7), link = page + "?next";
		// The first page loaded is the game's result_address string.
		assertEquals(page, shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// true means the app loads the link itself, in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		client.onPageStarted(web, link, null);
		// The latest dialog is taken to be the progress dialog that onPageStarted opened.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		client.onPageFinished(web, link);
		assertFalse(progress.isShowing());

		// The engine keeps the history; the buttons walk it.
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory(link);
		results.findViewById(R.id.button_web_back).performClick();
		assertEquals(page, web.getUrl());
		results.findViewById(R.id.button_web_forward).performClick();
		assertEquals(link, web.getUrl());

		// A page still loading when the screen goes away leaves no dialog behind.
		client.onPageStarted(web, page, null);
		// Destroying the screen while a load is in progress must dismiss the dialog.
		screen.destroy();
		assertFalse(progress.isShowing());
	}

	@Test
	public void pickersAndResultsMenusGiveHelpHomeQuitBack() {
		int[] items = { R.id.menu_item_home, R.id.menu_item_quit, R.id.menu_item_back };
		// Parallel to items: home gives 8, quit 9 and back 7.
		int[] codes = { 8, 9, 7 };
		for (int mode = 0; mode <= 1; mode++) {
			Intent intent = click(openSelector(mode), R.id.button_jp_numbers_4);
			Class<? extends Activity> screen = mode == 0 ? LottoPickers.class : LottoResults.class;
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			shadowOf(activity).clickMenuItem(R.id.menu_item_help);
			assertEquals(activity.getString(R.string.menu_help_jp_numbers_4),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			for (int i = 0; i < 3; i++) {
				// A fresh activity is built for each item, since each item finishes the activity
				// it is clicked on.
				activity = Robolectric.buildActivity(screen, intent).setup().get();
				shadowOf(activity).clickMenuItem(items[i]);
				assertEquals(codes[i], shadowOf(activity).getResultCode());
				assertTrue(activity.isFinishing());
			}
		}
	}
}
