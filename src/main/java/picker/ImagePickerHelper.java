package picker;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

/**
 * Wraps multipicker's ImagePicker for one activity. pickImage starts the device picker with
 * request code 3111 (Picker.PICK_IMAGE_DEVICE); the activity passes that result to handleResult.
 */
public class ImagePickerHelper {

    public Activity activity;
    public ImagePicker imagePicker;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;
        imagePicker = new ImagePicker(activity);
    }

    public void attach(ImagePickerCallback callback) {
        imagePicker.setImagePickerCallback(callback);
    }

    public void pickImage() {
        Log.d("ImagePickerHelper", "pickImage");
        imagePicker.pickImage();
    }

    /**
     * The chosen image reaches the attached callback's onImagesChosen.
     */
    public void handleResult(Intent data) {
        Log.d("ImagePickerHelper", "handleResult " + data);
        imagePicker.submit(data);
    }
}
