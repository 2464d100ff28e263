/*
 * Sets up the app's local database. A static block runs when the class loads and builds one
 * DatabaseBuilder, named from the db_name setting and holding the persisted model classes.
 * getDataManager wraps that builder in a DataManager on first use and reuses it afterwards.
 * Because the static block runs as soon as the class is first touched, the builder is filled
 * before getDataManager can pass it on. registerSyncModels separately registers a subset of the
 * models with ListCache.
 */
package unnamed;

import android.content.Context;

import com.belrelia.htclibrary.app.HtcApplicationBase;
import com.belrelia.htclibrary.orm.DataManager;
import com.belrelia.htclibrary.orm.DatabaseBuilder;
import com.belrelia.tunhuoji.model.AddPurchasedModel;
import com.belrelia.tunhuoji.model.BannerModel;
import com.belrelia.tunhuoji.model.CountryLabelMode;
import com.belrelia.tunhuoji.model.DiscountModel;
import com.belrelia.tunhuoji.model.FollowArticleHotModel;
import com.belrelia.tunhuoji.model.FollowArticleNewModel;
import com.belrelia.tunhuoji.model.MainHotListModel;
import com.belrelia.tunhuoji.model.MerchantModel;
import com.belrelia.tunhuoji.model.MsgCustomServiceListModel;
import com.belrelia.tunhuoji.model.MsgSystemListModel;
import com.belrelia.tunhuoji.model.MyCollectModel;
import com.belrelia.tunhuoji.model.OrderModel;
import com.belrelia.tunhuoji.model.QualityModel;
import com.belrelia.tunhuoji.model.SearchCountryModel;
import com.belrelia.tunhuoji.model.SearchHistoryModel;
import com.belrelia.tunhuoji.model.SearchHotArticlesModel;
import com.belrelia.tunhuoji.model.SearchLifeModel;
import com.belrelia.tunhuoji.model.TipGoodsModel;
import com.belrelia.tunhuoji.model.UserDefinedLabelModel;
import com.belrelia.tunhuoji.model.UserPublishModel;
import com.belrelia.tunhuoji.model.viewModel.PublishLocalModel;

/**
 * @类描述：数据库 工具类 <br>
 */
public class DbUtil {

    /**
     * Filled once by the static block and handed to the single DbManager.
     */
    private static DatabaseBuilder dbBuilder;
    private static final String TAG = "DBUtil";

    static {
        LogUtil.debug(TAG,"DBUtil static, pmr");
        // This is the first write to the field, so the branch always runs.
        if (dbBuilder == null) {
            dbBuilder = new DatabaseBuilder(AppInfo.getString("db_name"));
            // Twenty-one model classes are added here; a model left off this list is not part of
            // the builder handed to the DataManager.
            dbBuilder.addClass(FollowArticleNewModel.class);
            dbBuilder.addClass(FollowArticleHotModel.class);
            dbBuilder.addClass(TipGoodsModel.class);
            dbBuilder.addClass(OrderModel.class);
            dbBuilder.addClass(MsgCustomServiceListModel.class);
            dbBuilder.addClass(MsgSystemListModel.class);
            dbBuilder.addClass(BannerModel.class);
            dbBuilder.addClass(DiscountModel.class);
            dbBuilder.addClass(QualityModel.class);
            dbBuilder.addClass(MainHotListModel.class);
            dbBuilder.addClass(CountryLabelMode.class);
            dbBuilder.addClass(AddPurchasedModel.class);
            dbBuilder.addClass(PublishLocalModel.class);
            dbBuilder.addClass(MerchantModel.class);
            dbBuilder.addClass(UserDefinedLabelModel.class);
            dbBuilder.addClass(SearchHistoryModel.class);
            dbBuilder.addClass(SearchHotArticlesModel.class);
            dbBuilder.addClass(SearchCountryModel.class);
            dbBuilder.addClass(SearchLifeModel.class);
            dbBuilder.addClass(UserPublishModel.class);
            dbBuilder.addClass(MyCollectModel.class);
        }
    }

    /**
     * 注册Model同步到本地数据库
     */
    public static void registerSyncModels() {
        // Six of the classes added to the builder are also registered with ListCache; the rest are
        // known only to the database builder.
        ListCache.register(FollowArticleNewModel.class);
        ListCache.register(FollowArticleHotModel.class);
        ListCache.register(TipGoodsModel.class);
        ListCache.register(PublishLocalModel.class);
        ListCache.register(MsgSystemListModel.class);
        ListCache.register(MsgCustomServiceListModel.class);
    }

    /**
     * Binds DataManager to the configured db_name and db_version. It reads the same db_name key as
     * the static block, so the builder and the manager refer to one database name.
     */
    static class DbManager extends DataManager {

        protected DbManager(Context context, DatabaseBuilder builder) {
            super(context, AppInfo.getString("db_name"), AppInfo.getInt("db_version"), builder);
        }

    }

    private static DbManager dataManager;

    /**
     * Created on the first call with the application's base context; every later call returns that
     * same instance.
     */
    public static DataManager getDataManager() {
        if (null == dataManager) {
            dataManager = new DbManager(HtcApplicationBase.getInstance().getBaseContext(), dbBuilder);
        }
        return dataManager;
    }


}
