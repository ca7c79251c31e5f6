/*
 * Runs a source bitmap through a fixed list of GPUImage filters and collects one result per filter
 * into the caller's list. Each filtered bitmap the library hands back is copied with rounded
 * corners, then the filtered bitmap itself is recycled, so only the rounded copies remain. The
 * caller owns the list and receives the results as they arrive.
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PhotoFilter
{
    public static void applyFilterChain(Bitmap sourceBitmap,GPUImageFilter filter,final ArrayList<Bitmap> copiedBitmapList)
    {
        final List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
        // The vignette centre, given in normalized coordinates, so (0.5, 0.5) is the middle of the
        // image.
        final PointF pointF = new PointF();
        pointF.x = 0.5f;
        pointF.y = 0.5f;

        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new GPUImageColorInvertFilter());
        filters.add(new GPUImagePixelationFilter());
        filters.add(new GPUImageSharpenFilter(1.6f));
        filters.add(new GPUImageEmbossFilter());
        filters.add(new GPUImagePosterizeFilter());
        filters.add(new GPUImageExposureFilter(0.5f));
        filters.add(new GPUImageHighlightShadowFilter(0.5f, 1.0f));
        filters.add(new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
        filters.add(new GPUImageOpacityFilter(1.0f));
        // These three filters each scale one channel by 1.5, red then green then blue, and leave
        // the other two at 1.0.
        filters.add(new GPUImageRGBFilter(1.5f, 1.0f, 1.0f));
        filters.add(new GPUImageRGBFilter(1.0f, 1.5f, 1.0f));
        filters.add(new GPUImageRGBFilter(1.0f, 1.0f, 1.5f));
        filters.add(new GPUImageWhiteBalanceFilter(3000.0f, 0.0f));
        filters.add(new GPUImageVignetteFilter(pointF, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
        filters.add(new GPUImageToneCurveFilter());
        filters.add(new GPUImageSepiaToneFilter());
        filters.add(new GPUImageGammaFilter(0.3f));
        filters.add(new GPUImageContrastFilter(2.0f));

        // The library passes each filtered result to response, so the caller's list grows by one
        // rounded bitmap per entry in filters.
        GPUImage.getBitmapForMultipleFilters(sourceBitmap, filters, new GPUImage.ResponseListener<Bitmap>() {
            @Override
            public void response(Bitmap bitmap)
            {
                // The rounded copy is drawn from bitmap, so it must be made before bitmap is
                // recycled.
                Bitmap roundedBitmap = toRoundedBitmap(bitmap);
                if(bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                    System.gc();
                }
                copiedBitmapList.add(roundedBitmap);
            }
        });
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners rounded at a 12-pixel radius;
     * the input bitmap is left unchanged.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap)
    {
        Bitmap output = Bitmap.createBitmap(bitmap
                .getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap
                .getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clearing to fully transparent keeps the cut-off corners see-through in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle acts only as a mask. With SRC_IN, only its alpha matters, so its
        // grey colour never shows in the result.
        canvas.drawRoundRect(rectF, 12, 12, paint);

        // SRC_IN keeps the source pixels only where the mask was drawn, which trims the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
