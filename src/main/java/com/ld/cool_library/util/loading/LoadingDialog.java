/*
 * Untitled loading dialog that shows one line of text; the constructors default the text to
 * "loading..." and cancelable to true. The text is applied when onCreate inflates the layout, and
 * setText only updates the view after that, so it does nothing on a dialog not yet created.
 */
package com.ld.cool_library.util.loading;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ld.cool_library.R;

public class LoadingDialog extends Dialog {

	private boolean isBack = true;

	private TextView textView;

	private String text = "";

	public LoadingDialog(Activity context) {
		this(context, "loading...");
	}

	public LoadingDialog(Activity context, String text) {
		this(context, true, text);
	}

	public LoadingDialog(Activity context, boolean isBack, String text) {
		super(context);
		this.isBack = isBack;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading_base);
		setCancelable(isBack);
		textView = findViewById(R.id.tv_title);
		textView.setText(text);
	}

	public void setText(String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}
}
