/*
 * Starts LottoSelector with a requestCode extra naming its mode, and closes itself when the
 * selector reports 9. The same intent object serves both buttons, and the extra is overwritten on
 * each click.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The app's start. Each button opens the menu of games: requestCode 0 for the number picker, 1 for
 * the results pages. A result of 9 (quit) closes the app; any other code comes back here.
 */
public class LottoPlayer extends Activity implements View.OnClickListener {
	private Button button_lotto_pickers, button_lotto_results;
	private Intent intentSelector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotto_player);
		init();
		findViews();
		setListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 7 and 8 leave this screen open.
		if (resultCode == 9)
			finish();
	}

	private void init() {
		intentSelector = new Intent(this, LottoSelector.class);
	}

	private void findViews() {
		button_lotto_pickers = (Button) findViewById(R.id.button_lotto_pickers);
		button_lotto_results = (Button) findViewById(R.id.button_lotto_results);
	}

	private void setListeners() {
		button_lotto_pickers.setOnClickListener(this);
		button_lotto_results.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		intentSelector.putExtra("requestCode",
				v.getId() == R.id.button_lotto_results ? 1 : 0);
		// The request code passed is always 0; the mode travels only in the extra.
		startActivityForResult(intentSelector, 0);
	}
}
