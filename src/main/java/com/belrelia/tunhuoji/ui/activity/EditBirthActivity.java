/*
 * Lets the user pick a birthday on three wheels for year, month and day, shows the resulting age,
 * and saves the choice when leaving the screen. onCreate binds views, sets up the title bar and
 * sizes, attaches one shared change listener to all three wheels, then loads the cached birthday
 * into them. Every wheel change rebuilds all three adapters through updatePickers, so the day list
 * keeps matching the chosen month. The back key and the title-bar arrow both go through
 * onBackPressed, which builds a yyyy-MM-dd string from the wheel indexes and hands it to
 * submitBirthday, which uploads it only when it differs from the loaded value.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.htclibrary.widget.wheelview.WheelView;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;

import java.util.Calendar;
import java.util.Date;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.CommonUtil;
import unnamed.DateUtils;
import unnamed.EventBusHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;
import unnamed.WheelChangeListener;
import unnamed.WheelTextAdapter;

/**
 * 编辑生日
 */
public class EditBirthActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_age)
    TextView mTvAge;
    @Bind(R.id.rl_age)
    RelativeLayout mRlAge;
    @Bind(R.id.wv_year_picker)
    WheelView mWvYearPicker;
    @Bind(R.id.wv_month_picker)
    WheelView mWvMonthPicker;
    @Bind(R.id.wv_day_picker)
    WheelView mWvDayPicker;
    @Bind(R.id.ll_wv_picker)
    LinearLayout mLlWvPicker;

    /**
     * Birthday as loaded from the cached user info; it stays null when the cache has none, and
     * then submitBirthday always uploads.
     */
    private String birthday;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_birth);

        // Views must be bound first because initLayout and initWheelListeners use the bound
        // fields.
        initViews();
        initLayout();
        initWheelListeners();

        loadBirthday();
    }

    private void initViews() {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
    }

    private void initLayout() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.please_choose_birth));
        setTitleBackgroundColor(Color.WHITE);
        setLeftIcon(R.drawable.btn_back_bg, this);

        setViewSize(mRlAge, 0, 120);
        setViewSize(mLlWvPicker, 0, 543);
    }

    private void initWheelListeners() {
        //滚轮滚动监听器
        WheelChangeListener listener = new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // One listener serves all three wheels, so the wheel's id selects the branch;
                // every branch rebuilds the pickers from the current indexes.
                switch (wheel.getId()) {
                    case R.id.wv_year_picker:
                        // Year index i stands for year 1900 + i, and the age counts the birth year
                        // itself: a birth year one less than the current year gives age 2.
                        int age = Calendar.getInstance().get(Calendar.YEAR) - (mWvYearPicker.getCurrentItem() + 1900) + 1;
                        mTvAge.setText(getString(R.string.age_value, age));
                        updatePickers(mWvYearPicker.getCurrentItem(), mWvMonthPicker.getCurrentItem(), mWvDayPicker.getCurrentItem());
                        break;
                    case R.id.wv_month_picker:
                        updatePickers(mWvYearPicker.getCurrentItem(), mWvMonthPicker.getCurrentItem(), mWvDayPicker.getCurrentItem());
                        break;
                    case R.id.wv_day_picker:
                        updatePickers(mWvYearPicker.getCurrentItem(), mWvMonthPicker.getCurrentItem(), newValue);
                        break;
                }
            }
        };

        mWvYearPicker.addChangeListener(listener);
        mWvMonthPicker.addChangeListener(listener);
        mWvDayPicker.addChangeListener(listener);
    }

    /**
     * 更新picker显示
     */
    private void updatePickers(int yearCurrentIndex, int monthCurrentIndex, int dayCurrentIndex) {
        //Year
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year list runs from 1900 through the current year inclusive, so index i is year 1900
        // + i and the list has currentYear - 1899 entries.
        int minYear = 1900;
        String[] years = new String[(maxYear - minYear + 1)];
        int y = 0;//年份下标
        for (int i = minYear; i <= maxYear; i++) {
            years[y] = i + "年";
            y++;
        }

        //Month
        String[] months = new String[12];
        for (int m = 1; m <= months.length; m++) {
            months[m - 1] = m + "月";
        }

        //set adapter
        WheelTextAdapter<String> yearAdapter = new WheelTextAdapter<String>(this, years);
        yearAdapter.setLayoutResource(R.layout.view_wheel_text_item);
        yearAdapter.setTextViewId(R.id.tv_time_item);
        yearAdapter.setCurrentIndex(yearCurrentIndex);
        mWvYearPicker.setViewAdapter(yearAdapter);
        mWvYearPicker.setVisibleItems(5);//设置滚动数量
        mWvYearPicker.setCyclic(true);//年份可以循环滚动
        mWvYearPicker.setCurrentItem(yearCurrentIndex);

        WheelTextAdapter<String> monthAdapter = new WheelTextAdapter<>(this, months);
        monthAdapter.setLayoutResource(R.layout.view_wheel_text_item);
        monthAdapter.setTextViewId(R.id.tv_time_item);
        monthAdapter.setCurrentIndex(monthCurrentIndex);
        mWvMonthPicker.setViewAdapter(monthAdapter);
        mWvMonthPicker.setVisibleItems(5);//设置滚动数量
        mWvMonthPicker.setCyclic(true);//月份可以循环滚动
        mWvMonthPicker.setCurrentItem(monthCurrentIndex);

        //Day
        int daysOfMonth = CommonUtil.getDaysInMonth(yearCurrentIndex + 1900, monthCurrentIndex + 1);
        // The day count comes from the selected year and the one-based month, so the list length
        // follows the selected month.
        String[] days = new String[daysOfMonth];
        for (int d = 1; d <= days.length; d++) {
            days[d - 1] = d + "日";
        }
        // Clamps a day index that no longer exists: day index 30 (the 31st) in a 30-day month
        // becomes 29, the 30th.
        if (dayCurrentIndex >= days.length) {
            dayCurrentIndex = days.length - 1;
        }
        WheelTextAdapter<String> dayAdapter = new WheelTextAdapter<>(this, days);
        dayAdapter.setLayoutResource(R.layout.view_wheel_text_item);
        dayAdapter.setTextViewId(R.id.tv_time_item);
        dayAdapter.setCurrentIndex(dayCurrentIndex);
        mWvDayPicker.setViewAdapter(dayAdapter);
        mWvDayPicker.setVisibleItems(5);//设置滚动数量
        mWvDayPicker.setCyclic(true);//日期可以循环滚动
        mWvDayPicker.setCurrentItem(dayCurrentIndex);
    }

    /**
     * 加载用户生日
     */
    private void loadBirthday() {
        //确定日期,生日的格式为yyyy-MM-dd
        String birthdayDate = "2016-01-01";
        // The cached user info is looked up with its class name as key, the same key
        // submitBirthday writes under.
        UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        if (userInfoModel != null && !StringUtil.isEmpty(userInfoModel.getBirthday())) {
            birthdayDate = userInfoModel.getBirthday();
            birthday = birthdayDate;
        }

        //显示
        String[] dateStr = birthdayDate.split("-");
        int year = Integer.parseInt(dateStr[0]);
        int month = Integer.parseInt(dateStr[1]);
        int day = Integer.parseInt(dateStr[2]);

        int age = Calendar.getInstance().get(Calendar.YEAR) - year + 1;
        mTvAge.setText(getString(R.string.age_value, age));

        // Converts to zero-based wheel indexes: the year minus 1900, the month minus 1 and the day
        // minus 1, so a stored month 3 and day 15 become indexes 2 and 14.
        updatePickers(year - 1900, month - 1, day - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                onBackPressed();
                break;
        }
    }

    private void submitBirthday(final String birthday) {
        // Uploads when no birthday was loaded or the picked one differs; an unchanged birthday
        // just closes the screen.
        if (StringUtil.isEmpty(this.birthday) || !this.birthday.equals(birthday)) {
            // Without a network the screen closes and the picked birthday is dropped.
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getString(R.string.network_is_not_available));
                finish();
                return;
            }

            showLoading(loadingDialog);
            new RequestTask().execute(this, true, new RequestCallback() {

                @Override
                public ApiResponse request() {
                    // Only the last argument is filled; the six other profile arguments are passed
                    // as empty strings.
                    return UserRequest.updateProfile("", "", "", "", "", "", birthday);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    hideLoading(loadingDialog);
                    // A null response hides the dialog but leaves the screen open.
                    if (response != null) {
                        UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
                        if (userInfoModel == null) {
                            // A missing cache entry is replaced by a fresh model so the new
                            // birthday is still stored.
                            userInfoModel = new UserInfoModel();
                        }
                        userInfoModel.setBirthday(birthday);
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
                        CacheUtils.putObject(UserInfoModel.class.getName(), userInfoModel);

                        finish();
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    hideLoading(loadingDialog);
                    // On failure the screen closes first, then the API error is shown.
                    finish();
                    showApiError(response);
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Overrides back handling without calling super: the screen closes only through
     * submitBirthday, after the upload or when nothing changed.
     */
    @Override
    public void onBackPressed() {
        //生日回退
        Date birth = new Date();
        birth.setDate(1);//先置为1号，避免设置年月时因当天日期溢出到下个月
        birth.setYear(mWvYearPicker.getCurrentItem());//注意：年份取值是从1900年起
        birth.setMonth(mWvMonthPicker.getCurrentItem());//注意：月份跟Calendar一样，取值是从0～11
        birth.setDate(mWvDayPicker.getCurrentItem() + 1);//注意：日期是从滚动控件的下标+1

        String birthday = DateUtils.format(birth, "yyyy-MM-dd");
        submitBirthday(birthday);
    }

    /**
     * Plays the slide-out-to-right transition after every finish, including those from
     * submitBirthday.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
