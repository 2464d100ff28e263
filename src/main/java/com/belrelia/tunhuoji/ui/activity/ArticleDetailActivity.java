/*
 * Shows one article, chosen by the id query parameter of the launching Uri, as a single scrolling
 * list. A header with author, image pager, rating, text, tags, shops, the like/collect/comment bar
 * and the latest comments sits at position 0 of a two-column grid of related articles. onCreate
 * runs initViews, which may finish the activity, then builds the header, wires clicks and calls
 * loadArticle. The response fills the field article, which most click handlers require to be
 * non-null. Changes made elsewhere come back as bus events that update article, the related list
 * and the visible counts.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.ArticleDetailModel;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.LabelModel;
import com.belrelia.tunhuoji.model.RelationArticleModel;
import com.belrelia.tunhuoji.model.ShopModel;
import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;
import com.belrelia.tunhuoji.widget.CircleFlowIndicator;
import com.belrelia.tunhuoji.widget.MListView;
import com.belrelia.tunhuoji.widget.TagFlowLayout;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetDialog;
import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.ArticleCommentAdapter;
import unnamed.CommonUtil;
import unnamed.CompressConfig;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.LabelBannerPagerAdapter;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.LoginManager;
import unnamed.RelationArticleAdapter;
import unnamed.Navigation;
import unnamed.PageLoader;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.ResultSubscriber;
import unnamed.ShopAdapter;
import unnamed.SimplePageChangeListener;
import unnamed.StringUtil;
import unnamed.TagModel;

public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shown while deleteComment's request runs, and hidden in both its callbacks unless the
	 * activity is finishing.
	 */
	private LoadingDialog loadingDialog;

	ImageView authorAvatar;
	TextView nicknameView;
	TextView createTimeView;
	TextView followView;
	TextView titleView2;
	ViewPager headerPager;
	CircleFlowIndicator pagerIndicator;
	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;
	TextView contentView;
	TextView relationShopView;
	RecyclerView shopRecyclerView;
	ImageView originFlagView;
	View tagContainer;

	TagFlowLayout tagFlowLayout;

	/**
	 * Filled in order star1 to star5 in initHeaderViews; bindArticle compares each index with the
	 * article's star value.
	 */
	private List<ImageView> starViews = new ArrayList<>();

	TextView likeCountView;
	ImageView likeIcon;
	ImageView collectIcon;
	TextView commentCountView;
	ImageView commentIcon;

	/**
	 * Set only when the Uri carries a non-empty id. Bus handlers compare it with event payloads to
	 * decide whether an event concerns this article.
	 */
	private String articleId;
	/**
	 * The same list object is handed to relationAdapter. bindArticle refills it in place, and the
	 * like and comment handlers change its items before notifying the adapter.
	 */
	private List<RelationArticleModel> relationArticles;
	/**
	 * Passed to the comment adapter's constructor. bindArticle and loadComments clear and refill
	 * it, then call notifyDataSetChanged.
	 */
	private List<ArticleCommentModel> comments;

	/**
	 * Null until the first response with code 200. Click handlers check it before using it.
	 */
	private ArticleDetailModel article;
	ListView commentListView;
	private TextView emptyCommentView;
	private TextView moreCommentView;

	/**
	 * These three fields are filled by ButterKnife.bind in initViews and set back to null by
	 * ButterKnife.unbind in onDestroy.
	 */
	@Bind(R.id.swipe_container_refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.view_error)
	View mViewError;
	@Bind(R.id.rv_relation)
	RecyclerView mRvRelation;
	private RelationArticleAdapter relationAdapter;
	private ArticleCommentAdapter commentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initViews calls ButterKnife.bind, or the required
		// views are not found.
		setContentView(R.layout.activity_article_detail);
		initViews();
		// initViews finishes the activity when the id is missing, and then relationAdapter is
		// never created. Stopping here keeps initHeaderViews from calling setHeaderView on a null
		// adapter.
		if (isFinishing()) {
			return;
		}
		initHeaderViews();
		bindClickListeners();
		// First load; the refresh listener set in initHeaderViews calls the same method again.
		loadArticle();
	}

	/**
	 * Without a Uri or with an empty id the activity finishes, and onCreate stops after this call.
	 * articleId and the adapters are only created on the valid path.
	 */
	private void initViews() {
		// Binding comes first so that mSwipeRefreshLayout, mViewError and mRvRelation are set
		// before initHeaderViews uses them.
		ButterKnife.bind(this);

		// Registration happens before the id check, so even an activity that finishes right away
		// is registered. onDestroy unregisters it.
		EventBusHelper.getInstance().register(this);

		loadingDialog = new LoadingDialog(this);
		Uri uri = getIntent().getData();
		if (uri == null) {
			finish();
			return;
		}
		// For example, a Uri with the query id=42 sets articleId to "42". An absent or empty
		// parameter goes to the finish branch.
		String id = uri.getQueryParameter("id");
		if (!StringUtil.isEmpty(id)) {
			articleId = id;
			relationArticles = new ArrayList<>();
			relationAdapter = new RelationArticleAdapter(this);
			comments = new ArrayList<>();
			commentAdapter=new ArticleCommentAdapter(this,comments);

		} else {
			finish();
		}

	}

	private void initHeaderViews() {
		super.initTitleBar();

		setTitleBackground();
		setLeftIcon(R.mipmap.btn_back_white, this);
		setRightIcon(R.mipmap.icon_share_white, this);
		// The title bar starts fully transparent with white icons, the same state the scroll
		// listener sets when the scrolled distance is zero or less.
		setTitleBackgroundColor(Color.TRANSPARENT);
		setTitleColor(Color.TRANSPARENT);
		// The error view gets the article_is_deleted text up front. loadArticle only makes it
		// visible when the response code is 404.
		ActivityTransition.showErrorView(getString(R.string.article_is_deleted), mViewError);


		// Inflated without a parent. The view is not added to the layout directly; it is given to
		// relationAdapter as its header, so it scrolls together with the related-article grid.
		View headerView = View.inflate(this, R.layout.view_article_detail_header, null);

		View headerLayout = headerView.findViewById(R.id.ll_header);
		authorAvatar = (ImageView) headerView.findViewById(R.id.iv_head_img);
		nicknameView = (TextView) headerView.findViewById(R.id.tv_nickname);
		createTimeView = (TextView) headerView.findViewById(R.id.tv_create_time);
		followView = (TextView) headerView.findViewById(R.id.tv_follow);
		titleView2 = (TextView) headerView.findViewById(R.id.tv_like_article_content);
		headerPager = (ViewPager) headerView.findViewById(R.id.scroll_pager);
		pagerIndicator = (CircleFlowIndicator) headerView.findViewById(R.id.cfi_indicator);
		star1 = (ImageView) headerView.findViewById(R.id.iv_start_1);
		star2 = (ImageView) headerView.findViewById(R.id.iv_start_2);
		star3 = (ImageView) headerView.findViewById(R.id.iv_start_3);
		star4 = (ImageView) headerView.findViewById(R.id.iv_start_4);
		star5 = (ImageView) headerView.findViewById(R.id.iv_start_5);
		contentView = (TextView) headerView.findViewById(R.id.tv_content);
		relationShopView = (TextView) headerView.findViewById(R.id.tv_relation_shop);
		tagContainer = headerView.findViewById(R.id.rl_tag);

		shopRecyclerView = (RecyclerView) headerView.findViewById(R.id.rlv_sliding_recent);
		likeIcon = (ImageView) headerView.findViewById(R.id.iv_like);
		likeCountView = (TextView) headerView.findViewById(R.id.tv_like);
		commentCountView = (TextView) headerView.findViewById(R.id.tv_comment);
		commentIcon = (ImageView) headerView.findViewById(R.id.iv_comment);
		collectIcon = (ImageView) headerView.findViewById(R.id.iv_collect);
		View likeLayout= headerView.findViewById(R.id.ll_like);
		View commentLayout= headerView.findViewById(R.id.ll_comment);
		View collectLayout= headerView.findViewById(R.id.ll_collect);
		// These three bar layouts, and the two comment links below, share this activity's onClick,
		// which dispatches by view id.
		likeLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);

		CompressConfig.setViewSize(likeLayout,220,138);
		CompressConfig.setViewSize(commentLayout,220,138);
		CompressConfig.setViewSize( collectLayout,220,138);
		CompressConfig.setViewSize( likeIcon,40,37);
		CompressConfig.setViewSize( commentIcon,38,38);
		CompressConfig.setViewSize(collectIcon,49,46);

		commentListView = (MListView) headerView.findViewById(R.id.lv_comment_list);
		emptyCommentView = (TextView) headerView.findViewById(R.id.tv_empty_comment);
		moreCommentView = (TextView) headerView.findViewById(R.id.tv_more_comment);
		moreCommentView.setOnClickListener(this);
		emptyCommentView.setOnClickListener(this);

		setViewSize(headerLayout, 0, 240);
		setViewSize(authorAvatar, 100, 100);
		setViewSize(followView, 175, 65);
		setViewSize(star1, 40, 40);
		setViewSize(star2, 40, 40);
		setViewSize(star3, 40, 40);
		setViewSize(star4, 40, 40);
		setViewSize(star5, 40, 40);
		setViewSize(headerPager, 0, 1080);
		setViewSize(shopRecyclerView, 0, 340);
		setViewSize(emptyCommentView, 0, 220);
		// Related shops scroll horizontally inside the header. bindArticle later sets the width
		// from the shop count.
		shopRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		originFlagView = (ImageView) headerView.findViewById(R.id.iv_origin_flag);
		tagFlowLayout = (TagFlowLayout) headerView.findViewById(R.id.tag_tab_name);
		tagContainer = headerView.findViewById(R.id.rl_tag);

		setViewSize(originFlagView, 70, 70);

		starViews.add(star1);
		starViews.add(star2);
		starViews.add(star3);
		starViews.add(star4);
		starViews.add(star5);

		// Two columns for related articles. The header occupies adapter position 0, which is why
		// onLikeChanged offsets list indexes by one.
		mRvRelation.setLayoutManager(new GridLayoutManager(this, 2));
		RefreshUtil.addGridSpacing(mRvRelation,
				10,true);

		mRvRelation.setAdapter(relationAdapter);
		relationAdapter.setHeaderView(headerView);
		relationAdapter.setItems(relationArticles);


		// The comment list inside the header shows the comments list through the adapter built in
		// initViews.
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null result from the cast leaves the tap without effect.
				ArticleCommentModel comment = (ArticleCommentModel) JsonUtils.cast(parent.getAdapter().getItem(position));
				if (comment != null) {
					// The user's own comment offers deletion; others open the comment list
					if (LoginManager.isCurrentUser(comment.getAuthorId())) {
						showCommentActionSheet(comment);
					} else {
						Intent intent = new Intent(ArticleDetailActivity.this, CommentListActivity.class);
						intent.putExtra("KEY_ARTICLE_ID", articleId);
						intent.putExtra("KEY_ARTICLE_TITLE", article.getTitle());
						intent.putExtra(ArticleCommentModel.class.getName(), comment);
						startActivity(intent);
						ActivityTransition.enterFromRight(ArticleDetailActivity.this);
					}
				}
			}
		});


		RefreshUtil.setupRefresh(mSwipeRefreshLayout);
		// Pull to refresh reloads the whole article, not just the comments.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadArticle();
			}
		});
		mRvRelation.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Accumulates dy across callbacks, so it tracks how far the list is from its top
			// rather than the last scroll step.
			private int scrolledDistance = 0;
			// Fading completes after one screen width of scrolling.
			private int threshold = CompressConfig.getScreenWidth();

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				scrolledDistance += dy;

				// Fade the title bar in as the list scrolls up to the threshold
				if (scrolledDistance <= 0) {
					setTitleBackgroundColor(Color.argb(0, 0, 0, 0));
					setTitleColor(Color.argb(0, 0, 0, 0));
					setLeftIcon(R.mipmap.btn_back_white, ArticleDetailActivity.this);
					setRightIcon(R.mipmap.icon_share_white, ArticleDetailActivity.this);
				} else if (scrolledDistance > 0 && scrolledDistance <= threshold) {
					// With a threshold of 1080 and a distance of 540, ratio is 540 / 1080 * 255 =
					// 127.5. It is cast to alpha 127, so the background is half-opaque white and
					// the title half-opaque black.
					float ratio = (float) scrolledDistance / threshold * 255;
					setTitleBackgroundColor(Color.argb(((int) ratio), 255, 255, 255));
					setTitleColor(Color.argb((int) ratio, 0, 0, 0));
					// Icons switch to the dark set past three quarters of the threshold; with a
					// threshold of 1080 that is past 810.
					if (scrolledDistance <= threshold * 3 / 4) {
						setLeftIcon(R.mipmap.btn_back_white, ArticleDetailActivity.this);
						setRightIcon(R.mipmap.icon_share_white, ArticleDetailActivity.this);
					} else {
						setLeftIcon(R.mipmap.btn_back_normal, ArticleDetailActivity.this);
						setRightIcon(R.mipmap.icon_share, ArticleDetailActivity.this);
					}
				} else {
					// Past the threshold the bar stays fully opaque white with black text and dark
					// icons.
					setTitleBackgroundColor(Color.argb(255, 255, 255, 255));
					setTitleColor(Color.argb(255, 0, 0, 0));
					setLeftIcon(R.mipmap.btn_back_normal, ArticleDetailActivity.this);
					setRightIcon(R.mipmap.icon_share, ArticleDetailActivity.this);
				}
			}
		});
	}

	/**
	 * The avatar, nickname and follow button go through onClick, which needs a loaded article for
	 * each of them.
	 */
	private void bindClickListeners() {
		authorAvatar.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		followView.setOnClickListener(this);
	}

	private void showCommentActionSheet(final ArticleCommentModel comment) {
		// The theme is set each time before the sheet is built, as in the two report sheets.
		setTheme(R.style.action_sheet_style_tunhuoji);
		ActionSheetDialog dialog = new ActionSheetDialog(ArticleDetailActivity.this);
		dialog.setCancelTitleRes(R.string.text_cancel);
		dialog.setOtherButtonTitles(getString(R.string.delete));
		dialog.setListener(new ActionSheetDialog.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Position 1, the delete entry, calls deleteComment. Any other position does
				// nothing.
				switch (position) {
					case 1:
						deleteComment(comment.getCommentId());
						break;
				}
			}
		});
		dialog.showSheet();
	}

	private void loadArticle() {
		// Resets the indicator to the first dot before the reload rebinds the pager.
		pagerIndicator.setSelection(0);
		mSwipeRefreshLayout.setRefreshing(true);
		// bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks do
		// not touch views after the activity ends.
		PageLoader.loadByKey(articleId).compose(bindToLifecycle()).subscribe(new ResultSubscriber() {
			@Override
			public void call(Object o) {
				handleResponse((ApiResponse) o);
			}

			public void handleResponse(ApiResponse response) {
				// Codes are compared as strings. 200 stores and binds the article, 404 shows the
				// error view, and any other code only stops the spinner.
				if ("200".equals(response.code)) {
					article = (ArticleDetailModel) response.data;
					bindArticle(article);
					mSwipeRefreshLayout.setRefreshing(false);
				} else if ("404".equals(response.code)) {
					mViewError.setVisibility(View.VISIBLE);
				}
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	/**
	 * Reloads only the first page of comments and updates the comment section. Article fields and
	 * counts are left untouched. It runs after every publish or delete event.
	 */
	private void loadComments(){
		mSwipeRefreshLayout.setRefreshing(true);
		PageLoader.loadPage(articleId, 1, true).compose(bindToLifecycle()).subscribe(new ResultSubscriber() {
			@Override
			public void call(Object o) {
				handleResponse((ApiResponse) o);
			}
			public void handleResponse(ApiResponse response) {
				if ("200".equals(response.code)) {

					// A null list leaves the comment views as they were.
					List<ArticleCommentModel> comments = (List<ArticleCommentModel>) JsonUtils.cast(response.data);
					if (comments != null) {
						if (comments.size() == 0) {
							commentListView.setVisibility(View.GONE);
							moreCommentView.setVisibility(View.GONE);
							emptyCommentView.setVisibility(View.VISIBLE);

						} else {
							// The more link needs at least three comments. For example, two
							// comments show the list without the link, and three or more show
							// both.
							if (comments.size() < 3) {
								moreCommentView.setVisibility(View.GONE);
							} else {
								moreCommentView.setVisibility(View.VISIBLE);
							}
							commentListView.setVisibility(View.VISIBLE);
							emptyCommentView.setVisibility(View.GONE);
							ArticleDetailActivity.this.comments.clear();
							ArticleDetailActivity.this.comments.addAll(comments);
							commentAdapter.notifyDataSetChanged();
						}
					}
				}
				mSwipeRefreshLayout.setRefreshing(false);

			}
		});

	}

	/**
	 * Fills every header view from the model. A null model leaves the screen unchanged.
	 */
	private void bindArticle(ArticleDetailModel viewModel) {
		if (viewModel != null) {
			// The model is stored so that later clicks and bus handlers work on the latest data.
			this.article = viewModel;
			titleMidView.setText(viewModel.getTitle());

			ImageLoader.displayImageWithPlaceholder(viewModel.getAuthorAvatarUrl(), authorAvatar, R.mipmap.iv_img_loading_square);
			nicknameView.setText(viewModel.getAuthorName());
			titleView2.setText(viewModel.getTitle());
			createTimeView.setText(viewModel.getCreatedAtStr());

			followView.setVisibility(View.VISIBLE);
			// A follow value of 1 shows the followed text; any other value shows the add-follow
			// text.
			if (1 == viewModel.getFollow()) {
				followView.setText(R.string.had_follow);
			} else {
				followView.setText(R.string.add_follow);
			}

			// Origin values other than 1 or 0 leave the flag's visibility unchanged.
			if (viewModel.getOrigin() == 1) {
				originFlagView.setVisibility(View.VISIBLE);
			} else if (viewModel.getOrigin() == 0) {
				originFlagView.setVisibility(View.INVISIBLE);
			}

			setupImagePager(viewModel.getCoverUrls(), viewModel.getTags());

			// For example, a star value of 3 checks stars 1 to 3 and unchecks 4 and 5. A value of
			// 5 or more checks all five, and 0 or less checks none.
			for (int i = 0; i < starViews.size(); i++) {
				if (i < viewModel.getStar()) {
					starViews.get(i).setImageResource(R.mipmap.main_star_checked);
				} else {
					starViews.get(i).setImageResource(R.mipmap.main_star_unchecked);
				}
			}

			contentView.setText(viewModel.getContent());


			List<TagModel> tabModells = viewModel.getTagArray();

			// A null or empty tag list clears the tags and hides their container.
			if (null != tabModells && !tabModells.isEmpty()) {
				tagFlowLayout.setTagTextColor(getResources().getColor(R.color.tag_text_color));
				tagFlowLayout.setTagTextSize(12);
				tagFlowLayout.setMargins(CompressConfig.dpToPx(15.0F), CompressConfig.dpToPx(3.0F), 0, CompressConfig.dpToPx(6.0F));
				tagFlowLayout.setPaddings(CompressConfig.dpToPx(10.0F), CompressConfig.dpToPx(3.0F), CompressConfig.dpToPx(10.0F), CompressConfig.dpToPx(3.0F));
				tagFlowLayout.setTagBackground(R.drawable.common_tag_bg);
				tagFlowLayout.setTags(this, tabModells);
				tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
					@Override
					public void onTagClick(TagModel tag, int position) {
						// A tapped tag opens its redirect with the tag's name and this article's
						// id.
						ContentActions.openTagRedirect(ArticleDetailActivity.this, tag.name, ArticleDetailActivity.this.articleId);
					}
				});
			} else {
				tagFlowLayout.clearTags();
				tagContainer.setVisibility(View.GONE);
			}

			ArrayList<ShopModel> shops = viewModel.getStores();
			if (shops != null && !shops.isEmpty()) {
				ShopAdapter shopAdapter = new ShopAdapter(this, shops, article.getArticleId(), "2");
				shopRecyclerView.setAdapter(shopAdapter);
				relationShopView.setVisibility(View.VISIBLE);
				shopRecyclerView.setVisibility(View.VISIBLE);
				// Below four shops the width is 270 per shop, so two shops give 540. Four or more
				// use 1080, and the list scrolls horizontally.
				int childCount = shops.size();
				if (childCount < 4) {
					setViewSize(shopRecyclerView, childCount * 270, 340);
				} else {
					setViewSize(shopRecyclerView, 1080, 340);
				}
			} else {

				shopRecyclerView.setVisibility(View.GONE);
				relationShopView.setVisibility(View.GONE);
			}

			// Counts shown here go through CommonUtil.formatCount.
			likeCountView.setText(CommonUtil.formatCount(viewModel.getLikeCount()));
			if (1 == viewModel.getLike()) {
				likeIcon.setImageResource(R.mipmap.icon_like);
			} else {
				likeIcon.setImageResource(R.mipmap.icon_not_like);
			}
			if (1 == viewModel.getCollected()) {
				collectIcon.setImageResource(R.mipmap.icon_collected);
			} else {
				collectIcon.setImageResource(R.mipmap.icon_not_collect);
			}


			commentCountView.setText(CommonUtil.formatCount(viewModel.getCommentCount()));

			// A null related list keeps the current items. Otherwise the shared list is refilled
			// in place and handed to the adapter again.
			List<RelationArticleModel> articles = viewModel.getRelatedArticles();
			if (articles != null) {
				relationArticles.clear();
				relationArticles.addAll(articles);
				relationAdapter.setItems(relationArticles);
			}

			// Same three-way visibility rule as loadComments: empty shows the empty text, one or
			// two comments hide the more link, and three or more show it.
			List<ArticleCommentModel> models = viewModel.getComments();
			if (models != null) {
				if (models.size() == 0) {
					commentListView.setVisibility(View.GONE);
					moreCommentView.setVisibility(View.GONE);
					emptyCommentView.setVisibility(View.VISIBLE);

				} else {
					if (models.size() < 3) {
						moreCommentView.setVisibility(View.GONE);
					} else {
						moreCommentView.setVisibility(View.VISIBLE);
					}
					commentListView.setVisibility(View.VISIBLE);
					emptyCommentView.setVisibility(View.GONE);
					comments.clear();
					comments.addAll(models);
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Builds the banner from the cover URLs and labels. The dot count equals the URL count, and
	 * the dots are hidden for zero or one image.
	 */
	private void setupImagePager(final String[] imageUrls, ArrayList<LabelModel> labels) {
		LabelBannerPagerAdapter adapter = new LabelBannerPagerAdapter(this, imageUrls, labels, articleId);


		headerPager.setAdapter(adapter);
		pagerIndicator.setCount(imageUrls.length);
		if (imageUrls.length <= 1) {
			pagerIndicator.setVisibility(View.GONE);
		} else {
			pagerIndicator.setVisibility(View.VISIBLE);
		}
		headerPager.addOnPageChangeListener(new SimplePageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The modulo keeps the selected dot within the URL count; with 3 images, position
				// 4 selects dot 1.
				pagerIndicator.setSelection(position % (imageUrls.length));
			}
		});

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ll_title_left:
				finish();
				break;
			case R.id.ll_title_right:
				if (article != null) {
					// The action runs through LoginChecker, keyed by the view id as a string.
					LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
						@Override
						public void onAction() {
							// Sharing needs the first cover URL, so an empty cover array skips
							// it.
							if (article.getCoverUrls().length > 0 && !StringUtil.isEmpty(article.getCoverUrls()[0])) {
								ContentActions.share(ArticleDetailActivity.this, article.getTitle(), article.getContent(), article.getCoverUrls()[0], article.getShareUrl());
							}
						}
					});
				}
				break;
			case R.id.tv_more_comment:

				// Opens the full comment list with this article's id and title, without a
				// preselected comment.
				if (article != null) {

					Intent intent = new Intent(this, CommentListActivity.class);
					intent.putExtra("KEY_ARTICLE_ID", articleId);
					intent.putExtra("KEY_ARTICLE_TITLE", article.getTitle());
					startActivity(intent);
					ActivityTransition.enterFromRight(this);
				}
				break;
			case R.id.tv_empty_comment:
			case R.id.ll_comment:
				if (article != null) {
					Navigation.openComments(this, article.getTitle(), article.getArticleId());
				}
				break;
			case R.id.ll_like:
				if (article != null) {
					LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
						@Override
						public void onAction() {
							// Requests the opposite of the current like state. The icon and count
							// change only when a like or unlike event reaches onLikeChanged.
							ContentActions.setLike(ArticleDetailActivity.this, 1 != article.getLike(), articleId);
						}
					});
				}
				break;
			case R.id.ll_collect:
				if (article != null) {
					LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
						@Override
						public void onAction() {
							// Requests the opposite of the current collected state. The icon
							// changes when the collection event reaches onCollectionChanged.
							ContentActions.setCollection(ArticleDetailActivity.this, 1 != article.getCollected(), articleId);
						}
					});
				}
				break;
			case R.id.tv_follow:
				if (article != null) {
					LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
						@Override
						public void onAction() {
							// Requests the opposite of the current follow state for the author.
							// The follow text changes when a follow event arrives.
							ContentActions.setFollow(ArticleDetailActivity.this, article.getAuthorId(), !(1 == article.getFollow()), true);

						}
					});
				}
				break;
			case R.id.tv_nickname:
			case R.id.iv_head_img:
				if (article != null) {
					Navigation.openUserHome(article.getAuthorId(), this);
				}
				break;

		}
	}

	/**
	 * Events for any other article id are ignored. For this article, the collected flag and icon
	 * are updated together.
	 */
	private void onCollectionChanged(boolean collection, String articleId) {
		if (ArticleDetailActivity.this.articleId.equals(articleId)) {
			article.setCollected(collection ? 1 : 0);
			if (1 == article.getCollected()) {
				collectIcon.setImageResource(R.mipmap.icon_collected);
			} else {
				collectIcon.setImageResource(R.mipmap.icon_not_collect);
			}
		}

	}

	/**
	 * Called on the main thread for events posted on the bus this activity registered with. The
	 * action string picks the handler, and the payload is an article id or, for follow events, an
	 * author id.
	 */
	public void onEventMainThread(EventBusModel event) {
		if (event != null && !StringUtil.isEmpty(event.getEventBusAction())) {
			switch (event.getEventBusAction()) {
				case "KEY_EVENT_ACTION_COLLECTION_SUCCESS":
					onCollectionChanged(true, (String) event.getEventBusObject());
					break;
				case "KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS":
					onCollectionChanged(false, (String) event.getEventBusObject());
					break;
				case "KEY_EVENT_ACTION_LIKE_SUCCESS":
					onLikeChanged((String) event.getEventBusObject(), true);
					break;
				case "KEY_EVENT_ACTION_UNLIKE_SUCCESS":
					onLikeChanged((String) event.getEventBusObject(), false);
					break;
				case "KEY_EVENT_ACTION_FOLLOW_SUCCESS":
					// Follow events compare the author id instead of the article id.
					if (article.getAuthorId().equals(event.getEventBusObject())) {
						article.setFollow(1);
						followView.setText(R.string.had_follow);
					}
					break;
				case "KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS":
					if (article.getAuthorId().equals(event.getEventBusObject())) {
						article.setFollow(0);
						followView.setText(R.string.add_follow);
					}
					break;
				case "KEY_EVENT_ACTION_PUBLISH_COMMENT":
					onCommentCountChanged(true, (String) event.getEventBusObject());
					break;
				case "KEY_EVENT_ACTION_DELETE_COMMENT":
					onCommentCountChanged(false, (String) event.getEventBusObject());
					break;
				// A report click runs showReportSheet through LoginChecker, which then leads to
				// the reason sheet in submitReport.
				case "KEY_EVENT_ACTION_CLICK_REPORT":
					LoginChecker.check("KEY_EVENT_ACTION_CLICK_REPORT", new LoginChecker.ActionCallback() {
						@Override
						public void onAction() {
							showReportSheet();
						}
					});
					break;
			}
		}
	}

	/**
	 * For this article, the count moves by one; for example, 5 becomes 6 on publish. The first
	 * related article with the same id gets the same change. Comments are always reloaded
	 * afterwards, whatever the id.
	 */
	private void onCommentCountChanged(boolean publish, String id) {

		if (articleId.equals(id)) {
			article.setCommentCount(article.getCommentCount() + (publish ? 1 : -1));
			commentCountView.setText(String.valueOf(article.getCommentCount()));
		}

		for (RelationArticleModel relationArticle : relationArticles) {
			if (id.equals(relationArticle.getArticleId())) {
				if (publish) {
					relationArticle.setCommentCount(relationArticle.getCommentCount() + 1);
				} else {
					relationArticle.setCommentCount(relationArticle.getCommentCount() - 1);
				}
				relationAdapter.notifyDataSetChanged();
				break;
			}
		}
		loadComments();
	}

	/**
	 * For this article, the like flag and count are updated; for example, a count of 10 becomes 11
	 * on like. The first related article with a matching id is updated too. If it is at list index
	 * 2, adapter position 3 is refreshed.
	 */
	private void onLikeChanged(String id, boolean like) {
		if (id.equals(articleId)) {
			article.setLike(like ? 1 : 0);
			if (like) {
				article.setLikeCount(article.getLikeCount() + 1);
			} else {
				article.setLikeCount(article.getLikeCount() - 1);
			}
			likeCountView.setText(String.valueOf(article.getLikeCount()));
			if (1 == article.getLike()) {
				likeIcon.setImageResource(R.mipmap.icon_like);
			} else {
				likeIcon.setImageResource(R.mipmap.icon_not_like);
			}
		}

		for (int i = 0; i < relationArticles.size(); i++) {
			RelationArticleModel relationArticle = relationArticles.get(i);
			if (id.equals(relationArticle.getArticleId())) {
				relationArticle.setLiked(like ? 1 : 0);
				if (like) {
					relationArticle.setLikeCount(relationArticle.getLikeCount() + 1);
				} else {
					relationArticle.setLikeCount(relationArticle.getLikeCount() - 1);
				}
				// Position is offset by one for the header view
				relationAdapter.notifyItemChanged(1 + i);
				break;
			}
		}

	}

	/**
	 * On success it posts the delete event with this article's id. Since the activity is
	 * registered on the bus, that event comes back through onEventMainThread to
	 * onCommentCountChanged, which lowers the count and reloads the comments.
	 */
	private void deleteComment(final String commentId) {
		showLoading(loadingDialog);
		new RequestTask().execute(this, true, new RequestCallback() {
			@Override
			public ApiResponse request() {
				return ArticleApi.deleteComment(articleId, commentId);
			}

			@Override
			public void onSuccess(ApiResponse apiResponse) {
				// Once the activity is finishing, both callbacks skip touching the dialog and the
				// views.
				if (!isFinishing()) {
					hideLoading(loadingDialog);
					EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_DELETE_COMMENT", articleId));
				}
			}

			@Override
			public void onFailure(ApiResponse apiResponse) {
				if (!isFinishing()) {
					hideLoading(loadingDialog);
					showApiError(apiResponse);
				}
			}
		});
	}

	private void submitReport() {
		setTheme(R.style.action_sheet_style_tunhuoji);
		ActionSheetDialog dialog = new ActionSheetDialog(ArticleDetailActivity.this);
		dialog.setCancelTitleRes(R.string.text_cancel);
		// There are six reason entries, matching positions 1 to 6 in the listener below.
		dialog.setOtherButtonTitles(getString(R.string.advertisement),getString(R.string.sexy), getString(R.string.abuse), getString(R.string.harass), getString(R.string.reactionary),
				getString(R.string.other));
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
						// Every reason position shows the same confirmation toast.
						showToast("举报已提交，感谢你的支持！");
						break;

				}
			}
		});
		dialog.showSheet();
	}

	/**
	 * A sheet with a single report entry; position 1 opens the reason sheet in submitReport.
	 */
	private void showReportSheet() {
		setTheme(R.style.action_sheet_style_tunhuoji);
		ActionSheetDialog dialog = new ActionSheetDialog(ArticleDetailActivity.this);
		dialog.setCancelTitleRes(R.string.text_cancel);
		dialog.setOtherButtonTitles(getResources().getString(R.string.report));
		dialog.setListener(new ActionSheetDialog.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				switch (position) {
					case 1:
						submitReport();
						break;
				}
			}
		});
		dialog.showSheet();
	}

	@Override
	public void finish() {
		// Every finish plays the exit-to-right transition, including the early finishes in
		// initViews and the back button.
		super.finish();
		ActivityTransition.exitToRight(this);
	}

	@Override
	protected void onDestroy() {
		// Unbinding clears the three bound fields, and unregistering stops bus events from
		// reaching a destroyed activity.
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBusHelper.getInstance().unregister(this);
	}
}
