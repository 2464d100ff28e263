/*
 * Drives the search screens of a Robolectric-run app with the taps, key presses and scrolls a user
 * makes, then checks the texts, list sizes and started links against what the stub server answers.
 * Tests reach a screen by chaining searchPage, typing and search. Each of these pops the intent
 * the previous activity recorded as started and opens it, so they run only in that order. shown
 * and collect read a screen only after it has been laid out, and settle first lets its requests
 * and timers run. answerWithoutList reorders the server's routes, so a path answers differently
 * from then on.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.tunhuoji.ui.activity.OtherHomeActivity;
import com.belrelia.tunhuoji.ui.activity.SearchActivity;
import com.belrelia.tunhuoji.ui.activity.SearchCountryActivity;
import com.belrelia.tunhuoji.ui.activity.SearchInputActivity;
import com.belrelia.tunhuoji.ui.activity.SearchLifeActivity;
import com.belrelia.tunhuoji.ui.activity.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import replacement.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: the landing page, the country and lifestyle lists, typing with suggestions and history, the results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends AppHost {

    /** From the start through the main screen's search entry to the search landing page. */
    private Activity searchPage() throws Exception {
        // The click does not start a screen under Robolectric; it records an intent, and
        // getNextStartedActivity pops it so it can be read only once. settle then gives the
        // landing page time to load its lists before any test counts them.
        Activity main = passGuide(launch());
        main.findViewById(R.id.ll_title_right).performClick();
        return settle(open(shadowOf(main).getNextStartedActivity()));
    }

    /** From the landing page's search bar to the typing screen. */
    private Activity typing() throws Exception {
        Activity search = searchPage();
        search.findViewById(R.id.rl_search_top).performClick();
        // Unlike searchPage, the typing screen is not settled here, so tests that need its
        // suggestions sleep and settle on their own.
        return open(shadowOf(search).getNextStartedActivity());
    }

    /** The user types a search and presses enter: returns the results screen, or null if none opened. */
    private Activity search(Activity input, String keyword) throws Exception {
        EditText field = input.findViewById(R.id.edt_search_content);
        field.setText(keyword);
        // Only the ACTION_DOWN of enter is sent, and the test relies on it alone to start the
        // search. idle then runs the main looper so a startActivity caused by the key is recorded
        // before it is read.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        Intent next = shadowOf(input).getNextStartedActivity();
        // An empty keyword is expected to start nothing, so a null intent gives null instead of
        // being opened. The intent is consumed here, so later reads of the input screen won't see
        // it again.
        return next == null ? null : settle(open(next));
    }

    /** Waits for the screen's requests and timers, as a user would. */
    private static Activity settle(Activity activity) throws Exception {
        // 30 rounds of 50 ms give about 1.5 seconds of real time. Each sleep lets threads outside
        // the main looper progress, and each idle runs what they posted to it.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            idle();
        }
        return activity;
    }

    /** Lays a screen out as the device would and returns the texts it shows. */
    private static List<String> shown(View root) {
        // Measuring at 720 by 2560 with EXACTLY, then laying out, makes a RecyclerView create and
        // bind rows for that height. Without this a list may have no child views, and collect
        // would find none of their texts.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Walks depth-first in child order, so texts come in tree order. A hidden view prunes its
     * whole subtree and empty texts are skipped, so the subList indexes in the tests count only
     * shown, non-empty texts.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The user taps the list row that shows the text. */
    private static void tap(View root, String text) {
        // The double cast fits the ArrayList<View> that findViewsWithText takes; it matches any
        // view whose text contains the given one, ignoring case. Only the first match in tree
        // order is used, and no match makes get(0) throw. The loop then climbs to the nearest
        // ancestor with a click listener, the row, and clicks it.
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The user scrolls a list to its end, where it asks for its next page. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Jumps to the last item, then lays the list out so the scroll takes effect and the list's
        // end handling can ask for the next page, and settles the owning activity while that page
        // arrives. The cast needs the list's context to be its activity. For example, the landing
        // grid goes from 1 + 10 to 1 + 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shown(list);
        settle((Activity) list.getContext());
    }

    /** From now on the server answers this path with success but no list in its data. */
    private void answerWithoutList(String path) {
        // routes is read by reflection and rotated by one, so a route appended at the end moves to
        // the front while the rest keep their order: [a, b, new] becomes [new, a, b].
        server.route("GET", path, call -> null);
        // the route just added is the one tried first
        Collections.rotate(ReflectionHelpers.getField(server, "routes"), 1);
    }

    /** The user pulls the screen's list down to refresh it and waits for the answer and the next frames. */
    private static void pullToRefresh(Activity screen) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(screen.findViewById(R.id.swipe_container), "mListener")).onRefresh();
        // The refresh listener is taken from SwipeRefreshLayout's private mListener and called
        // directly. settle waits for the answer, and idleFor moves the main looper's clock 100 ms
        // so posts delayed up to that time run before child counts are read.
        settle(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view of a results tab: 0 articles, 1 users. */
    private static View tab(Activity results, int index) {
        // Fragments are picked by their position in the fragment manager's list, so the index
        // follows the order in which the results screen added them.
        Fragment fragment = ((FragmentActivity) results).getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    private static int count(View root, int id) {
        // Counts the adapter's items, not laid-out children, so rows off screen are included too.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void searchPageShowsTheRecommendListsAndMoreHotArticlesOnScroll() throws Exception {
        // The grid's adapter holds one item ahead of the articles, hence 1 + 10. Scrolling to the
        // end loads two more, giving 1 + 12, and the newly loaded title must then be among the
        // shown texts.
        Activity search = searchPage();
        assertTrue(search instanceof SearchActivity);
        // The data file's first 3 countries and 4 lifestyles in the header, 10 hot articles below it.
        assertEquals(3, count(search.getWindow().getDecorView(), R.id.rv_header_country));
        assertEquals(4, count(search.getWindow().getDecorView(), R.id.rv_super_life));
        RecyclerView grid = search.findViewById(R.id.rv_fans_list);
        assertEquals(1 + 10, grid.getAdapter().getItemCount());
        assertTrue(shown(grid).containsAll(Arrays.asList("日本面霜开箱", "韩国面膜合集")));
        scrollToEnd(grid);
        assertEquals(1 + 12, grid.getAdapter().getItemCount());
        assertTrue(shown(grid).contains("美国蓝牙耳机"));
        report(search, "search-landing");
    }

    @Test
    public void theCountryAndLifestyleListsShowEveryItemAndOpenItsPage() throws Exception {
        // Each list screen is opened from its more link, and its first five shown texts must be
        // the items in the data file's order. Tapping a row records an article link whose id is
        // read through getDataString.
        Activity search = searchPage();
        search.findViewById(R.id.tv_country_more).performClick();
        Activity countries = open(shadowOf(search).getNextStartedActivity());
        assertTrue(countries instanceof SearchCountryActivity);
        assertEquals(Arrays.asList("全球购", "日本", "韩国", "美国", "澳大利亚"),
                shown(countries.findViewById(android.R.id.content)).subList(0, 5));
        report(countries, "search-countries");
        tap(countries.getWindow().getDecorView(), "韩国");
        assertEquals("tunhuoji://article?id=202", shadowOf(countries).getNextStartedActivity().getDataString());

        search.findViewById(R.id.tv_super_life_more).performClick();
        Activity lives = open(shadowOf(search).getNextStartedActivity());
        assertTrue(lives instanceof SearchLifeActivity);
        assertEquals(5, count(lives.getWindow().getDecorView(), R.id.rv_fans_list));
        tap(lives.getWindow().getDecorView(), "厨房好物");
        assertEquals("tunhuoji://article?id=206", shadowOf(lives).getNextStartedActivity().getDataString());
    }

    @Test
    public void typingSuggestsAggregationsAndASearchIsKeptInTheHistory() throws Exception {
        Activity input = typing();
        assertTrue(input instanceof SearchInputActivity);
        // Articles about 补水 carry the label 面膜, whose aggregation is suggested once typing pauses.
        ((EditText) input.findViewById(R.id.edt_search_content)).setText("补水");
        // The 1200 ms real sleep lets the pause after typing pass before settle runs the work it
        // posted.
        Thread.sleep(1200);
        settle(input);
        assertEquals(View.VISIBLE, input.findViewById(R.id.rv_search_associate).getVisibility());
        assertTrue(shown(input.findViewById(R.id.rv_search_associate)).contains("面膜专题"));
        tap(input.findViewById(R.id.rv_search_associate), "面膜专题");
        assertEquals("tunhuoji://aggregation?id=g1", shadowOf(input).getNextStartedActivity().getDataString());
        // An empty search opens nothing; a keyword opens its results and joins the history.
        assertNull(search(input, ""));
        assertTrue(search(input, "日本") instanceof SearchResultActivity);
        ((EditText) input.findViewById(R.id.edt_search_content)).setText("");
        Thread.sleep(1200);
        settle(input);
        // Clearing the field brings the history back. It must list the keyword search before the
        // tapped suggestion, newest first, so tapping a suggestion also records its name in the
        // history.
        assertEquals(Arrays.asList("日本", "面膜专题"), shown(input.findViewById(R.id.rv_history_search)).subList(0, 2));
        report(input, "search-input");
    }

    @Test
    public void anAnswerWithoutAListEmptiesTheShownCountriesLifestylesAndSuggestions() throws Exception {
        Activity search = searchPage();
        int[] more = {R.id.tv_country_more, R.id.tv_super_life_more};
        String[] paths = {"/search/recommend/globals", "/search/recommend/superior"};
        // more and paths are paired by index. For each list screen, its rows are first non-empty;
        // then its path is answered without a list, and a pull to refresh must leave no rows, so
        // old rows are cleared instead of kept.
        for (int i = 0; i < more.length; i++) {
            search.findViewById(more[i]).performClick();
            Activity list = open(shadowOf(search).getNextStartedActivity());
            RecyclerView rows = list.findViewById(R.id.rv_fans_list);
            assertTrue(rows.getChildCount() > 0);
            answerWithoutList(paths[i]);
            pullToRefresh(list);
            assertEquals(0, rows.getChildCount());
        }
        search.findViewById(R.id.rl_search_top).performClick();
        Activity input = open(shadowOf(search).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.edt_search_content)).setText("补水");
        Thread.sleep(1200);
        settle(input);
        RecyclerView suggestions = input.findViewById(R.id.rv_search_associate);
        assertTrue(suggestions.getChildCount() > 0);
        answerWithoutList("/search/associate");
        ((EditText) input.findViewById(R.id.edt_search_content)).setText("补水面膜");
        Thread.sleep(1200);
        settle(input);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, suggestions.getChildCount());
    }

    @Test
    public void resultsListTheArticlesAndUsersHoldingTheKeywordAndOpenThem() throws Exception {
        // Only the first 9 shown texts are searched, and of those only the ones starting with the
        // keyword are kept. This leaves the article titles in list order, without the other texts
        // on each card.
        Activity results = search(typing(), "日本");
        // Articles whose title, content or labels hold the keyword, newest first.
        assertEquals(Arrays.asList("日本眼药水", "日本电饭煲", "日本面霜开箱"),
                shown(tab(results, 0)).subList(0, 9).stream().filter(t -> t.startsWith("日本")).collect(java.util.stream.Collectors.toList()));
        report(results, "search-results");
        tap(tab(results, 0), "日本电饭煲");
        assertEquals("tunhuoji://article?id=205", shadowOf(results).getNextStartedActivity().getDataString());

        // tv_user switches to the users tab, and settle waits for its request before the tab's
        // only shown text is compared.
        results.findViewById(R.id.tv_user).performClick();
        settle(results);
        assertEquals(Arrays.asList("日本代购小王"), shown(tab(results, 1)));
        tap(tab(results, 1), "日本代购小王");
        Intent user = shadowOf(results).getNextStartedActivity();
        assertEquals(OtherHomeActivity.class.getName(), user.getComponent().getClassName());
        // The user row starts OtherHomeActivity with the user's id as a string extra, not as a
        // number.
        assertEquals("3", user.getStringExtra("KEY_USER_ID"));
    }

    @Test
    public void aLikeFromTheResultsIsKeptAndShowsThereAndInTheHotGrid() throws Exception {
        Activity search = searchPage();
        // The landing page stays open under the results, and both are settled after the like, so
        // each can handle it before its counts are read.
        assertEquals("200", login("13800000001", "123456"));
        search.findViewById(R.id.rl_search_top).performClick();
        Activity results = search(open(shadowOf(search).getNextStartedActivity()), "电饭煲");
        View card = tab(results, 0);
        card.findViewById(R.id.ll_like_count).performClick();
        settle(results);
        settle(search);
        // likes maps an article id to the ids of the users who liked it; the one logged in here is
        // user 1.
        assertTrue(server.state.likes.get("205").contains("1"));
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_like)).getText().toString());
        RecyclerView grid = search.findViewById(R.id.rv_fans_list);
        // Position 1 + 4 skips the grid's leading item, and the hot card there must show the same
        // new count as the results card.
        grid.scrollToPosition(1 + 4);
        shown(grid);
        View hot = grid.getLayoutManager().findViewByPosition(1 + 4);
        assertEquals("1", ((TextView) hot.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void withTheServerDownTheSearchPageShowsTheCachedLists() throws Exception {
        // The first visit fills the cache and its screen is finished. With the server stopped, a
        // fresh SearchActivity must still show the same 3 and 4 items. The server is then started
        // again from the same data file, so later code finds it running.
        searchPage().finish();
        server.stop();
        Activity again = settle(open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)));
        assertEquals(3, count(again.getWindow().getDecorView(), R.id.rv_header_country));
        assertEquals(4, count(again.getWindow().getDecorView(), R.id.rv_super_life));
        server = ApiServer.start(new File("stubs/server/data.json"), 0);
    }

    @Test
    public void aSearchWithNoResultShowsTheEmptyViewsOnBothTabs() throws Exception {
        // A keyword held by no article or user shows the error view on both tabs, and the articles
        // list has no rows.
        Activity results = search(typing(), "榴莲");
        assertEquals(View.VISIBLE, tab(results, 0).findViewById(R.id.view_error).getVisibility());
        assertEquals(0, count(tab(results, 0), R.id.rv_fans_list));
        results.findViewById(R.id.tv_user).performClick();
        settle(results);
        assertEquals(View.VISIBLE, tab(results, 1).findViewById(R.id.view_error).getVisibility());
    }

    @Test
    public void resultsPageByTwentyUntilAShortPage() throws Exception {
        // 21 articles whose titles hold the keyword give a full first page of 20 and a second page
        // of 1. Because 1 is under 20, paging ends, so a 22nd match added afterwards never appears
        // and the count stays 21.
        for (int i = 0; i < 21; i++) {
            JSONObject article = new JSONObject();
            article.put("title", "面包 " + i);
            server.state.articles.put("b" + i, article);
        }
        Activity results = search(typing(), "面包");
        RecyclerView list = tab(results, 0).findViewById(R.id.rv_fans_list);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
        // The short page was the last: the end of the list asks for no more.
        server.state.articles.put("b21", server.state.articles.get("b0"));
        scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void theHistoryListsTheNewestFirstOnceEachAndClears() throws Exception {
        Activity input = typing();
        for (String keyword : new String[]{"日本", "韩国", "日本"}) {
            // Each search opens a results screen, but the input screen is still the one whose
            // history is read.
            search(input, keyword);
        }
        String clear = input.getString(R.string.clear_history_search);
        // Newest first, a repeated keyword moved up, not shown twice; the clear entry last.
        List<String> history = shown(input.findViewById(R.id.rv_history_search));
        assertEquals(Arrays.asList("日本", "韩国"), history.subList(0, 2));
        assertEquals(history.indexOf("日本"), history.lastIndexOf("日本"));
        assertEquals(clear, history.get(history.size() - 1));
        tap(input.findViewById(R.id.rv_history_search), clear);
        assertEquals(0, count(input.getWindow().getDecorView(), R.id.rv_history_search));
        Activity later = open(new Intent(RuntimeEnvironment.getApplication(), SearchInputActivity.class));
        // A fresh input screen also shows no history, so clearing removed the stored history, not
        // only the shown rows.
        assertEquals(0, count(later.getWindow().getDecorView(), R.id.rv_history_search));
    }
}
