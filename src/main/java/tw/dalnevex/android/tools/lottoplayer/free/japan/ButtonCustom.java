/*
 * Behaves exactly as a plain Button; its constructor takes the context and XML attributes so that
 * layouts can declare it.
 */
package tw.dalnevex.android.tools.lottoplayer.free.japan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, used in layouts and for the takara kuji group tabs.
 */
public class ButtonCustom extends Button {
	public ButtonCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
