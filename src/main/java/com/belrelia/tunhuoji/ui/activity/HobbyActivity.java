/*
 * Lets the user pick interest tags over a pager holding one HobbyFragment per interest group, and
 * submits them once every group has a pick. onCreate binds views and registers for events, sizes
 * the indicator, then loadHobbies builds the fragments and sets up the pager. Selections arrive
 * through the public toggleTag and collect in selectedTags, which hasSelectedTags matches by tag
 * name against one page's tags. A choose event checks all pages and submits comma-joined names
 * through ContentActions.setHobby, and a success event closes the screen.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.HobbyModel;
import com.belrelia.tunhuoji.model.HobbyTagModel;
import com.belrelia.tunhuoji.widget.CircleFlowIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentActions;
import unnamed.FragmentListPagerAdapter;
import unnamed.HobbyFragment;
import unnamed.HobbyRepository;
import unnamed.SimplePageChangeListener;
import unnamed.StringUtil;
import unnamed.EventBusHelper;

/**
 * 编辑用户兴趣标签
 */
public class HobbyActivity extends BaseActivity {

    @Bind(R.id.vp_hobby_pager)
    ViewPager mVpHobbyPager;
    @Bind(R.id.hobby_indicator)
    CircleFlowIndicator mHobbyIndicator;

    /*兴趣页*/
    private List<Fragment> fragments;
    /*兴趣列表*/
    private List<HobbyModel> hobbies;
    /*管理fragment*/
    private FragmentManager fragmentManager;
    /*用户所选择的标签*/
    private List<HobbyTagModel> selectedTags;
    /*当前页*/
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);
        initData();
        initIndicator();
        loadHobbies();
    }

    private void initIndicator() {
        setViewSize(mHobbyIndicator, 200, 50);
    }

    private void initData() {
        ButterKnife.bind(this);
        // Registers for the events handled in onEventMainThread. It is paired with unregister(this) in
        // onDestroy.
        EventBusHelper.getInstance().register(this);

        // hobbies is always null here during onCreate; loadHobbies later replaces this empty list
        // with the repository's.
        if (hobbies == null) {
            hobbies = new ArrayList<>();
        }
        // Must exist before any toggleTag call; its order is the order of checking, which becomes
        // the order of the submitted names.
        selectedTags = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
    }

    /**
     * 设置并启动pager
     */
    private void setupPager() {
        @SuppressWarnings("unchecked")
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        mVpHobbyPager.setAdapter(fragmentListPagerAdapter);

        mHobbyIndicator.setCount(fragments.size());
        // With one group or none there is no paging, so the indicator is hidden and the
        // previous-page check never runs.
        if (fragments.size() > 1) {
            mHobbyIndicator.setVisibility(View.VISIBLE);
            mVpHobbyPager.addOnPageChangeListener(new SimplePageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // 翻页时检测用户在上一页是否有选择标签
                    if (!hasSelectedTags(currentPage)) {
                        showToast(getString(R.string.select_hobby_info));
                    }

                    // 更新页码标识
                    currentPage = position;
                    // The check above ran against the old value: swiping from page 0 to 1 with
                    // nothing picked on page 0 shows the toast, and only now does currentPage
                    // become 1. The toast is a hint only; the page change still happens.
                    mHobbyIndicator.setSelection(position % fragments.size());
                    super.onPageSelected(position);
                }
            });
        } else {
            mHobbyIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 检测当前页用户是否有选择标签
     *
     * @param currentPage 当前页
     *
     * @return true 当前页用户有选择标签 false 当前页用户没有选择标签
     */
    private boolean hasSelectedTags(int currentPage) {
        // Returns false when nothing is selected or no hobbies are loaded. Otherwise each tag of
        // the given page is compared by name with each selected tag until the first match; e.g.
        // page tags A, B and selected C, B give true at B. The index must be a valid position in
        // hobbies.
        if (selectedTags != null && !selectedTags.isEmpty() && hobbies != null && !hobbies.isEmpty()) {
            for (HobbyTagModel tag : hobbies.get(currentPage).getTags()) {
                for (HobbyTagModel selectedTag : selectedTags) {
                    if (tag.getTagName().equals(selectedTag.getTagName())) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 修改兴趣标签的选择状态
     *
     * @param hobbyTag 需要修改状态的标签对象
     */
    public void toggleTag(HobbyTagModel hobbyTag) {
        // isChecked is read as the tag's new state. A checked tag is appended without a duplicate
        // check, so checking one name twice stores it twice; unchecking removes only the first
        // entry with that name, and an unknown name changes nothing.
        if (hobbyTag.isChecked()) {
            selectedTags.add(hobbyTag);
        } else {
            HobbyTagModel removeOne = null;
            for (HobbyTagModel selectedTag : selectedTags) {
                if (selectedTag.getTagName().equals(hobbyTag.getTagName())) {
                    removeOne = selectedTag;
                    break;
                }
            }
            if (removeOne != null) {
                selectedTags.remove(removeOne);
            }
        }
    }

    /**
     * 加载兴趣标签组
     */
    private void loadHobbies() {

        // Page order, fragment order and the indices used by hasSelectedTags all follow this list.
        hobbies = HobbyRepository.loadHobbyList(this);

        // 给fragment传值
        fragments.clear();
        for (int index = 0; index < hobbies.size(); index++) {
            HobbyModel hobbyModel = hobbies.get(index);
            Bundle bundle = new Bundle();
            bundle.putSerializable(HobbyModel.class.getName(), hobbyModel);
            // Only the final fragment gets true; e.g. with three groups that is index 2.
            bundle.putBoolean("KEY_HOBBY_LAST_PAGE", index == (hobbies.size() - 1));
            Fragment fragment = HobbyFragment.newInstance();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // 设置页码
        setupPager();
    }

    /**
     * 监听事件
     *
     * @param eventBusModel : <br/>
     *                      eventBusAction : 事件类型<br/>
     *                      KEY_EVENT_ACTION_CHOOSE_HOBBY 选择完兴趣标签<br/>
     *                      KEY_EVENT_ACTION_HOBBY_SETTING_SUCCESS 编辑用户兴趣成功<br/>
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel != null && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            if ("KEY_EVENT_ACTION_CHOOSE_HOBBY".equals(eventBusModel.getEventBusAction())) {
                // 检测用户是否把所有的兴趣组都完成选择
                if (!allPagesSelected()) {
                    // 提示选择完
                    showToast(getString(R.string.select_hobby_info));
                } else {
                    // 编辑用户兴趣
                    ContentActions.setHobby(this, getSelectedTagNames());
                }
            } else if ("KEY_EVENT_ACTION_HOBBY_SETTING_SUCCESS".equals(eventBusModel.getEventBusAction())) {
                // The screen closes only on this success event, not when the submit is sent.
                finish();
            }
        }
    }

    /**
     * 判断所有页都有选择兴趣标签
     */
    private boolean allPagesSelected() {
        // Starts false so an empty selection or empty hobby list counts as incomplete; otherwise
        // every page index must pass hasSelectedTags, and the first failing page ends the loop.
        boolean allSelected = false;
        if (selectedTags != null && !selectedTags.isEmpty() && hobbies != null && !hobbies.isEmpty()) {
            allSelected = true;
            for (int index = 0; index < hobbies.size(); index++) {
                if (!hasSelectedTags(index)) {
                    allSelected = false;
                    break;
                }
            }
        }
        return allSelected;
    }

    /**
     * 按下返回按键，显示上一个兴趣标签组
     */
    @Override
    public void onBackPressed() {
        // Uses the pager's own position; on the first page nothing happens, and since super is not
        // called back never leaves this screen.
        if (mVpHobbyPager.getCurrentItem() != 0) {
            mVpHobbyPager.setCurrentItem(mVpHobbyPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * 兴趣标签拼接，以逗号分隔
     */
    private String getSelectedTagNames() {
        // Each name gets a trailing comma and the last one is cut off; e.g. A and B give A,B. It
        // runs only after allPagesSelected is true, which needs at least one selected tag, so
        // there is always a comma to drop.
        StringBuilder builder = new StringBuilder();
        for (HobbyTagModel tag : selectedTags) {
            builder.append(tag.getTagName()).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
