/*
 * Supplies image filters for the GPUImage library. getFilters builds the picker list of eleven
 * named presets, types 0 to 10, and marks the selected one; createFilter turns a type number into
 * a configured GPUImageFilter. Both use the same numbering, so a type chosen from the list can be
 * passed straight to createFilter. Types 1 to 10 load tone curves from raw resources, types 30 to
 * 53 are two-input blends built by reflection through createFilterFromClass, and the rest are
 * built directly with fixed parameters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.FilterModel;

import jp.co.cyberagent.android.gpuimage.*;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FilterUtil {



    /**
     * Every entry gets the same image path; only the label and the type differ, and filterType
     * decides which entry is checked.
     */
    public static ArrayList<FilterModel> getFilters(String path, int filterType) {
        // A new list is built on each call, so a caller may change the checked flags without
        // affecting later calls.
        ArrayList<FilterModel> filterModels = new ArrayList<>();
        filterModels.add(new FilterModel("正常", path, 0));
        filterModels.add(new FilterModel("小清新", path, 1));
        filterModels.add(new FilterModel("暖黄", path, 2));
        filterModels.add(new FilterModel("暖黄2", path, 3));
        filterModels.add(new FilterModel("黄", path, 4));
        filterModels.add(new FilterModel("日系", path, 5));
        filterModels.add(new FilterModel("怀旧", path, 6));
        filterModels.add(new FilterModel("紫蓝", path, 7));
        filterModels.add(new FilterModel("改紫", path, 8));
        filterModels.add(new FilterModel("蓝天", path, 9));
        filterModels.add(new FilterModel("水中", path, 10));

        // The eleven types are distinct, so exactly one entry is checked when filterType is 0 to
        // 10, and any other value leaves all of them unchecked.
        for (FilterModel filterUtil : filterModels) {
            filterUtil.setChecked(filterType == filterUtil.getType());
        }

        return filterModels;
    }


    /**
     * Returns a new filter instance on every call. Numbers with no case, such as 11 to 13,
     * negatives and anything above 80, throw IllegalStateException. Cases 30 to 53 can return null
     * when createFilterFromClass fails, so callers must handle null as well as the exception.
     */
    public static GPUImageFilter createFilter(Context context, int filterType) {

        GPUImageFilter filter = null;

        // filter can stay null only through the blend cases; every other case assigns a new
        // instance or throws.
        switch (filterType) {
            case 0:
                // Type 0, labelled 正常 in getFilters, is the plain base filter, which passes the
                // image through unchanged.
                filter = new GPUImageFilter();
                break;

            // Cases 1 to 10 follow one pattern: a tone curve filter loaded from a raw curve
            // resource, with a different file in each case. The curve is read through the
            // context's resources, so context must be non-null for these types.
            case 1:
              //小清新
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_breeze));
                break;
            case 2:
                //暖黄
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_golden_hour));
                break;
            case 3:
                //暖黄2
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_golden_hour_2));
                break;
            case 4:
                //黄
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_lomo));
                break;
            case 5:
                //日系
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_mother_nature));
                break;
            case 6:
                //怀旧
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_old_hue));
                break;
            case 7:
                //紫蓝
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_purple_blue));
                break;
            case 8:
                //改紫
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_purple_haze));
                break;
            case 9:
                //蓝天
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_sky));
                break;
            case 10:
                //水中
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.ugc_underwater));
                break;
            // From here on the types have no entry in getFilters, so they are reachable only by
            // passing the number directly.
            case 14:
                // Contrast factor fixed at 2, above the neutral 1.0.
                filter = new GPUImageContrastFilter(2f);
                break;
            case 15:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 16:
                filter = new GPUImageSharpenFilter();
                ((GPUImageSharpenFilter) filter).setSharpness(2f);
                break;
            case 17:
                filter = new GPUImageSepiaFilter();
                break;
            case 18:
                filter = new GPUImageSobelEdgeDetection();
                break;
            case 19:
                // Each kernel row sums to zero, so uniform regions come out black and only changes
                // in brightness between left and right neighbours produce output.
                filter = new GPUImage3x3ConvolutionFilter();
                ((GPUImage3x3ConvolutionFilter) filter).setConvolutionKernel(
                        new float[]{
                                -1.0f, 0.0f, 1.0f,
                                -2.0f, 0.0f, 2.0f,
                                -1.0f, 0.0f, 1.0f}
                );
                break;
            case 20:
                // The group runs its filters in list order: contrast first, then directional edge
                // detection, then grayscale.
                List<GPUImageFilter> list = new LinkedList<>();
                list.add(new GPUImageContrastFilter());
                list.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                list.add(new GPUImageGrayscaleFilter());
                filter = new GPUImageFilterGroup(list);
                break;
            case 21:
                filter = new GPUImageEmbossFilter();
                break;
            case 22:
                filter = new GPUImagePixelationFilter();
                break;
            case 23:
                // Gamma of 2; values above 1 darken the midtones in this filter.
                filter = new GPUImageGammaFilter(2f);
                break;
            case 24:
                filter = new GPUImageColorInvertFilter();
                break;
            case 25:
                // Hue rotated by 90 degrees.
                filter = new GPUImageHueFilter(90);
                break;
            case 26:
                // Opacity 1 keeps the image fully opaque.
                filter = new GPUImageOpacityFilter(1f);
                break;
            case 27:
                // Channel multipliers of 1 keep red, green and blue as they are.
                filter = new GPUImageRGBFilter(1f, 1f, 1f);
                break;
            case 28:
                filter = new GPUImageWhiteBalanceFilter(5000, 0f);
                break;
            case 29:
                // The vignette is centred at (0.5, 0.5), the middle of the image in normalised
                // coordinates, and uses black. Darkening starts at 0.3 and is full at 0.75.
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                filter = new GPUImageVignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            // Cases 30 to 53 each create a two-input blend filter of the named class; the second
            // input is always the app launcher icon bitmap.
            case 30:
                filter = createFilterFromClass(context, GPUImageDarkenBlendFilter.class);
                break;
            case 31:
                filter = createFilterFromClass(context, GPUImageColorBurnBlendFilter.class);
                break;
            case 32:
                filter = createFilterFromClass(context, GPUImageColorDodgeBlendFilter.class);
                break;
            case 33:
                filter = createFilterFromClass(context, GPUImageDifferenceBlendFilter.class);
                break;
            case 34:
                filter = createFilterFromClass(context, GPUImageDissolveBlendFilter.class);
                break;
            case 35:
                filter = createFilterFromClass(context, GPUImageExclusionBlendFilter.class);
                break;
            case 36:
                filter = createFilterFromClass(context, GPUImageSourceOverBlendFilter.class);
                break;
            case 37:
                filter = createFilterFromClass(context, GPUImageHardLightBlendFilter.class);
                break;
            case 38:
                filter = createFilterFromClass(context, GPUImageLightenBlendFilter.class);
                break;
            case 39:
                filter = createFilterFromClass(context, GPUImageAddBlendFilter.class);
                break;
            case 40:
                filter = createFilterFromClass(context, GPUImageDivideBlendFilter.class);
                break;
            case 41:
                filter = createFilterFromClass(context, GPUImageMultiplyBlendFilter.class);
                break;
            case 42:
                filter = createFilterFromClass(context, GPUImageOverlayBlendFilter.class);
                break;
            case 43:
                filter = createFilterFromClass(context, GPUImageScreenBlendFilter.class);
                break;
            case 44:
                filter = createFilterFromClass(context, GPUImageAlphaBlendFilter.class);
                break;
            case 45:
                filter = createFilterFromClass(context, GPUImageColorBlendFilter.class);
                break;
            case 46:
                filter = createFilterFromClass(context, GPUImageHueBlendFilter.class);
                break;
            case 47:
                filter = createFilterFromClass(context, GPUImageSaturationBlendFilter.class);
                break;
            case 48:
                filter = createFilterFromClass(context, GPUImageLuminosityBlendFilter.class);
                break;
            case 49:
                filter = createFilterFromClass(context, GPUImageLinearBurnBlendFilter.class);
                break;
            case 50:
                filter = createFilterFromClass(context, GPUImageSoftLightBlendFilter.class);
                break;
            case 51:
                filter = createFilterFromClass(context, GPUImageSubtractBlendFilter.class);
                break;
            case 52:
                filter = createFilterFromClass(context, GPUImageChromaKeyBlendFilter.class);
                break;
            case 53:
                filter = createFilterFromClass(context, GPUImageNormalBlendFilter.class);
                break;
            case 54:
                // Lookup filter whose colour table is a drawable, decoded again on every call.
                GPUImageLookupFilter filters = new GPUImageLookupFilter();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka);
                filters.setBitmap(bitmap);
                filter = filters;
                break;
            // Blur, crosshatch and the other effects up to case 75 use the library's default
            // parameters.
            case 55:
                filter = new GPUImageGaussianBlurFilter();
                break;
            case 56:
                filter = new GPUImageCrosshatchFilter();
                break;
            case 57:
                filter = new GPUImageBoxBlurFilter();
                break;
            case 58:
                filter = new GPUImageCGAColorspaceFilter();
                break;
            case 59:
                filter = new GPUImageDilationFilter();
                break;
            case 60:
                filter = new GPUImageKuwaharaFilter();
                break;
            case 61:
                filter = new GPUImagePosterizeFilter();
                break;
            case 62:
                filter = new GPUImageSketchFilter();
                break;
            case 63:
                filter = new GPUImageToonFilter();
                break;
            case 64:
                filter = new GPUImageSmoothToonFilter();
                break;
            case 65:
                filter = new GPUImageBulgeDistortionFilter();
                break;
            case 66:
                filter = new GPUImageGlassSphereFilter();
                break;
            case 67:
                filter = new GPUImageHazeFilter();
                break;
            case 68:
                filter = new GPUImageLaplacianFilter();
                break;
            case 69:
                filter = new GPUImageNonMaximumSuppressionFilter();
                break;
            case 70:
                filter = new GPUImageSphereRefractionFilter();
                break;
            case 71:
                filter = new GPUImageSwirlFilter();
                break;
            case 72:
                filter = new GPUImageWeakPixelInclusionFilter();
                break;
            case 73:
                filter = new GPUImageFalseColorFilter();
                break;
            case 74:
                filter = new GPUImageColorBalanceFilter();
                break;
            case 75:
                filter = new GPUImageHalftoneFilter();
                break;
            case 76:
                // Cases 76 to 80 pass explicit values. Brightness 1.5 is far above the neutral 0,
                // so this case strongly brightens the image.
                filter = new GPUImageBrightnessFilter(1.5f);
                break;
            case 77:
                // Saturation 1 here and exposure 0 in the next case are the values at which these
                // filters leave colours unchanged.
                filter = new GPUImageSaturationFilter(1f);
                break;
            case 78:
                filter = new GPUImageExposureFilter(0f);
                break;
            case 79:
                // Shadows 0 and highlights 1 are this filter's no-change settings.
                filter = new GPUImageHighlightShadowFilter(0f, 1f);
                break;
            case 80:
                filter = new GPUImageMonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            default:
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;
    }

    /**
     * Instantiates the given blend class by reflection, which needs a public no-argument
     * constructor, and sets the launcher icon as its second input. Any exception, including a
     * failed newInstance, is printed and becomes a null return.
     */
    private static GPUImageFilter createFilterFromClass(Context context, Class<? extends GPUImageTwoInputFilter> glFilter) {
        GPUImageTwoInputFilter filters = null;
        try {
            filters = glFilter.newInstance();
            // The bitmap is decoded on each call; nothing here caches or recycles it.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            filters.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filters = null;
        }
        return filters;
    }

}
