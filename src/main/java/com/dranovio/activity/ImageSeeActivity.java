/*
 * Shows the images from the "screenshot" folder on external storage in a swipeable pager, starting
 * at the "currentImage" extra. Files are picked by ImageFileFilter, and page changes go to
 * ImagePageChangeListener, both given this activity. A time label taken from the current file's
 * name is shown above the pager. Pausing the page closes it.
 */
package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.imagesee.GalleryViewPager;
import com.dranovio.babycam.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSeeActivity extends BaseActivity {
	@Override
	public final int getActivityType() {
		return 54;
	}
	
	ImageView backButton;
	TextView timeText;

	private GalleryViewPager galleryPager;

	List imagePaths;
	private int currentIndex;
	private Context context;
	File[] imageFiles;
	Intent intent;
	String callId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagegallay);
		context = this;
		intent = getIntent();
		// This index must point into the filtered file list; get(index) below has no bounds check.
		currentIndex = intent.getIntExtra("currentImage", 0);
		callId = getIntent().getStringExtra("callId");

		int index = currentIndex;

		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setOnClickListener(clickListener);

		timeText = (TextView)findViewById(R.id.text_time);

		imagePaths = new ArrayList();

        String path = Environment.getExternalStorageDirectory().getPath() + "/screenshot";
        File file = new File(path);
        // listFiles returns null when the folder is missing or unreadable; then there is nothing
        // to show and the gallery closes.
        imageFiles = file.listFiles( new ImageFileFilter(this) );
        if (imageFiles == null) {
            finish();
            return;
        }

        // The pages follow the order returned by listFiles, which is not guaranteed to be sorted.
        for(int inx = 0; inx < imageFiles.length; ++inx){
            imagePaths.add(imageFiles[inx].getPath());
        }

		com.lib.imagesee.ImagePagerAdapter adapter = new com.lib.imagesee.FileImagePagerAdapter(context, imagePaths);
		galleryPager = (GalleryViewPager) findViewById(R.id.viewer);
		galleryPager.initPager();
		galleryPager.setImageAdapter(adapter);
		galleryPager.setCurrentImage(index);
		String timeTemp = new File((String) imagePaths.get(index)).getName();
		// The shown time is the file name between the first "_" and the first "." in the name;
		// both must occur in that order.
		timeTemp = timeTemp.substring(timeTemp.indexOf("_")+1,timeTemp.indexOf("."));
		timeText.setText(timeTemp);
		galleryPager.setPageChangeListener(new ImagePageChangeListener(this));
         
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, such as leaving the app, closes the gallery.
		finish();
	}



    private View.OnClickListener clickListener = new ImageSeeClickListener(this);
}
