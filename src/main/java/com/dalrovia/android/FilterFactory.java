/*
 * Builds GPUImage filters from a FilterType, each with fixed parameter values, and returns them
 * directly or passes them to a callback chosen by a numeric index. applyFilterByIndex maps indices
 * 0 to 19 onto a subset of the types and hands createFilter's result to the callback on the same
 * thread. Blend types build two-input filters. Their second image is either decoded into the
 * static bitmap field from DrawActivity.selectedOverlayResId, or taken from
 * DrawActivity.filterBitmap. The static bitmap is shared by every caller, and each new overlay
 * decode replaces it and recycles the previous one.
 */
package com.dalrovia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class FilterFactory {
    /**
     * Holds the overlay last decoded by createBlendFilterWithBitmap; the next call to that method
     * recycles it, so it stays usable only until then.
     */
    public static Bitmap bitmap;

    /**
     * Invoked synchronously inside applyFilterByIndex; the filter argument can be null when a
     * blend filter fails to build.
     */
    public interface FilterCallback {
        void onFilterReady(GPUImageFilter filter);
    }

    /**
     * Only some constants have a case in createFilter; the rest, such as CONTRAST2, BLEND_DARKEN
     * or LOOKUP_AMATORKA, fall to the default branch and throw IllegalStateException.
     */
    public enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA,
        BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE,
        HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE,
        VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE,
        BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION,
        BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD,
        BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN,
        BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION,
        RED, GREEN, BLUE, CONTRAST2, BLEND_VINTAGE, BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY,
        BLEND_NORMAL, LOOKUP_AMATORKA
    }

    /**
     * The case order fixes which list position maps to which filter, e.g. index 2 gives PIXELATION
     * and 19 gives the overlay blend; an index outside 0 to 19 matches no case, so the callback is
     * never called.
     */
    public void applyFilterByIndex(int filterIndex, Context context, FilterCallback callback) {
        switch (filterIndex) {
            case 0:
                callback.onFilterReady(createFilter(context, FilterType.GRAYSCALE));
                break;
            case 1:
                callback.onFilterReady(createFilter(context, FilterType.INVERT));
                break;
            case 2:
                callback.onFilterReady(createFilter(context, FilterType.PIXELATION));
                break;
            case 3:
                callback.onFilterReady(createFilter(context, FilterType.SHARPEN));
                break;
            case 4:
                callback.onFilterReady(createFilter(context, FilterType.EMBOSS));
                break;
            case 5:
                callback.onFilterReady(createFilter(context, FilterType.POSTERIZE));
                break;
            case 6:
                callback.onFilterReady(createFilter(context, FilterType.EXPOSURE));
                break;
            case 7:
                callback.onFilterReady(createFilter(context, FilterType.HIGHLIGHT_SHADOW));
                break;
            case 8:
                callback.onFilterReady(createFilter(context, FilterType.MONOCHROME));
                break;
            case 9:
                callback.onFilterReady(createFilter(context, FilterType.OPACITY));
                break;
            case 10:
                callback.onFilterReady(createFilter(context, FilterType.RED));
                break;
            case 11:
                callback.onFilterReady(createFilter(context, FilterType.GREEN));
                break;
            case 12:
                callback.onFilterReady(createFilter(context, FilterType.BLUE));
                break;
            case 13:
                callback.onFilterReady(createFilter(context, FilterType.WHITE_BALANCE));
                break;
            case 14:
                callback.onFilterReady(createFilter(context, FilterType.VIGNETTE));
                break;
            case 15:
                callback.onFilterReady(createFilter(context, FilterType.TONE_CURVE));
                break;
            case 16:
                callback.onFilterReady(createFilter(context, FilterType.SEPIA));
                break;
            case 17:
                callback.onFilterReady(createFilter(context, FilterType.GAMMA));
                break;
            case 18:
                callback.onFilterReady(createFilter(context, FilterType.CONTRAST));
                break;
            case 19:
                callback.onFilterReady(createFilter(context, FilterType.BLEND_OVERLAY));
                break;
        }
    }

    /**
     * Returns a new filter on every call, so callers never share filter state; blend types may
     * return null, and types without a case throw.
     */
    public final GPUImageFilter createFilter(Context context, FilterType type) {
        GPUImageFilter filter = null;

        switch (type) {
            case SEPIA:
                filter = new GPUImageSepiaToneFilter();
                break;
            case GRAYSCALE:
                filter = new GPUImageGrayscaleFilter();
                break;
            case SHARPEN:
                filter = new GPUImageSharpenFilter(1.6f);
                break;
            case SOBEL_EDGE_DETECTION:
                filter = new GPUImageSobelEdgeDetectionFilter();
                break;
            case EMBOSS:
                filter = new GPUImageEmbossFilter();
                break;
            case POSTERIZE:
                filter = new GPUImagePosterizeFilter();
                break;
            case CONTRAST:
                filter = new GPUImageContrastFilter(1.3f);
                break;
            case PIXELATION:
                filter = new GPUImagePixelationFilter();
                break;
            case SATURATION:
                filter = new GPUImageSaturationFilter(1.5f);
                break;
            case BRIGHTNESS:
                filter = new GPUImageBrightnessFilter(0.2f);
                break;
            case HUE:
                filter = new GPUImageHueFilter(50f);
                break;
            case GAMMA:
                filter = new GPUImageGammaFilter(0.3f);
                break;
            case INVERT:
                filter = new GPUImageColorInvertFilter();
                break;
            case MONOCHROME:
                // Intensity 1.0 with an RGBA tint of 0.6, 0.45, 0.3 and full alpha.
                filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case OPACITY:
                filter = new GPUImageOpacityFilter(0.5f);
                break;
            case HIGHLIGHT_SHADOW:
                // Shadows 0.5 and highlights 1.0, in that argument order.
                filter = new GPUImageHighlightShadowFilter(0.5f, 1.0f);
                break;
            case EXPOSURE:
                filter = new GPUImageExposureFilter(0.5f);
                break;
            case WHITE_BALANCE:
                // Temperature 3000 with zero tint.
                filter = new GPUImageWhiteBalanceFilter(3000f, 0f);
                break;
            // BLEND_VINTAGE and BLEND_OVERLAY build the same overlay blend with the selected
            // overlay bitmap.
            case BLEND_VINTAGE:
                filter = createBlendFilterWithBitmap(context, GPUImageOverlayBlendFilter.class);
                break;
            case BLEND_OVERLAY:
                filter = createBlendFilterWithBitmap(context, GPUImageOverlayBlendFilter.class);
                break;
            case BLEND_SOURCE_OVER:
                filter = createBlendFilterWithBitmap(context, GPUImageSourceOverBlendFilter.class);
                break;
            case FILTER_GROUP:
                // The group runs its filters in list order, so contrast feeds directional Sobel
                // edge detection, whose output is then converted to grayscale.
                List<GPUImageFilter> filters = new LinkedList<>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                filter = new GPUImageFilterGroup(filters);
                break;
            case RED:
                // Multiplies the red channel by 1.5 and leaves green and blue at 1.0; GREEN and
                // BLUE below do the same for their own channel.
                filter = new GPUImageRGBFilter(1.5f, 1.0f, 1.0f);
                break;
            case GREEN:
                filter = new GPUImageRGBFilter(1.0f, 1.5f, 1.0f);
                break;
            case BLUE:
                filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.5f);
                break;
            case BLEND_COLOR:
                // Uses DrawActivity.filterBitmap as the second input, as it stands at call time,
                // and leaves the static bitmap untouched.
                filter = createBlendFilter(context, GPUImageColorBlendFilter.class);
                break;
            case THREE_X_THREE_CONVOLUTION:
                // The nine kernel values fill the 3x3 matrix three at a time: -1, 0, 1 / -2, 2.3,
                // 2 / -1, 0, 1.
                filter = new GPUImage3x3ConvolutionFilter();
                ((GPUImage3x3ConvolutionFilter) filter).setConvolutionKernel(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 2.3f, 2.0f, -1.0f, 0.0f, 1.0f});
                break;
            case VIGNETTE:
                // Centre at 0.5, 0.5 in normalized coordinates, i.e. the middle of the image, with
                // a black vignette that starts at 0.3 and ends at 0.75.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                filter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                // The tone curve comes from a raw resource bundled with the app, and the filter
                // reads its curves from this stream.
                InputStream is = context.getResources().openRawResource(R.raw.tone_cuver_sample);
                toneCurveFilter.setFromCurveFileInputStream(is);
                filter = toneCurveFilter;
                break;
            default:
                // Reached by every FilterType without its own case above.
                throw new IllegalStateException("No filter of that type!");
        }

        return filter;
    }

    /**
     * Shorthand for the BLEND_COLOR case; returns null when that filter cannot be instantiated.
     */
    public GPUImageFilter createBlendColorFilter(Context context) {
        return this.createFilter(context, FilterType.BLEND_COLOR);
    }

    /**
     * Instantiates the blend class through its no-argument constructor. Any exception from that
     * step, from decoding or from setBitmap is printed, and null is returned.
     */
    public static GPUImageFilter createBlendFilterWithBitmap(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        try {
            GPUImageTwoInputFilter blendFilter = filterClass.newInstance();
            // The old bitmap is kept aside and recycled only after the new one is decoded and
            // passed to the new object, so that object never receives a recycled bitmap. If
            // decodeResource returns null, the field becomes null and the old bitmap is still
            // recycled. If setBitmap throws, the field already points at the new bitmap and the old
            // one is left unrecycled.
            Bitmap previousBitmap = bitmap;
            // The overlay id is read when the call runs, so a changed selection takes effect on
            // the next filter built.
            bitmap = BitmapFactory.decodeResource(context.getResources(), DrawActivity.selectedOverlayResId);
            blendFilter.setBitmap(bitmap);
            // Release the previously decoded overlay once the new one is in place
            if (previousBitmap != null && !previousBitmap.isRecycled()) {
                previousBitmap.recycle();
                // Asks the runtime to collect after the old pixels are released.
                System.gc();
            }
            return blendFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike createBlendFilterWithBitmap, this neither decodes nor recycles anything; the filter
     * gets whatever DrawActivity.filterBitmap refers to at call time.
     */
    public final GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        try {
            GPUImageTwoInputFilter blendFilter = filterClass.newInstance();
            blendFilter.setBitmap(DrawActivity.filterBitmap);
            return blendFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
