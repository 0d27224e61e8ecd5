/*
 * Fragment that inflates a grid layout and attaches an ImageBrowserAdapter built from the shared
 * MainActivity context; its click handler has no actions.
 */
package com.dranovio.settings;

import android.os.Bundle;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dranovio.activity.MainActivity;
import com.dranovio.babycam.R;
import com.dranovio.lists.ImageBrowserAdapter;

import java.io.File;

public final class FileListFragment extends BaseControlFragment implements View.OnClickListener {
	private Context context;
	/**
	 * Replaced by an empty array in onCreateView when null, so it is never null once the view
	 * exists.
	 */
	File[] files;
	GridView gridView;
	ImageBrowserAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_utils, container, false);
		context = MainActivity.context;
		if (files == null) {
			files = new File[0];
		}
		gridView = (GridView)view.findViewById(R.id.list_grid);
		DisplayMetrics dm = new DisplayMetrics();
		// The adapter is given only the context, not the files array.
		adapter = new ImageBrowserAdapter(context);
		gridView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onClick(View v) {

	}
}
