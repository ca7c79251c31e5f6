/*
 * Displays the image file named by the "image" extra. On Done it closes itself with RESULT_OK and
 * no result data, so the caller learns only that the user confirmed.
 */
package com.dalrovia.android;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the picked image, whose file path MainActivity passes in the "image" extra. Done returns
 * RESULT_OK to MainActivity (request code 50).
 */
public class ActivityCrop extends Activity {

    public ImageView cropImage;
    public Button doneButton;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropImage = findViewById(R.id.crop_image);
        doneButton = findViewById(R.id.crop_done);

        imagePath = getIntent().getStringExtra("image");
        Log.d("ActivityCrop", "image: " + imagePath);
        // For a missing or undecodable file, decodeFile returns null, and setImageBitmap(null)
        // then leaves the view empty instead of failing.
        cropImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
