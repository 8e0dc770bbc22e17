/*
 * Shows a results web page in an embedded WebView; the page, title, icon and help text come from
 * resource ids in the starting Intent. onCreate sets the layout and then runs init, findViews and
 * setListeners in that order, because findViews reads the metrics and intent that init stores.
 * While a page loads, the WebChromeClient feeds its progress into a horizontal ProgressDialog. The
 * WebViewClient shows that dialog when a page starts and cancels it when the page finishes. Menu
 * choices end the activity with result code 7, 8 or 9, which LottoSelector's onActivityResult
 * reads.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class LottoResults extends Activity {
	private Button button_web_back, button_web_forward;
	private DisplayMetrics metrics;
	private Intent intent;
	private ProgressDialog dialog_download;
	private AlertDialog.Builder dialog_help;
	private TextView text_banner;
	private WebView web_lotto_results;
	private WebSettings settings;

	/**
	 * Does nothing, so the dialog buttons it is attached to just close their dialog.
	 */
	DialogInterface.OnClickListener dialog_click = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};
	View.OnClickListener listener_clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_web_back:
				if (web_lotto_results.canGoBack())
					web_lotto_results.goBack();
				break;
			case R.id.button_web_forward:
				if (web_lotto_results.canGoForward())
					web_lotto_results.goForward();
				break;
			}
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lotto_results);
		init();
		findViews();
		setListeners();
	}

	private void init() {
		intent = getIntent();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialog_download = new ProgressDialog(this);
		dialog_download.setTitle(intent.getIntExtra("lotto_name",
				R.string.lotto_results));
		dialog_download.setMessage(getString(R.string.progress_msg));
		dialog_download.setIcon(intent.getIntExtra("lotto_logo",
				R.drawable.cross));
		dialog_download.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Matches the 0 to 100 range that WebChromeClient reports in onProgressChanged, so
		// progress is set without scaling.
		dialog_download.setMax(100);
		dialog_download.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.dialog_button_ok), dialog_click);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void findViews() {
		text_banner = (TextView) findViewById(R.id.text_banner);
		Utilities.setTextViewContent(LottoResults.this, 
				metrics, text_banner, intent.getIntExtra("lotto_logo",
						R.drawable.cross), Gravity.TOP, getString(intent.getIntExtra(
						"lotto_name", R.string.lotto_results)));
		button_web_back = (Button) findViewById(R.id.button_web_back);
		button_web_forward = (Button) findViewById(R.id.button_web_forward);
		web_lotto_results = (WebView) findViewById(R.id.web_lotto_results);
		settings = web_lotto_results.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		web_lotto_results.setWebViewClient(new EmbeddedClient());
		web_lotto_results.setWebChromeClient(new EmbeddedChrome());
		// result_address holds a string resource id whose text is the URL to open.
		web_lotto_results.loadUrl(getString(intent.getIntExtra(
				"result_address", 0)));
		web_lotto_results.scrollTo(100, 100);
	}

	private void setListeners() {
		button_web_back.setOnClickListener(listener_clicked);
		button_web_forward.setOnClickListener(listener_clicked);
	}

	// Converts density-independent pixels to screen pixels.
	int dpToPx(float value) {
		// With density 1.5, a value of 10 gives 15.0, and 10.3 gives 15.45, which rounds to 15.
		return Math.round(value * metrics.density);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_lotto_pickers, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu_item) {
		switch (menu_item.getItemId()) {
		case R.id.menu_item_home:
			// LottoSelector answers code 8, and likewise 9, by setting the same result and
			// finishing too; it does not handle 7, so the selector stays open after back.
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
			// Built once on first use and reused for later help requests.
			if (dialog_help == null)
				dialog_help = new AlertDialog.Builder(LottoResults.this)
						.setTitle(
								intent.getIntExtra("lotto_name",
										R.string.lotto_results))
						.setMessage(
								intent.getIntExtra("lotto_rule",
										R.string.lotto_results))
						.setIcon(
								intent.getIntExtra("lotto_logo",
										R.drawable.cross)).setPositiveButton(
								R.string.dialog_button_ok, dialog_click);
			dialog_help.show();
			break;
		}
		return super.onOptionsItemSelected(menu_item);
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog is not left attached to a window that is going away.
		dialog_download.dismiss();
		web_lotto_results.setVisibility(View.GONE);
		if (web_lotto_results != null) {
			// The WebView is detached from its parent and its child views are removed before
			// destroy is called.
			final ViewGroup viewGroup = (ViewGroup) web_lotto_results
					.getParent();
			if (viewGroup != null)
				viewGroup.removeView(web_lotto_results);
			web_lotto_results.removeAllViews();
			web_lotto_results.destroy();
		}
		super.onDestroy();
	}

	class EmbeddedChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			dialog_download.setProgress(progress);
		}
	}

	class EmbeddedClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps followed links inside this WebView
			// instead of handing them to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipped while the activity is finishing, since showing a dialog then would attach it
			// to a window about to go away.
			if (!LottoResults.this.isFinishing())
				dialog_download.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dialog_download.cancel();
		}
	}
}
