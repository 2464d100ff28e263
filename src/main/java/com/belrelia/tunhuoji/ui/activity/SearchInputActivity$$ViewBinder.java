/*
 * Fills the seven view fields of SearchInputActivity from the layout when ButterKnife.bind runs,
 * and sets them back to null on unbind. Each id is looked up in the source, checked to exist, and
 * cast to the declared type of its field. The quoted field name only labels the error raised when
 * a lookup or cast fails. Unbind releases the references so the activity no longer holds its views
 * after it is destroyed.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.CleanableEditText;

public class SearchInputActivity$$ViewBinder<T extends SearchInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search_icon, "field 'mIvSearchIcon'");
    target.mIvSearchIcon = finder.castView(view, R.id.iv_search_icon, "field 'mIvSearchIcon'");
    view = finder.findRequiredView(source, R.id.edt_search_content, "field 'mEdtSearchContent'");
    target.mEdtSearchContent = finder.castView(view, R.id.edt_search_content, "field 'mEdtSearchContent'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'mIvSearchClear'");
    target.mIvSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'mIvSearchClear'");
    view = finder.findRequiredView(source, R.id.rl_search_top, "field 'mRlSearchTop'");
    target.mRlSearchTop = finder.castView(view, R.id.rl_search_top, "field 'mRlSearchTop'");
    view = finder.findRequiredView(source, R.id.rv_search_associate, "field 'mRvSearchAssociate'");
    target.mRvSearchAssociate = finder.castView(view, R.id.rv_search_associate, "field 'mRvSearchAssociate'");
    view = finder.findRequiredView(source, R.id.rv_history_search, "field 'mRvSearchHistory'");
    target.mRvSearchHistory = finder.castView(view, R.id.rv_history_search, "field 'mRvSearchHistory'");
    view = finder.findRequiredView(source, R.id.ll_history_search, "field 'mLlHistorySearch'");
    target.mLlHistorySearch = finder.castView(view, R.id.ll_history_search, "field 'mLlHistorySearch'");
  }

  /**
   * The nulling must cover every field bound above, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mIvSearchIcon = null;
    target.mEdtSearchContent = null;
    target.mIvSearchClear = null;
    target.mRlSearchTop = null;
    target.mRvSearchAssociate = null;
    target.mRvSearchHistory = null;
    target.mLlHistorySearch = null;
  }
}
