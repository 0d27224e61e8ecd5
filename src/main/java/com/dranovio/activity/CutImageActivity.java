/*
 * Lets the user pick a square region of a decoded image and save it, plus a grayscale copy, as a
 * contact's header picture. onCreate decodes the image, fits it to the screen above the bottom
 * bar, and records the shared state: scale, offsets and cropMode. It then places the square crop
 * overlay at the preview's top-left corner. updateCropPreview maps the overlay's layout back into
 * source pixels, cuts that region into croppedBitmap and shows a rounded copy in headerImage, so
 * it needs the onCreate fields first. Saving writes croppedBitmap and its gray copy, and onDestroy
 * recycles whichever bitmaps remain.
 */
package com.dranovio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.util.ImageUtils;
import com.dranovio.util.ToastUtil;
import com.dranovio.storage.Contact;

import java.io.File;

public class CutImageActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Set to this activity in onCreate and used for the toast that closes the screen.
     */
    Context context;

    ImageView backButton, tempImage, headerImage, cropView;
    Button saveButton;
    RelativeLayout bottomLayout;

    /**
     * Preview sizes are the image's on-screen size in pixels; the overlay's side stays between
     * minCropSize (150) and maxCropSize, which onCreate sets to the preview's short side.
     */
    int previewWidth, previewHeight, minCropSize, maxCropSize;
    /**
     * Screen position of the preview's top-left corner, subtracted from the overlay's position to
     * get coordinates inside the image.
     */
    int offsetX, offsetY;

    /**
     * 0 means the image spans the screen width, 1 means it spans the height above the bottom bar,
     * 2 means a square source; the mode picks which offset updateCropPreview subtracts.
     */
    int cropMode;
    int screenWidth, screenHeight;

    /**
     * Source pixels per preview pixel; a 1000-pixel-wide source fitted to a 500-pixel screen gives
     * 2.
     */
    float scale;

    /**
     * scaledBitmap ends up as the rounded preview, and croppedBitmap is the square-cornered crop
     * that saving writes.
     */
    Bitmap scaledBitmap, sourceBitmap, croppedBitmap;

    /**
     * Read from the "contact" extra at the end of onCreate; its contactId names the saved files.
     */
    Contact contact;

    public CutImageActivity()
    {
        minCropSize = 150;
    }

    /**
     * Determine the space between the first two fingers
     */
    @SuppressLint("FloatMath")
    static float distanceBetweenFingers(MotionEvent event)
    {
        // Returns the straight-line distance between pointers 0 and 1, for example 50 for (0,0)
        // and (30,40); if reading either pointer throws, the exception is printed and 0 is
        // returned.
        float x, y;
        float distance = 0;
        try
        {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            distance = FloatMath.sqrt(x * x + y * y);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * Grows or shrinks the square overlay by size on both sides, clamped to the allowed range; x
     * and y stay put, so it changes toward the right and bottom. With width 200 and size -100 the
     * result 100 is under 150, so it becomes 150; the compound += truncates, so 200 plus 2.7 gives
     * 202.
     */
    final void resizeCropView(float size)
    {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) cropView.getLayoutParams();
        if (layoutParams.width + size > maxCropSize)
        {
            layoutParams.width = maxCropSize;
            layoutParams.height = maxCropSize;
        }
        else if (layoutParams.width + size < minCropSize)
        {
            layoutParams.width = minCropSize;
            layoutParams.height = minCropSize;
        }
        else
        {
            layoutParams.width += size;
            layoutParams.height += size;
        }
        cropView.setLayoutParams(layoutParams);
    }

    @Override
    public final int getActivityType()
    {
        return 38;
    }

    /**
     * Built with a reference to this activity and attached to the crop overlay in onCreate.
     */
    View.OnTouchListener touchListener = new CropTouchListener(this);

    /**
     * Turns the overlay's screen rectangle into a source rectangle. In mode 1 with x 120, offsetX
     * 100, y 40, width 200 and scale 2.5, it cuts from (50,100) a 500 by 500 region.
     */
    final void updateCropPreview()
    {
        int w = 0, h = 0, sx = 0, sy = 0;

        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) cropView.getLayoutParams();

        switch (cropMode)
        {
            // Modes 0 and 2 place the preview at x 0, so only the vertical offset is removed; mode
            // 1 removes the horizontal one.
            case 0:
                sx = (int) (layoutParams.x * scale);
                sy = (int) ((layoutParams.y - offsetY) * scale);
                w = (int) (layoutParams.width * scale);
                h = (int) (layoutParams.height * scale);
                break;
            case 1:
                sx = (int) ((layoutParams.x - offsetX) * scale);
                sy = (int) (layoutParams.y * scale);
                w = (int) (layoutParams.width * scale);
                h = (int) (layoutParams.height * scale);
                Log.e("my", sx + ":" + sy + ":" + w + ":" + h);
                Log.e("my", sourceBitmap.getWidth() + ":" + sourceBitmap.getHeight());
                break;
            case 2:
                sx = (int) (layoutParams.x * scale);
                sy = (int) ((layoutParams.y - offsetY) * scale);
                w = (int) (layoutParams.width * scale);
                h = (int) (layoutParams.height * scale);
                break;
        }
        try
        {
            // If the region runs past the source, createBitmap throws; the catch leaves the
            // previous preview and croppedBitmap in place.
            scaledBitmap = Bitmap.createBitmap(sourceBitmap, sx, sy, w, h);
            // Kept before rounding, so the saved crop has square corners while the header view
            // shows rounded ones.
            croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            Log.e("my", scaledBitmap.getWidth() + "");
            Log.e("my", (int) (scaledBitmap.getWidth() * 0.03125F) + "");
            // The corner radius is 1/32 of the width: a 500-pixel crop gets 15.
            scaledBitmap = ImageUtils.roundCorners(scaledBitmap, (int) (scaledBitmap.getWidth() * 0.03125F));
            headerImage.setImageBitmap(scaledBitmap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save:
                // The result is set before saving; the unrounded crop is written first, where the
                // device list's HeaderView reads it.
                setResult(RESULT_FIRST_USER);
                // Written under the external storage root in screenshot/tempHead/<networkName>/,
                // named by the contact's id.
                ImageUtils.saveBitmap(croppedBitmap, Environment.getExternalStorageDirectory().getPath() + "/screenshot/tempHead/" + NetworkState.networkName + "/",
                        contact.contactId);
                // convert the saved header to grayscale
                Bitmap original = croppedBitmap;
                // Zero saturation in the color matrix draws the crop as gray; RGB_565 keeps no
                // alpha channel.
                Bitmap gray = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(gray);
                Paint paint = new Paint();
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.0F);
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                canvas.drawBitmap(original, 0.0F, 0.0F, paint);
                // The color crop is recycled once drawn, so croppedBitmap now holds the gray copy,
                // and onDestroy recycles that one.
                original.recycle();
                croppedBitmap = gray;
                // The gray copy goes into the same folder with a _gray suffix.
                ImageUtils.saveBitmap(croppedBitmap, Environment.getExternalStorageDirectory().getPath() + "/screenshot/tempHead/" + NetworkState.networkName + "/",
                        contact.contactId + "_gray");
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);

        context = this;

        tempImage = (ImageView) findViewById(R.id.temp);
        headerImage = (ImageView) findViewById(R.id.header_img);
        saveButton = (Button) findViewById(R.id.save);
        backButton = (ImageView) findViewById(R.id.back_btn);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        cropView = (ImageView) findViewById(R.id.layout_cut);

        // Touches on the overlay go to the crop listener; the two buttons are handled by onClick.
        cropView.setOnTouchListener(touchListener);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        try
        {
            File file = new File(Environment.getExternalStorageDirectory(), "MyBaby/temp");
            // The source file is MyBaby/temp under external storage, and the decoded size drives
            // every fitting calculation below.
            sourceBitmap = ImageUtils.decodeSampled(file, 500, 500);

            DisplayMetrics dm = new DisplayMetrics();
            // The resource metrics replace the empty object, giving the screen size in pixels.
            dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            AbsoluteLayout.LayoutParams tempLp = (AbsoluteLayout.LayoutParams) tempImage.getLayoutParams();
            RelativeLayout.LayoutParams layout_bottom = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            AbsoluteLayout.LayoutParams cropLP = (AbsoluteLayout.LayoutParams) cropView.getLayoutParams();

            // Floats keep the aspect ratios below from truncating early.
            float w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();

            if (w > h)
            {
                // A landscape image whose fitted height reaches the screen height takes the empty
                // branch, so maxCropSize stays 0 and the size check after this block closes the
                // screen.
                if (h * screenWidth / w >= screenHeight)
                    ;
                else
                {
                    scale = w / (float) screenWidth;
                    previewWidth = screenWidth;
                    previewHeight = (int) (h * previewWidth / w);
                    offsetX = 0;
                    // Centers the preview in the area above the bottom bar: on a 720x1280 screen
                    // with a 160-pixel bar, a 500x300 source gets height 432 and offsetY 560 - 216
                    // = 344.
                    offsetY = (screenHeight - layout_bottom.height) / 2 - previewHeight / 2;
                    tempLp.width = previewWidth;
                    tempLp.height = previewHeight;
                    tempLp.x = offsetX;
                    tempLp.y = offsetY;
                    tempImage.setLayoutParams(tempLp);
                    tempImage.setImageBitmap(sourceBitmap);

                    cropLP.x = offsetX;
                    cropLP.y = offsetY;
                    cropLP.width = previewHeight;
                    cropLP.height = previewHeight;
                    maxCropSize = previewHeight;
                    cropView.setLayoutParams(cropLP);

                    cropMode = 0;
                }
            }
            else if (w < h)
            {
                // Fits the width when the height-fitted width would still reach the screen width;
                // otherwise the else branch fits the height.
                if (w * (screenHeight - layout_bottom.height) / h >= screenWidth)
                {
                    scale = w / (float) (screenWidth);
                    previewWidth = screenWidth;
                    previewHeight = (int) (h * previewWidth / w);
                    offsetX = 0;
                    offsetY = (screenHeight - layout_bottom.height) / 2 - previewHeight / 2;
                    tempLp.width = previewWidth;
                    tempLp.height = previewHeight;
                    tempLp.x = offsetX;
                    tempLp.y = offsetY;
                    tempImage.setLayoutParams(tempLp);
                    tempImage.setImageBitmap(sourceBitmap);
                    cropLP.x = offsetX;
                    cropLP.y = offsetY;
                    cropLP.width = previewWidth;
                    cropLP.height = previewWidth;
                    maxCropSize = previewWidth;
                    cropView.setLayoutParams(cropLP);
                    cropMode = 0;
                }
                else
                {
                    // On a 720x1280 screen with a 160-pixel bar, a 300x500 source gets width
                    // 300*1120/500 = 672, so offsetX is 360 - 336 = 24.
                    scale = h / (float) (screenHeight - layout_bottom.height);
                    previewWidth = (int) (w * (screenHeight - layout_bottom.height) / h);
                    previewHeight = (screenHeight - layout_bottom.height);
                    offsetX = (screenWidth) / 2 - previewWidth / 2;
                    offsetY = 0;
                    tempLp.width = previewWidth;
                    tempLp.height = previewHeight;
                    tempLp.x = offsetX;
                    tempLp.y = offsetY;
                    tempImage.setLayoutParams(tempLp);
                    tempImage.setImageBitmap(sourceBitmap);

                    cropLP.x = offsetX;
                    cropLP.y = offsetY;
                    cropLP.width = previewWidth;
                    cropLP.height = previewWidth;
                    maxCropSize = previewWidth;
                    cropView.setLayoutParams(cropLP);

                    cropMode = 1;
                }
            }
            else
            {
                // A square source fills the screen width; the overlay and its maximum are one
                // pixel smaller than the preview.
                scale = w / (float) screenWidth;
                previewWidth = screenWidth;
                previewHeight = screenWidth;
                offsetX = 0;
                offsetY = (screenHeight - layout_bottom.height) / 2 - previewHeight / 2;

                tempLp.width = previewWidth;
                tempLp.height = previewHeight;
                tempLp.x = offsetX;
                tempLp.y = offsetY;
                tempImage.setLayoutParams(tempLp);
                tempImage.setImageBitmap(sourceBitmap);

                cropLP.x = offsetX;
                cropLP.y = offsetY;
                cropLP.width = previewWidth - 1;
                cropLP.height = previewWidth - 1;
                maxCropSize = previewWidth - 1;
                cropView.setLayoutParams(cropLP);

                cropMode = 2;
            }
        }
        catch (Exception e)
        {
            // A failed decode or layout is printed, and the size check below still runs with
            // whatever fields were set.
            e.printStackTrace();
        }
        // Probes whether the smallest allowed crop, mapped back into source pixels, reaches 32
        // pixels; with a scale of 150/500, for example, it would be only 45 source pixels wide,
        // and anything under 32 closes the screen with result 0. A preview whose short side is
        // under the smallest crop closes it as well, before the probe could run past the bitmap.
        if (maxCropSize >= minCropSize)
            scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, (int) (minCropSize * scale), (int) (minCropSize * scale));
        if (maxCropSize < minCropSize || scaledBitmap.getWidth() < 32)
        {
            setResult(RESULT_CANCELED);
            ToastUtil.show(context, R.string.image_size_too_small);
            finish();
        }
        updateCropPreview();

        // The contact is read after the preview setup; saving depends on it for the file names.
        contact = (Contact) getIntent().getSerializableExtra("contact");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each bitmap is recycled only if present and not already recycled, since saving may
        // already have recycled the color crop.
        if (null != sourceBitmap && false == sourceBitmap.isRecycled())
            sourceBitmap.recycle();
        if (null != scaledBitmap && false == scaledBitmap.isRecycled())
            scaledBitmap.recycle();
        if (croppedBitmap != null && !croppedBitmap.isRecycled())
            croppedBitmap.recycle();

    }
}
