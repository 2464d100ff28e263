package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.FilterModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FilterUtil {



    public static ArrayList<FilterModel> getFilters(String path, int filterType) {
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

        for (FilterModel filterUtil : filterModels) {
            filterUtil.setChecked(filterType == filterUtil.getType());
        }

        return filterModels;
    }


    public static ImageFilter createFilter(Context context, int filterType) {

        ImageFilter filter = null;

        switch (filterType) {
            case 0:
                filter = new ImageFilter();
                break;

            case 1:
              //小清新
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_breeze));
                break;
            case 2:
                //暖黄
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_golden_hour));
                break;
            case 3:
                //暖黄2
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_golden_hour_2));
                break;
            case 4:
                //黄
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_lomo));
                break;
            case 5:
                //日系
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_mother_nature));
                break;
            case 6:
                //怀旧
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_old_hue));
                break;
            case 7:
                //紫蓝
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_purple_blue));
                break;
            case 8:
                //改紫
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_purple_haze));
                break;
            case 9:
                //蓝天
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_sky));
                break;
            case 10:
                //水中
                filter = new ToneCurveFilter();
                ((ToneCurveFilter) filter).setFromCurveFile(context.getResources().openRawResource(R.raw.ugc_underwater));
                break;
            case 14:
                filter = new ContrastFilter(2f);
                break;
            case 15:
                filter = new GrayscaleFilter();
                break;
            case 16:
                filter = new SharpenFilter();
                ((SharpenFilter) filter).setSharpness(2f);
                break;
            case 17:
                filter = new SepiaFilter();
                break;
            case 18:
                filter = new SobelEdgeFilter();
                break;
            case 19:
                filter = new Convolution3x3Filter();
                ((Convolution3x3Filter) filter).setConvolutionKernel(
                        new float[]{
                                -1.0f, 0.0f, 1.0f,
                                -2.0f, 0.0f, 2.0f,
                                -1.0f, 0.0f, 1.0f}
                );
                break;
            case 20:
                List<ImageFilter> list = new LinkedList<>();
                list.add(new ContrastFilter());
                list.add(new DirectionalSobelFilter());
                list.add(new GrayscaleFilter());
                filter = new FilterGroup(list);
                break;
            case 21:
                filter = new EmbossFilter();
                break;
            case 22:
                filter = new PixelationFilter();
                break;
            case 23:
                filter = new GammaFilter(2f);
                break;
            case 24:
                filter = new ColorInvertFilter();
                break;
            case 25:
                filter = new HueFilter(90);
                break;
            case 26:
                filter = new OpacityFilter(1f);
                break;
            case 27:
                filter = new RgbFilter(1f, 1f, 1f);
                break;
            case 28:
                filter = new WhiteBalanceFilter(5000, 0f);
                break;
            case 29:
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                filter = new VignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            case 30:
                filter = createFilterFromClass(context, DarkenBlendFilter.class);
                break;
            case 31:
                filter = createFilterFromClass(context, ColorBurnBlendFilter.class);
                break;
            case 32:
                filter = createFilterFromClass(context, ColorDodgeBlendFilter.class);
                break;
            case 33:
                filter = createFilterFromClass(context, DifferenceBlendFilter.class);
                break;
            case 34:
                filter = createFilterFromClass(context, DissolveBlendFilter.class);
                break;
            case 35:
                filter = createFilterFromClass(context, ExclusionBlendFilter.class);
                break;
            case 36:
                filter = createFilterFromClass(context, SourceOverBlendFilter.class);
                break;
            case 37:
                filter = createFilterFromClass(context, HardLightBlendFilter.class);
                break;
            case 38:
                filter = createFilterFromClass(context, LightenBlendFilter.class);
                break;
            case 39:
                filter = createFilterFromClass(context, AddBlendFilter.class);
                break;
            case 40:
                filter = createFilterFromClass(context, DivideBlendFilter.class);
                break;
            case 41:
                filter = createFilterFromClass(context, MultiplyBlendFilter.class);
                break;
            case 42:
                filter = createFilterFromClass(context, OverlayBlendFilter.class);
                break;
            case 43:
                filter = createFilterFromClass(context, ScreenBlendFilter.class);
                break;
            case 44:
                filter = createFilterFromClass(context, AlphaBlendFilter.class);
                break;
            case 45:
                filter = createFilterFromClass(context, ColorBlendFilter.class);
                break;
            case 46:
                filter = createFilterFromClass(context, HueBlendFilter.class);
                break;
            case 47:
                filter = createFilterFromClass(context, SaturationBlendFilter.class);
                break;
            case 48:
                filter = createFilterFromClass(context, LuminosityBlendFilter.class);
                break;
            case 49:
                filter = createFilterFromClass(context, LinearBurnBlendFilter.class);
                break;
            case 50:
                filter = createFilterFromClass(context, SoftLightBlendFilter.class);
                break;
            case 51:
                filter = createFilterFromClass(context, SubtractBlendFilter.class);
                break;
            case 52:
                filter = createFilterFromClass(context, ChromaKeyBlendFilter.class);
                break;
            case 53:
                filter = createFilterFromClass(context, NormalBlendFilter.class);
                break;
            case 54:
                LookupFilter filters = new LookupFilter();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka);
                filters.setBitmap(bitmap);
                filter = filters;
                break;
            case 55:
                filter = new GaussianBlurFilter();
                break;
            case 56:
                filter = new CrosshatchFilter();
                break;
            case 57:
                filter = new BoxBlurFilter();
                break;
            case 58:
                filter = new CgaColorspaceFilter();
                break;
            case 59:
                filter = new DilationFilter();
                break;
            case 60:
                filter = new KuwaharaFilter();
                break;
            case 61:
                filter = new PosterizeFilter();
                break;
            case 62:
                filter = new SketchFilter();
                break;
            case 63:
                filter = new ToonFilter();
                break;
            case 64:
                filter = new SmoothToonFilter();
                break;
            case 65:
                filter = new BulgeDistortionFilter();
                break;
            case 66:
                filter = new GlassSphereFilter();
                break;
            case 67:
                filter = new HazeFilter();
                break;
            case 68:
                filter = new LaplacianFilter();
                break;
            case 69:
                filter = new NonMaximumSuppressionFilter();
                break;
            case 70:
                filter = new SphereRefractionFilter();
                break;
            case 71:
                filter = new SwirlFilter();
                break;
            case 72:
                filter = new WeakPixelInclusionFilter();
                break;
            case 73:
                filter = new FalseColorFilter();
                break;
            case 74:
                filter = new ColorBalanceFilter();
                break;
            case 75:
                filter = new PixelEffectFilter();
                break;
            case 76:
                filter = new BrightnessFilter(1.5f);
                break;
            case 77:
                filter = new SaturationFilter(1f);
                break;
            case 78:
                filter = new ExposureFilter(0f);
                break;
            case 79:
                filter = new HighlightShadowFilter(0f, 1f);
                break;
            case 80:
                filter = new MonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            default:
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;
    }

    private static ImageFilter createFilterFromClass(Context context, Class<? extends TwoInputFilter> glFilter) {
        TwoInputFilter filters = null;
        try {
            filters = glFilter.newInstance();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            filters.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filters = null;
        }
        return filters;
    }

}
