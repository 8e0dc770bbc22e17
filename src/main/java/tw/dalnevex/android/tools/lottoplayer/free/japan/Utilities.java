/*
 * Static helpers the screens share: a banner TextView with a sized drawable, a grid of inflated
 * ball views per sector, table rows to hold them, resizing, row sorting and tab selection.
 * createListViews sizes its views through resetBallWidth, so new and rotated balls follow one
 * rule: square TextViews with text half as high as the width.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import java.util.Arrays;
import java.util.Comparator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Helpers shared by the screens: banners, ball views, their tables and sorting.
 */
public class Utilities {
	// Shows the text with the drawable on the side that gravity names.
	static void setTextViewContent(Context context, DisplayMetrics metrics,
			TextView textView, int drawable, int gravity, String text) {
		Drawable image = context.getResources().getDrawable(drawable);
		// The drawable is 48dp square.
		int size = Math.round(48 * metrics.density);
		image.setBounds(0, 0, size, size);
		textView.setText(text);
		// Only the side matching gravity gets the image; any other gravity shows the text alone.
		textView.setCompoundDrawables(gravity == Gravity.LEFT ? image : null,
				gravity == Gravity.TOP ? image : null,
				gravity == Gravity.RIGHT ? image : null,
				gravity == Gravity.BOTTOM ? image : null);
	}

	// Inflates kinds[i] views for sector i; child k of each is on background styles[i][k].
	static View[][] createListViews(Context context, int layout, int[] kinds,
			int[][] styles, int ballWidth) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View[][] views = new View[kinds.length][];
		for (int i = 0; i < kinds.length; i++) {
			views[i] = new View[kinds[i]];
			for (int j = 0; j < kinds[i]; j++) {
				// The template is inflated without a parent. resetBallWidth casts each of its
				// children to TextView, so every child must be one.
				ViewGroup group = (ViewGroup) inflater.inflate(layout, null);
				for (int k = 0; k < group.getChildCount(); k++)
					group.getChildAt(k).setBackgroundResource(styles[i][k]);
				views[i][j] = group;
			}
		}
		resetBallWidth(views, ballWidth, ballWidth / 2);
		return views;
	}

	// Fills the table anew with all the views, sector after sector, perRow to a row.
	static void displayBallsTable(Context context, TableLayout table,
			View[][] views, int perRow) {
		table.removeAllViews();
		TableRow row = null;
		int count = 0;
		for (View[] sector : views)
			for (View view : sector) {
				// A new row starts after every perRow views, regardless of sector boundaries: 8
				// views at 7 per row give rows of 7 and 1. perRow must be positive.
				if (count++ % perRow == 0) {
					row = new TableRow(context);
					table.addView(row);
				}
				// Each view must have no parent. removeAllViews drops the old rows but does not
				// detach the views inside them, so only fresh views, such as those from
				// createListViews, can be added.
				row.addView(view);
			}
	}

	// Makes every TextView width by width pixels, with text textSize pixels high.
	static void resetBallWidth(View[][] views, int width, int textSize) {
		for (View[] sector : views)
			for (View view : sector) {
				ViewGroup group = (ViewGroup) view;
				for (int k = 0; k < group.getChildCount(); k++) {
					TextView text = (TextView) group.getChildAt(k);
					ViewGroup.LayoutParams params = text.getLayoutParams();
					params.width = width;
					params.height = width;
					text.setLayoutParams(params);
					// The size is in pixel units, so it ignores the user's font scale.
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			}
	}

	// Sorts the rows in place by column; rows with equal values keep their order.
	static void sortVertical(int[][] rows, final int column,
			final boolean ascending) {
		Arrays.sort(rows, new Comparator<int[]>() {
			@Override
			public int compare(int[] a, int[] b) {
				// Integer.compare avoids the overflow that a subtraction could give. Sorting by
				// column 1 descending turns {5,3}, {2,9}, {7,3} into {2,9}, {5,3}, {7,3}; 5 stays
				// ahead of 7 because Arrays.sort on objects is stable.
				return ascending ? Integer.compare(a[column], b[column])
						: Integer.compare(b[column], a[column]);
			}
		});
	}

	// Selects the tab under key id and deselects the others.
	static void switchTab(SparseArray<ButtonCustom> tabs, int id) {
		for (int i = 0; i < tabs.size(); i++)
			tabs.valueAt(i).setSelected(tabs.keyAt(i) == id);
	}
}
