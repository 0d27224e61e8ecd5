/*
 * Fragment that shows a text message and, when showRefresh is set, a visible refresh hint, with a
 * click listener on the whole view.
 */
package com.dranovio.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranovio.babycam.R;

/**
 * 提示文字页面
 */
public final class ControlPage extends Fragment {
	
	TextView defaultText;
	TextView clickRefresh;
	String message = "";
	boolean showRefresh = false;
	
	/**
	 * 生成方法
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_fault, container, false);
		view.setOnClickListener(new ControlClickListener(this));
		defaultText = (TextView) view.findViewById(R.id.default_text);
		clickRefresh = (TextView) view.findViewById(R.id.click_refresh);
		// This only turns the hint on; when showRefresh is false, the visibility from the layout
		// stands.
		if(showRefresh) {
			clickRefresh.setVisibility(View.VISIBLE);
		}
		defaultText.setText(message);
		return view;
	}
	
	/**
	 * 设置当前显示文字
	 * @param message 显示文字
	 */
	public final void setMessage(final String message) {
		// This only stores the text, so it appears only if set before onCreateView builds the
		// view.
		this.message = message;
	}
}
