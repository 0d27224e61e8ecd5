package com.dranovio.lists;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranovio.babycam.R;
import com.dranovio.widget.MyImageView;

import java.io.File;

/**
 * The grid of saved screenshots (the .jpg files in screenshot/ on the external storage): a tap
 * opens the gallery at that picture, a long press offers to delete it.
 */
public class ImageBrowserAdapter extends BaseAdapter {
	Context context;
	File[] files;

	public ImageBrowserAdapter(Context context) {
		this.context = context;
		// This lists the folder at once, so getCount is valid before the first bind.
		refresh();
	}

	/** Lists the folder again and redraws the grid. */
	public void refresh() {
		// listFiles returns null if the folder is missing or unreadable, so null falls back to an
		// empty grid. Its order is not fixed, and positions hold only until the next refresh.
		files = new File(Environment.getExternalStorageDirectory().getPath() + "/screenshot").listFiles(new JpgFileFilter(this));
		if (files == null) {
			files = new File[0];
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView view = (MyImageView) convertView;
		if (view == null) {
			view = (MyImageView) LayoutInflater.from(context).inflate(R.layout.list_imgbrowser_item, parent, false);
		}
		view.loadImage(files[position].getPath());
		// New listeners are made on every bind, because a recycled view's old listeners still hold
		// the old position.
		view.setOnClickListener(new ImageOpenClickListener(this, position));
		view.setOnLongClickListener(new ImageDeleteLongClickListener(this, position));
		return view;
	}
}
