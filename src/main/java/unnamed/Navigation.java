/*
 * Starts screens by building Intents, mostly VIEW intents on the app's own URI scheme with query
 * parameters, and sometimes explicit activity classes with extras. Activity-based openers apply
 * ActivityTransition.enterFromRight after startActivity, while the FromContext variants set
 * FLAG_ACTIVITY_NEW_TASK and skip the transition. Auth, web and shop pages are login-gated through
 * redirectToLoginIfNeeded, which opens LoginActivity instead of the target; web and shop openers
 * hand it a KEY_ACTION_LOGIN_JUMP_TO_WEB event holding the built URI string. Some openers also
 * report analytics through StatisticsUtils, with a visit value of the user id or "0".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.PushMailModel;
import com.belrelia.tunhuoji.model.PushOrderModel;
import com.belrelia.tunhuoji.model.ShopModel;
import com.belrelia.tunhuoji.ui.activity.ClipPictureActivity;
import com.belrelia.tunhuoji.ui.activity.CommentListActivity;
import com.belrelia.tunhuoji.ui.activity.LoginActivity;
import com.belrelia.tunhuoji.ui.activity.OtherHomeActivity;
import com.belrelia.tunhuoji.ui.activity.SearchResultActivity;
import com.belrelia.tunhuoji.ui.activity.TagArticleListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * App navigation and deep-link coordination.
 *
 * Centralizes URI scheme routing (tunhuoji://) for article details, shop,
 * web, auth, and other screens. Handles login-gating, analytics, and
 * screen transition configuration.
 */
public class Navigation {

    /**
     * Launch the image clipping activity.
     */
    public static void openClipPicture(Activity activity, Uri uri, String action) {
        // The image URI goes in as data with a wildcard image MIME type, and the action string
        // under KEY_ACTION_CLIP_ACTION.
        Intent intent = new Intent(activity, ClipPictureActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("KEY_ACTION_CLIP_ACTION", action);
        activity.startActivity(intent);
        // The transition call follows startActivity, the same order every Activity-based opener
        // here keeps.
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open the article list of a tag.
     */
    public static void openTagArticleList(Activity activity, String tagName, String tagId) {
        // Extras use the literal keys "tagName" and "tagId" rather than constants, so a rename has
        // to match on the reading side.
        Intent intent = new Intent(activity, TagArticleListActivity.class);
        intent.putExtra("tagName", tagName);
        intent.putExtra("tagId", tagId);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open the authentication web page; redirects to login first if needed.
     */
    public static void openAuthWeb(Activity activity, String url, String title) {
        // The URI is built before the login check, but null is given as the follow-up event, so
        // LoginActivity receives no destination and the auth page is not opened.
        Uri uri = Uri.parse("tunhuoji://auth").buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("title", title)
                .build();
        if (redirectToLoginIfNeeded(activity, null)) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Redirect to the login screen if the user is not logged in. Returns true if redirected.
     */
    public static boolean checkLoginOrRedirect(Activity activity) {
        // Equivalent to redirectToLoginIfNeeded with no follow-up event; callers in ContentActions
        // treat true as "stop now".
        return redirectToLoginIfNeeded(activity, null);
    }

    /**
     * Redirect to the login screen if not logged in. Returns true if redirected.
     */
    public static boolean redirectToLoginIfNeeded(Activity activity, EventBusModel afterLoginAction) {
        // LoginManager.isLoggedIn is true only when stored login info exists with a non-empty user
        // id.
        if (LoginManager.isLoggedIn()) {
            return false;
        }
        // The follow-up event, possibly null, goes to LoginActivity.start; returning true tells
        // the caller to abandon its own navigation.
        LoginActivity.start(activity, afterLoginAction);
        return true;
    }

    // ==================== Login Helpers ====================

    public static boolean isLoggedIn() {
        // Delegates to LoginManager.isLoggedIn unchanged.
        return LoginManager.isLoggedIn();
    }

    // ==================== Article ====================

    /**
     * Open the screen for the given content type.
     */
    public static void openByType(Activity activity, int type, String rid) {
        // Type 1 treats rid as an article id and type 2 as a tag id; types 3 and 4 both open rid
        // as a web page with an empty title, so they pass the web login gate. Any other value
        // opens nothing.
        switch (type) {
            case 1:
                openArticle(activity, rid);
                break;
            case 2:
                openAggregation(activity, rid);
                break;
            case 3:
                openWeb(activity, rid, "");
                break;
            case 4:
                openWeb(activity, rid, "");
                break;
        }
    }


    // ==================== Introduce ====================


    /**
     * Open by IntroduceInfoModel with the given URL (no stats).
     */
    public static void openIntroduce(Activity activity, String url, IntroduceInfoModel introduce) {
        // introduce must be non-null, since its url type is read at once. Type 1 appends "?t=thj",
        // so a url ending in "/p" becomes "/p?t=thj"; types 2 and 3 differ only in isOutLink "0"
        // versus "1"; other types do nothing.
        switch (introduce.getUrlType()) {
            case 1:
                openWeb(activity, url + "?t=thj", "");
                break;
            case 2:
                openShopIntroduceNoName(activity, introduce, url, "0");
                break;
            case 3:
                openShopIntroduceNoName(activity, introduce, url, "1");
                break;
            default:
                break;
        }
    }

    /**
     * Open by IntroduceInfoModel with the given URL and track statistics.
     */
    public static void openIntroduceWithName(Activity activity, String sysName, String url, IntroduceInfoModel introduce) {
        // Routes like openIntroduce except type 2, which may log an entry click and opens the shop
        // with sysName as countName and the store id as sid.
        switch (introduce.getUrlType()) {
            case 1:
                openWeb(activity, url + "?t=thj", "");
                break;
            case 2:
                // Stats are sent only when logged out, with visit and success fixed at "0"; the
                // shop open that follows is then caught by the login gate, so this records a click
                // that ends on the login screen.
                if (!isLoggedIn()) {
                    Map<String, String> stats = new HashMap<>();
                    stats.put("name", sysName);
                    stats.put("sid", introduce.getStoreId());
                    stats.put("visit", "0");
                    stats.put("success", "0");
                    StatisticsUtils.trackEventWithParams(activity.getString(R.string.click_entry), stats);
                }
                openShopIntroduceWithStats(activity, introduce, url, "0", sysName);
                break;
            case 3:
                openShopIntroduceNoName(activity, introduce, url, "1");
                break;
            default:
                break;
        }
    }

    /**
     * Open by IntroduceInfoModel with the given URL and track statistics.
     */
    public static void openIntroduceWithTag(Activity activity, String tagName, String url, IntroduceInfoModel introduce) {
        // Differs from openIntroduceWithName only in type 1, where url is opened without the
        // "?t=thj" suffix, and in using tagName for the name stat and countName.
        switch (introduce.getUrlType()) {
            case 1:
                openWeb(activity, url, "");
                break;
            case 2:
                if (!isLoggedIn()) {
                    Map<String, String> stats = new HashMap<>();
                    stats.put("name", tagName);
                    stats.put("sid", introduce.getStoreId());
                    stats.put("visit", "0");
                    stats.put("success", "0");
                    StatisticsUtils.trackEventWithParams(activity.getString(R.string.click_entry), stats);
                }
                openShopIntroduceWithStats(activity, introduce, url, "0", tagName);
                break;
            case 3:
                openShopIntroduceNoName(activity, introduce, url, "1");
                break;
            default:
                break;
        }
    }

    /**
     * Open an article detail page.
     */
    public static void openArticle(Activity activity, String articleId) {
        // The id travels as the "id" query parameter of the VIEW URI rather than as an extra.
        Uri uri = Uri.parse("tunhuoji://article").buildUpon()
                .appendQueryParameter("id", articleId)
                .build();
        // The screen is started first; the two analytics events follow and do not affect opening.
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
        StatisticsUtils.trackEvent(activity, activity.getString(R.string.article_detail_onclick));
        Map<String, String> stats = new HashMap<>();
        stats.put("name", "article");
        stats.put("article_id", articleId);
        // A logged-out user yields name=article, the article id and visit=0; a logged-in one has
        // their user id as visit.
        if (Navigation.isLoggedIn()) {
            stats.put("visit", UserSession.getUserId());
        } else {
            stats.put("visit", "0");
        }
        StatisticsUtils.trackEventWithParams(activity.getString(R.string.click_view), stats);
    }

    /**
     * Open an article from non-Activity context (e.g. notifications).
     */
    public static void openArticleFromContext(Context context, String articleId) {
        // Sends no analytics and applies no transition; FLAG_ACTIVITY_NEW_TASK is needed because
        // Android requires it when starting an activity from a non-Activity context.
        Uri uri = Uri.parse("tunhuoji://article").buildUpon()
                .appendQueryParameter("id", articleId)
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== Tag ====================

    /**
     * Open an aggregation (tag) detail page.
     */
    public static void openAggregation(Activity activity, String tagId) {
        // Only the tag_detail_onclick event is tracked, with no parameter map, unlike openArticle.
        Uri uri = Uri.parse("tunhuoji://aggregation").buildUpon()
                .appendQueryParameter("id", tagId)
                .build();
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
        StatisticsUtils.trackEvent(activity, activity.getString(R.string.tag_detail_onclick));
    }

    /**
     * Open an aggregation from non-Activity context.
     */
    public static void openAggregationFromContext(Context context, String tagId) {
        Uri uri = Uri.parse("tunhuoji://aggregation").buildUpon()
                .appendQueryParameter("id", tagId)
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== Mail ====================

    /**
     * Open the mail page with a pre-loaded model.
     */
    public static void openMail(Activity activity, PushMailModel model) {
        // The URI has no query; the model travels as an extra keyed by its class name, so it can
        // only be read back under that same key.
        Uri uri = Uri.parse("tunhuoji://mail");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra(PushMailModel.class.getName(), model);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open the mail page from non-Activity context.
     */
    public static void openMailFromContext(Context context, PushMailModel model) {
        Uri uri = Uri.parse("tunhuoji://mail");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra(PushMailModel.class.getName(), model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== Logistics ====================

    /**
     * Open the order logistics page.
     */
    public static void openLogistics(Activity activity, PushOrderModel model) {
        // Mirrors openMail, with the PushOrderModel keyed by its class name.
        Uri uri = Uri.parse("tunhuoji://logistics");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra(PushOrderModel.class.getName(), model);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open the logistics page from non-Activity context.
     */
    public static void openLogisticsFromContext(Context context, PushOrderModel model) {
        Uri uri = Uri.parse("tunhuoji://logistics");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra(PushOrderModel.class.getName(), model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== Web ====================

    /**
     * Open a web page (requires login).
     */
    public static void openWeb(Activity activity, String url, String title) {
        // appendQueryParameter encodes url and title, so a url with its own query string stays a
        // single parameter value.
        Uri uri = Uri.parse("tunhuoji://web").buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("title", title)
                .build();
        // When logged out, the full URI string goes to LoginActivity inside the event and nothing
        // is started here.
        if (redirectToLoginIfNeeded(activity, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_WEB", uri.toString()))) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    // ==================== Shop ====================

    /**
     * Open a shop page from a shop model (no stats).
     */
    public static void openShop(Activity activity, ShopModel shopModel) {
        // shopModel must be non-null; title is sent empty and isOutLink fixed at "0".
        Uri uri = Uri.parse("tunhuoji://shop").buildUpon()
                .appendQueryParameter("url", shopModel.getBuyLink())
                .appendQueryParameter("title", "")
                .appendQueryParameter("shopName", shopModel.getName())
                .appendQueryParameter("shopLogo", shopModel.getRedirectLogo())
                .appendQueryParameter("country", shopModel.getCountry())
                .appendQueryParameter("shopDesc", shopModel.getDesc())
                .appendQueryParameter("introduceImage", shopModel.getIntroduceImage())
                .appendQueryParameter("isOutLink", "0")
                .build();
        if (redirectToLoginIfNeeded(activity, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_WEB", uri.toString()))) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open a shop page with tracking statistics.
     */
    public static void openShopWithStats(Activity activity, ShopModel shopModel, String countName, String articleId, String from) {
        // Carries the same parameters as openShop plus countName, the store id as sid, articleId,
        // and from under isArticleDetails.
        Uri uri = Uri.parse("tunhuoji://shop").buildUpon()
                .appendQueryParameter("url", shopModel.getBuyLink())
                .appendQueryParameter("title", "")
                .appendQueryParameter("shopName", shopModel.getName())
                .appendQueryParameter("shopLogo", shopModel.getRedirectLogo())
                .appendQueryParameter("country", shopModel.getCountry())
                .appendQueryParameter("shopDesc", shopModel.getDesc())
                .appendQueryParameter("introduceImage", shopModel.getIntroduceImage())
                .appendQueryParameter("isOutLink", "0")
                .appendQueryParameter("countName", countName)
                .appendQueryParameter("sid", shopModel.getStoreId())
                .appendQueryParameter("articleId", articleId)
                .appendQueryParameter("isArticleDetails", from)
                .build();
        if (redirectToLoginIfNeeded(activity, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_WEB", uri.toString()))) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open a shop page with explicit URL and title.
     */
    public static void openShopIntroduce(Activity activity, IntroduceInfoModel introduceInfoModel, String shopUrl, String title) {
        // Takes url and title from the caller rather than the model, with isOutLink fixed at "0".
        Uri uri = Uri.parse("tunhuoji://shop").buildUpon()
                .appendQueryParameter("url", shopUrl)
                .appendQueryParameter("title", title)
                .appendQueryParameter("shopName", introduceInfoModel.getName())
                .appendQueryParameter("shopLogo", introduceInfoModel.getRedirectLogo())
                .appendQueryParameter("country", introduceInfoModel.getCountry())
                .appendQueryParameter("shopDesc", introduceInfoModel.getDesc())
                .appendQueryParameter("introduceImage", introduceInfoModel.getIntroduceImage())
                .appendQueryParameter("isOutLink", "0")
                .build();
        if (redirectToLoginIfNeeded(activity, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_WEB", uri.toString()))) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open a shop page (no title, no stats).
     */
    public static void openShopIntroduceNoName(Activity activity, IntroduceInfoModel introduceInfoModel, String shopUrl, String isLink) {
        // Leaves out the title parameter and takes isOutLink from the caller; openIntroduce passes
        // "0" for type 2 and "1" for type 3.
        Uri uri = Uri.parse("tunhuoji://shop").buildUpon()
                .appendQueryParameter("url", shopUrl)
                .appendQueryParameter("shopName", introduceInfoModel.getName())
                .appendQueryParameter("shopLogo", introduceInfoModel.getRedirectLogo())
                .appendQueryParameter("country", introduceInfoModel.getCountry())
                .appendQueryParameter("shopDesc", introduceInfoModel.getDesc())
                .appendQueryParameter("introduceImage", introduceInfoModel.getIntroduceImage())
                .appendQueryParameter("isOutLink", isLink)
                .build();
        if (redirectToLoginIfNeeded(activity, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_WEB", uri.toString()))) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open a shop page with countName and shopId.
     */
    public static void openShopIntroduceWithStats(Activity activity, IntroduceInfoModel introduceInfoModel, String shopUrl, String isLink, String countName) {
        // Adds countName and the model's store id as sid to the openShopIntroduceNoName
        // parameters; both openIntroduceWith methods call it for type 2 with isLink "0".
        Uri uri = Uri.parse("tunhuoji://shop").buildUpon()
                .appendQueryParameter("url", shopUrl)
                .appendQueryParameter("shopName", introduceInfoModel.getName())
                .appendQueryParameter("shopLogo", introduceInfoModel.getRedirectLogo())
                .appendQueryParameter("country", introduceInfoModel.getCountry())
                .appendQueryParameter("shopDesc", introduceInfoModel.getDesc())
                .appendQueryParameter("introduceImage", introduceInfoModel.getIntroduceImage())
                .appendQueryParameter("isOutLink", isLink)
                .appendQueryParameter("countName", countName)
                .appendQueryParameter("sid", introduceInfoModel.getStoreId())
                .build();
        if (redirectToLoginIfNeeded(activity, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_WEB", uri.toString()))) {
            return;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open a web page from non-Activity context.
     */
    public static void openWebFromContext(Context context, String url) {
        // Only url is added, with no title, and no login check is made here, unlike openWeb.
        Uri uri = Uri.parse("tunhuoji://web").buildUpon()
                .appendQueryParameter("url", url)
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== Comment ====================

    /**
     * Open the comments list page.
     */
    public static void openComments(Activity activity, String articleTitle, String articleId) {
        // Explicit intent to the comment list, with article id and title as extras and no login
        // check.
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("KEY_ARTICLE_ID", articleId);
        intent.putExtra("KEY_ARTICLE_TITLE", articleTitle);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    /**
     * Open another user's home page (no-op if same user).
     */
    public static void openUserHome(String userId, Activity activity) {
        // Nothing opens when userId is null or empty or equals the logged-in user's id; passing
        // UserSession.getUserId() itself does nothing.
        if (StringUtil.isEmpty(userId) || userId.equals(UserSession.getUserId())) {
            return;
        }
        Intent intent = new Intent(activity, OtherHomeActivity.class);
        intent.putExtra("KEY_USER_ID", userId);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    // ==================== Search ====================

    /**
     * Open the search result page.
     */
    public static void openSearch(Activity activity, String keyword) {
        // keyword is forwarded as given; null or empty values are not filtered here.
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }
}
