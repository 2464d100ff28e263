/*
 * Shows the paged comments of one article and lets the user write a comment or a reply, delete
 * their own comments and report other comments. onCreate reads the article id and an optional
 * reply target from the intent, wires the list with its refresh and load-more callbacks, then
 * loads page 1. loadComments owns the page counter and the shared comments list that the adapter
 * renders. Clicks inside the list arrive as event-bus events, and onEventMainThread chooses
 * between the delete menu, reply mode and the report menu. Posting a comment broadcasts a publish
 * event, and this screen answers it with a full reload.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetDialog;
import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.CommentListAdapter;
import unnamed.CompressConfig;
import unnamed.ConfirmCancelCallback;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.LoginManager;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StatisticsUtils;
import unnamed.StringUtil;
import unnamed.ActivityTransition;

public class CommentListActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Filled by ButterKnife.bind in initData. The fields are left package-visible so the binder
     * can assign them directly.
     */
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvComment;
    @Bind(R.id.edt_comment_content)
    CleanableEditText mEdtContent;
    @Bind(R.id.rl_write_comment)
    View mRlWriteComment;
    @Bind(R.id.view_error)
    View mViewError;
    @Bind(R.id.view_cover)
    View mIvCover;
    @Bind(R.id.iv_edit_icon)
    View mIvEdit;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;


    /**
     * Root view watched by onLayoutChange. It is looked up in initViews, which must run before
     * onResume attaches the listener.
     */
    private View rootLayout;
    private LoadingDialog loadingHelper;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and every successful load
     * advances it by one.
     */
    private int page = 1;
    private String articleId;
    private CommentListAdapter adapter;
    /**
     * The one list instance handed to the adapter. It is cleared and refilled in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<ArticleCommentModel> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        // initData must run first: initViews uses the bound views and the adapter it creates, and
        // the first load needs articleId.
        initData();
        initViews();
        loadComments(0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Paired with the unregister in onDestroy, so events reach onEventMainThread for the
        // activity's whole lifetime.
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this);
        loadingHelper = new LoadingDialog(this);

        articleId = getIntent().getStringExtra("KEY_ARTICLE_ID");
        // Optional. When the intent carries a comment, the input starts in reply mode for its
        // author; otherwise it stays null and a plain comment is written.
        replyTarget = (ArticleCommentModel) JsonUtils.cast(getIntent()
            .getSerializableExtra(ArticleCommentModel.class.getName()));
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(this, comments);
        if (StringUtil.isEmpty(articleId)) {
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        super.initTitleBar();
        // The empty view doubles as a retry target: tapping it runs onClick, which reloads page 1.
        ActivityTransition.showEmptyView(getString(R.string.empty_comment_info), mViewError);
        mViewError.setOnClickListener(this);
        setTitleBackground();
        setTitle(getIntent().getStringExtra("KEY_ARTICLE_TITLE"));
        setLeftIcon(R.drawable.btn_back_bg, this);
        rootLayout = findViewById(R.id.root_layout);
        setViewSize(mRlWriteComment, 0, 168);
        setViewSize(mIvEdit, 90, 90);
        mEdtContent.setClearIconEnabled(false, 144);
        RefreshUtil.setupRefresh(mSwipeContainer);
        mRvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvComment.setAdapter(adapter);
        // onConfirm reloads from page 1. In onCancel, a page still equal to 1 means no page has
        // arrived since the last reset, so the spinner is only stopped; otherwise the next page is
        // fetched.
        mRvComment.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadComments(0);
            }

            @Override
            public void onCancel() {
                if (1 == page) {
                    mRvComment.finishLoading();
                } else {
                    loadComments(1);
                }
            }
        });
        updateCommentHint();

        mEdtContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandle = false;
                // Only the key-down half of Enter sends, so one press does not submit twice.
                // Returning true consumes Enter, while other keys return false and reach the
                // field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onSendClick();
                    isHandle = true;
                }

                return isHandle;
            }
        });
        // The cover is visible while onLayoutChange sees the layout shrunk. Any touch on it hides
        // the keyboard and is consumed, so it does not reach the views beneath.
        mIvCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(CommentListActivity.this, mEdtContent);
                return true;
            }
        });
    }

    private ArticleCommentModel replyTarget;

    /**
     * Clears the input, then sets the hint to either the plain prompt or one naming replyTarget's
     * author. It runs at start, when a reply target is picked and after a successful send.
     */
    private void updateCommentHint() {
        mEdtContent.setText("");
        if (replyTarget == null) {
            mEdtContent.setHint(getString(R.string.add_comment_hint));
        } else {
            mEdtContent.setHint(getString(R.string.replay_comment_hint, replyTarget.getAuthorName()));
        }
    }

    /**
     * Runs on the main thread for each posted EventBusModel; a null model or an empty action is
     * ignored. Each action string selects one branch below.
     */
    public void onEventMainThread(EventBusModel model) {
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        if ("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(model.getEventBusAction())) {
            //发表评论
            loadComments(0);
        } else if ("KEY_EVENT_ACTION_CLICK_COMMENT".equals(model.getEventBusAction())) {
            //点击评论
            final ArticleCommentModel comment = (ArticleCommentModel) JsonUtils
                .cast(model.getEventBusObject());
            // A click on the logged-in user's own comment opens the delete menu. Any other comment
            // hides the keyboard and switches the input to reply mode for its author.
            if (LoginManager.isCurrentUser(comment.getAuthorId())) {
                //点击当前用户
                showCommentMenu(comment);
            } else {
                //显示回复框
                KeyboardUtils.hideKeyboard((Context) this);
                replyTarget = comment;
                updateCommentHint();
            }
        } else if ("KEY_EVENT_ACTION_CLICK_REPORT_COMMENT".equals(model.getEventBusAction())) {
            //点击举报
            LoginChecker.check("KEY_EVENT_ACTION_CLICK_REPORT", new LoginChecker.ActionCallback() {
                @Override
                public void onAction() {
                    // Reached only through LoginChecker.check under the report key, so the report
                    // menu opens behind that login check.
                    showReportMenu();
                }
            });
        } else if ("KEY_EVENT_ACTION_DELETE_COMMENT".equals(model.getEventBusAction()) && isInBackground) {
            loadComments(0);
        }
    }

    /**
     * Action sheet with one button besides cancel. That delete button arrives as position 1 and
     * deletes the given comment; any other position does nothing.
     */
    private void showCommentMenu(final ArticleCommentModel comment) {
        // The theme is set before the dialog is constructed with this activity, so the sheet is
        // built under the action sheet style.
        setTheme(R.style.action_sheet_style_tunhuoji);
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setCancelTitleRes(R.string.text_cancel);
        dialog.setOtherButtonTitles(new String[]{
            getString(R.string.delete),
        });
        dialog.setListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                        deleteComment(comment.getCommentId());
                        break;
                }
            }
        });

        dialog.showSheet();
    }

    private void deleteComment(final String commentId) {
        // The server delete happens first; the local list changes only once the request succeeds.
        showLoading(loadingHelper);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.deleteComment(articleId, commentId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Callbacks can arrive after the activity has started finishing, so the guard
                // skips the view updates in that case.
                if (!isFinishing()) {
                    hideLoading(loadingHelper);
                    for (ArticleCommentModel model : comments) {
                        if (commentId.equals(model.getCommentId())) {
                            // Removing inside the for-each works only because the loop breaks
                            // right after; another iteration would throw
                            // ConcurrentModificationException. Only the first comment with a
                            // matching id is removed.
                            comments.remove(model);
                            if (comments.isEmpty()) {
                                mViewError.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    // Tells other subscribers that this article lost a comment. The payload is the
                    // article id, not the comment id.
                    EventBusHelper.getInstance().post(
                        new EventBusModel("KEY_EVENT_ACTION_DELETE_COMMENT", articleId)
                    );
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!isFinishing()) {
                    hideLoading(loadingHelper);
                    showApiError(response);
                }
            }
        });
    }

    /**
     * Lists six reasons as positions 1 to 6, and each of them leads to the same thank-you toast.
     */
    private void showReportReasons() {
        setTheme(R.style.action_sheet_style_tunhuoji);
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setCancelTitleRes(R.string.text_cancel);
        dialog.setOtherButtonTitles(
            getString(R.string.advertisement),
            getString(R.string.sexy),
            getString(R.string.abuse),
            getString(R.string.harass),
            getString(R.string.reactionary),
            getString(R.string.other)
        );
        dialog.setListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        showToast("举报已提交，感谢你的支持！");
                        break;
                }
            }
        });

        dialog.showSheet();
    }

    /**
     * First step of reporting: a one-button sheet whose position 1 opens the list of reasons.
     */
    private void showReportMenu() {
        setTheme(R.style.action_sheet_style_tunhuoji);
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setCancelTitleRes(R.string.text_cancel);
        dialog.setOtherButtonTitles(new String[]{
            getResources().getString(R.string.report),
        });
        dialog.setListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                        showReportReasons();
                        break;
                }
            }
        });

        dialog.showSheet();
    }

    /**
     * 加载评论信息
     *
     * @param event 0：刷新（从第一页加载），1：加载更多
     */
    private void loadComments(final int event) {
        // The empty view is hidden during the request and shown again only if the list is still
        // empty after a success.
        mViewError.setVisibility(View.GONE);
        // Event 0 restarts at page 1; event 1 keeps the page the last success advanced to.
        // Example: page 1 returns 20 items, so page becomes 2 and more may load. A load-more then
        // gets 7 items, so page becomes 3 and hasMore turns false.
        if (event == 0) {
            page = 1;
        }
        mSwipeContainer.setRefreshing(true);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.getArticleComments(articleId, page, false);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    List<ArticleCommentModel> data = (List<ArticleCommentModel>) JsonUtils.cast(response.data);
                    // Advanced on every success, refresh or load-more, so the next load-more asks
                    // for the following page.
                    page += 1;
                    if (event == 0) {
                        comments.clear();
                    }
                    // A page shorter than 20 items is taken as the last one.
                    if (data != null && data.size() < 20) {
                        mRvComment.setHasMore(false);
                    } else {
                        mRvComment.setHasMore(true);
                    }
                    if (data != null) {
                        comments.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    if (comments.isEmpty()) {
                        mViewError.setVisibility(View.VISIBLE);
                    }
                    mRvComment.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!isFinishing()) {
                    showApiError(response);
                    mRvComment.finishLoading();
                    // A "404" code closes the screen after the error has been shown.
                    if ("404".equals(response.code)) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadComments(0);
                break;
            // Title bar back area, registered with this listener through setLeftIcon in initViews.
            case R.id.ll_title_left:
                finish();
                break;
        }
    }

    /**
     * Triggered by the Enter key. The login check gates reading the text, and content that is
     * empty after trimming only shows a toast.
     */
    private void onSendClick() {
        LoginChecker.check(getClass().getSimpleName(), new LoginChecker.ActionCallback() {
            @Override
            public void onAction() {
                KeyboardUtils.hideKeyboard(CommentListActivity.this, mEdtContent);
                final String content = mEdtContent.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    showToast("评论不能为空");
                } else {
                    sendComment(content);
                }
            }
        });
    }

    private void sendComment(final String content) {
        // A second login check: when checkLoginOrRedirect returns true, nothing is sent.
        if (Navigation.checkLoginOrRedirect(this)) {
            return;
        }

        StatisticsUtils.trackEvent(this, getString(R.string.commit_onclick));
        showLoading(loadingHelper);

        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // A top-level comment sends an empty target user id; a reply sends replyTarget's
                // author id.
                String toUserId = replyTarget != null ? replyTarget.getAuthorId() : "";
                return ArticleApi.postComment(articleId, toUserId, content);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    // Clears the typed text. The list itself is refreshed by the publish event
                    // posted below, which onEventMainThread answers with loadComments(0).
                    updateCommentHint();
                    hideLoading(loadingHelper);
                    showToast("评论发表成功");
                    EventBusHelper.getInstance().post(
                        new EventBusModel("KEY_EVENT_ACTION_PUBLISH_COMMENT", articleId)
                    );
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!isFinishing()) {
                    hideLoading(loadingHelper);
                    showApiError(response);
                }
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Compares the root layout's old and new bottom edges against a third of the screen
        // height, and ignores zero edges. Example with a 1920-pixel screen: the limit is 640. A
        // bottom moving from 1920 to 1000 (920 up) shows the cover, and moving back down by more
        // than 640 hides it; smaller changes leave it as it is.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > CompressConfig.getScreenHeight() / 3) {
            mIvCover.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > CompressConfig.getScreenHeight() / 3) {
            mIvCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached in onResume, after initViews has set rootLayout.
        rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register and the bind in initData.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every close, from the back area or the 404 path, plays the exit-to-right transition.
        super.finish();
        ActivityTransition.exitToRight(this);
    }

}
