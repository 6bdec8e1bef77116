/*
 * Drives the main screen's goods tab under Robolectric against a backend reached through
 * CashierApi. Each test creates its categories and goods on the server, works the tab's views as a
 * user would, then checks both what the views show and what the server returns. Setup signs in,
 * opens the second tab and waits until the category list matches the server. Teardown deletes
 * every category except ids 0, 11, 12 and 13. Helpers walk the nested fragment tree, read row
 * bindings from laid-out RecyclerView rows, reach private fields by reflection, and answer
 * dialogs, the stock keypad and the gallery-and-crop round trip.
 */
package com.velritia.cashiercounter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velritia.cashiercounter.domain.response.GoodsItem;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.main.bill.fragments.BillGoodsListFragment;
import com.velritia.cashiercounter.feature.pic.ImageActivity;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import api.CashierApi;
import app.category.CategoryEditFragment;
import app.category.GoodsEditFragment;
import app.category.GoodsMainFragment;
import app.data.AppSession;
import app.databinding.CategoryBinding;
import app.databinding.CategoryEditBinding;
import app.databinding.GoodsEditBinding;
import app.databinding.ItemGoodsBinding;
import app.databinding.SpecEditBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods tab (商品) against the replacement backend, in store 1002; each test makes the categories and goods it uses. */
@RunWith(BackendRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GoodsTabTest {

    /**
     * Store id used both for signing in and for creating goods through addCateFood.
     */
    private static final String STORE = "1002";
    /**
     * Name counter shared by all tests. It is seeded from the clock modulo 9000 so that separate
     * runs start at different suffixes and are less likely to collide with names left on the
     * server.
     */
    private static final AtomicInteger NAMES = new AtomicInteger((int) (System.currentTimeMillis() % 9000));

    private MainActivity main;
    private GoodsMainFragment goods;

    /**
     * Runs before every test and leaves main and goods set, so setup must finish before any helper
     * that reads the goods fragment is used.
     */
    @Before
    public void openGoodsTab() {
        // The session is cleared before signing in so that no login state carries over from the
        // previous test.
        AppSession.getInstance().clear();
        TestBackend.signIn("13800000001", STORE);
        // The storage permission is granted up front, so no permission request interrupts a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Screens.start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab);
        assertEquals("商品", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // The goods fragment may sit inside another fragment's child manager, so the search goes
        // through the whole tree rather than only the activity's manager.
        goods = find(main.getSupportFragmentManager(), GoodsMainFragment.class);
        // Waits until the number of category rows shown equals the number of classes on the
        // server, meaning the tab has finished its first load.
        assertTrue(TestBackend.await(() -> categoryNames().size() == serverClasses().size()));
    }

    /**
     * Cleanup runs even when a test fails, so categories from a failed test are removed too.
     */
    @After
    public void close() {
        // Screens are closed before the server is changed, so no open screen reloads while
        // categories are being deleted.
        Screens.closeAll();
        // The categories made here go again (with their goods), so that the lists stay short.
        for (JsonElement c : serverClasses()) {
            String id = c.getAsJsonObject().get("id").getAsString();
            // blockingFirst makes each delete finish before the next one starts and before the
            // next test's setup reads the server.
            if (!java.util.Arrays.asList("0", "11", "12", "13").contains(id)) CashierApi.deleteCateClass(id).blockingFirst();
        }
        AppSession.getInstance().clear();
    }

    // Fixtures and server state

    /** A fresh category name of 6 characters. */
    private static String newName(String prefix) {
        return prefix + (1000 + NAMES.incrementAndGet() % 9000);
    }

    /**
     * Returns the data.class_data array of the full category-and-goods reply. It fetches from the
     * server on every call, so each call sees the current state.
     */
    private static JsonArray serverClasses() {
        return CashierApi.getCateFoodAll().blockingFirst().getAsJsonObject().getAsJsonObject("data").getAsJsonArray("class_data");
    }

    /**
     * Finds a class by exact class_name, or returns null. The tests use the null to prove that a
     * deletion reached the server.
     */
    private static JsonObject serverClass(String name) {
        for (JsonElement c : serverClasses()) {
            if (name.equals(c.getAsJsonObject().get("class_name").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    /**
     * Only the first class entry's food_data is searched. The tests look up goods of freshly made
     * categories through it, so that entry is expected to list them. Returns null when no food has
     * the name.
     */
    private static JsonObject serverFood(String name) {
        for (JsonElement f : serverClasses().get(0).getAsJsonObject().getAsJsonArray("food_data")) {
            if (name.equals(f.getAsJsonObject().get("food_name").getAsString())) return f.getAsJsonObject();
        }
        return null;
    }

    /**
     * Creates a category on the server, without the UI, and returns the new id from data.id. The
     * tab only shows it after a refresh.
     */
    private static String addClass(String name) {
        return CashierApi.addCateClass(name).blockingFirst().getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Creates goods with one spec (标准, cost 2.00, sale 3.00, empty barcode). Stock "-1" means
     * stock tracking is off. The JSON is written with single quotes and unquoted keys, which
     * Gson's fromJson accepts, and the name is pasted in unescaped, so it must contain no quote.
     */
    private static void addFood(String classId, String name, String stock) {
        String json = "{class_id:'" + classId + "',food_name:'" + name + "',unit_name:'个',status:'1',weighing_switch:'2',"
                + "spec_data:[{spec_name:'标准',price:'2.00',sale_price:'3.00',bar_code:'',stock:'" + stock + "'}]}";
        JsonObject reply = CashierApi.addCateFood(new Gson().fromJson(json, GoodsItem.class), STORE).blockingFirst().getAsJsonObject();
        // Reply code 100 is what this helper treats as success. On failure the whole reply becomes
        // the assertion message.
        assertEquals(reply.toString(), 100, reply.get("code").getAsInt());
    }

    // Views

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // A fragment with no host is not attached, and asking for its child manager would
            // fail, so its subtree is skipped.
            T child = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Reads a declared field of the object's own runtime class, not of its superclasses. Any
     * reflection failure becomes an AssertionError, so the test fails at that point.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The bindings of a list's rows of the given type (header and footer rows left out). */
    private static <B extends ViewDataBinding> List<B> rows(RecyclerView list, Class<B> type) {
        // Only child views that currently exist are visited, so rows scrolled out of view or not
        // yet laid out are not returned. Holders that are not BindingViewHolder, or that hold
        // another binding type, are skipped.
        List<B> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof BindingViewHolder && type.isInstance(((BindingViewHolder<?>) holder).getBinding())) {
                rows.add(type.cast(((BindingViewHolder<?>) holder).getBinding()));
            }
        }
        return rows;
    }

    private RecyclerView categoryList(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_category);
    }

    private RecyclerView grid(Fragment fragment) {
        // The goods grid is a wrapper view whose inner RecyclerView carries the generic id
        // R.id.RecyclerView.
        return ((ViewGroup) fragment.getView().findViewById(R.id.rv_goods)).findViewById(R.id.RecyclerView);
    }

    private List<String> categoryNames() {
        return categoryNames(goods);
    }

    private List<String> categoryNames(Fragment fragment) {
        List<String> names = new ArrayList<>();
        // Names come from the visible rows' text, not from the adapter data, so they reflect what
        // the user sees.
        for (CategoryBinding row : rows(categoryList(fragment), CategoryBinding.class)) names.add(row.classNameView.getText().toString());
        return names;
    }

    private List<String> tiles(Fragment fragment) {
        List<String> names = new ArrayList<>();
        for (ItemGoodsBinding tile : rows(grid(fragment), ItemGoodsBinding.class)) names.add(tile.tvName.getText().toString());
        return names;
    }

    /**
     * Waits until the category row is shown, then clicks every row whose text equals the name.
     */
    private void pickCategory(Fragment fragment, String name) {
        assertTrue(TestBackend.await(() -> categoryNames(fragment).contains(name)));
        for (CategoryBinding row : rows(categoryList(fragment), CategoryBinding.class)) {
            if (name.equals(row.classNameView.getText().toString())) row.getRoot().performClick();
        }
        TestBackend.await(() -> true);
    }

    /**
     * Clicks without waiting for the tile to appear, so callers first await the tile. In batch
     * mode a click marks the tile; otherwise it opens the editor.
     */
    private void tapTile(String name) {
        for (ItemGoodsBinding tile : rows(grid(goods), ItemGoodsBinding.class)) {
            if (name.equals(tile.tvName.getText().toString())) tile.getRoot().performClick();
        }
        TestBackend.await(() -> true);
    }

    /** Types text into the latest input dialog and confirms it. */
    private static void answerInput(String text) {
        TestBackend.await(() -> true);
        // Always the most recently shown dialog, so the input dialog must be the last one opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.choice_input)).setText(text);
        // choice_right is the dialog's confirm button. Validation messages from the confirm arrive
        // as toasts.
        dialog.findViewById(R.id.choice_right).performClick();
    }

    private static void awaitToast(String text) {
        // Compares only against the latest toast text. On timeout the message shows the expected
        // text, then the actual one.
        assertTrue(text + " / " + ShadowToast.getTextOfLatestToast(), TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private GoodsEditFragment editor() {
        // The editor is a child of the goods fragment, and this returns null until it has been
        // added.
        return find(goods.getChildFragmentManager(), GoodsEditFragment.class);
    }

    private GoodsEditBinding form() {
        // The editor keeps its binding in a private field, which is read by reflection.
        return (GoodsEditBinding) field(editor(), "binding");
    }

    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        TestBackend.await(() -> true);
    }

    private List<SpecEditBinding> specs() {
        TestBackend.await(() -> true);
        // The spec list grows inside the editor's scroll view, which Robolectric does not measure again here: lay it
        // out as the scroll view would (unbounded height).
        RecyclerView list = form().specList;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        List<SpecEditBinding> rows = rows(list, SpecEditBinding.class);
        // Pending bindings are run so that each row's views hold the current values before they
        // are read.
        for (SpecEditBinding row : rows) row.executePendingBindings();
        return rows;
    }

    /** Opens the editor for a new goods item of the category name. */
    private void openNewGoods(String category) {
        pickCategory(goods, category);
        // The first cell of the grid is the one that opens a new, empty goods item.
        grid(goods).getChildAt(0).performClick();
        TestBackend.await(() -> true);
        // The editor's switches listen again 800 ms after it was filled.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drawer must already be opening here; finishSlide then completes it.
        assertTrue(drawerOpening());
        finishSlide();
    }

    /** Robolectric does not draw, so the drawer's slide is finished here (closed drawers are invisible). */
    private void finishSlide() {
        android.support.v4.widget.DrawerLayout drawer = goods.getView().findViewById(R.id.drawer);
        // Opens the right-hand drawer without animation, so it is fully open at once.
        drawer.openDrawer(android.view.Gravity.RIGHT, false);
        TestBackend.await(() -> true);
    }

    /** Whether the editor's drawer is open or opening (its slide runs only when drawn). */
    private boolean drawerOpening() {
        Object params = goods.getView().findViewById(R.id.layout_edit).getLayoutParams();
        try {
            // openState is a private field of the drawer's layout params, read by reflection
            // because the drawer offers no public test for opening.
            Field state = params.getClass().getDeclaredField("openState");
            state.setAccessible(true);
            int s = state.getInt(params);
            // Worked values: 1 (opened) and 2 (opening) give true; 4 (closing) and 6 (opening and
            // closing) give false; 0 gives false.
            return (s & 3) != 0 && (s & 4) == 0; // opened or opening (bits 1, 2), and not closing (bit 4)
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The spec's sale price field (the binding keeps it private). */
    private static EditText salePrice(SpecEditBinding spec) {
        // Reads the private field directly because the binding offers no getter for it.
        return (EditText) field(spec, "salePriceEdit");
    }

    /** Types on the stock dialog's keyboard and confirms. */
    private static void typeStock(String keys) {
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char key : keys.toCharArray()) {
            // Each character is mapped to a view id named num_keyboard_ plus that character,
            // looked up at runtime in the app's package. "12" presses num_keyboard_1, then
            // num_keyboard_2. Only characters with such a key can be typed.
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("num_keyboard_" + key, "id", RuntimeEnvironment.getApplication().getPackageName());
            dialog.findViewById(id).performClick();
            TestBackend.await(() -> true);
        }
        // btn_pay confirms the number typed on the keypad.
        dialog.findViewById(R.id.btn_pay).performClick();
        TestBackend.await(() -> true);
    }

    // The goods list

    @Test
    public void goodsListPicksSearchesRefreshesAndDeletesMarkedGoods() throws Exception {
        // Three goods are made in a fresh category with stock tracking off, so the category holds
        // exactly these three.
        String category = newName("批量");
        String classId = addClass(category);
        String a = newName("甲"), b = newName("乙"), c = newName("丙");
        addFood(classId, a, "-1");
        addFood(classId, b, "-1");
        addFood(classId, c, "-1");
        SwipeRefreshLayout refresh = goods.getView().findViewById(R.id.gm_refresh);
        // The pull-to-refresh listener is private in SwipeRefreshLayout, so it is read by
        // reflection and called directly instead of simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        // The refresh above makes the new category appear before it is picked.
        pickCategory(goods, category);
        assertTrue(TestBackend.await(() -> tiles(goods).size() == 3));
        ((EditText) goods.getView().findViewById(R.id.et_search)).setText(b);
        // Typing into the search field is enough to filter; no search button is pressed.
        assertTrue(TestBackend.await(() -> tiles(goods).size() == 1 && tiles(goods).get(0).equals(b)));

        // Pull to refresh clears the search and keeps the picked category.
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The reload is only complete once the spinner has stopped as well as the grid showing all
        // three tiles again.
        assertTrue(TestBackend.await(() -> tiles(goods).size() == 3 && !refresh.isRefreshing()));
        assertEquals("", ((EditText) goods.getView().findViewById(R.id.et_search)).getText().toString());

        // Batch mode: taps mark goods, 删除 asks first and deletes the marked ones.
        click(goods, R.id.btn_edit_goods);
        // In batch mode the category button turns into a back button labelled 返回.
        assertEquals("返回", ((android.widget.Button) goods.getView().findViewById(R.id.btn_edit_class)).getText().toString());
        tapTile(a);
        tapTile(c);
        // Pressing the batch button a second time asks for confirmation, and btn_right confirms
        // the delete.
        click(goods, R.id.btn_edit_goods);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        awaitToast("删除成功");
        assertTrue(TestBackend.await(() -> tiles(goods).size() == 1));
        assertEquals(b, tiles(goods).get(0));
        // Both marked goods are gone from the server and the unmarked one stays, so only marked
        // tiles were deleted.
        assertNull(serverFood(a));
        assertNull(serverFood(c));
        assertNotNull(serverFood(b));

        // The cashier tab reloaded too.
        BillGoodsListFragment cashier = find(main.getSupportFragmentManager(), BillGoodsListFragment.class);
        pickCategory(cashier, category);
        assertTrue(TestBackend.await(() -> tiles(cashier).size() == 1 && tiles(cashier).get(0).equals(b)));
    }

    @Test
    public void batchDeleteWithNothingMarkedDeletesNothing() {
        // Batch mode is entered and the delete pressed at once, with no tile marked.
        click(goods, R.id.btn_edit_goods);
        click(goods, R.id.btn_edit_goods);
        // Counts goods in the first class entry, so the count covers whatever that entry lists.
        int before = serverClasses().get(0).getAsJsonObject().getAsJsonArray("food_data").size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        awaitToast("未选中商品");
        // The confirmed delete still reaches no server change.
        assertEquals(before, serverClasses().get(0).getAsJsonObject().getAsJsonArray("food_data").size());
        // 返回 leaves batch mode.
        click(goods, R.id.btn_edit_class);
        assertEquals("批量编辑", ((android.widget.Button) goods.getView().findViewById(R.id.btn_edit_goods)).getText().toString());
    }

    @Test
    public void addingACategoryChecksItsNameAndShowsIt() {
        int before = serverClasses().size();
        // The last row of the category list is the add cell. It is taken once and reused for every
        // attempt.
        View add = categoryList(goods).getChildAt(categoryList(goods).getChildCount() - 1);
        add.performClick();
        // Seven characters is one over the limit named in the toast.
        answerInput("一二三四五六七");
        awaitToast("分类名称不能超过6个字符");
        add.performClick();
        answerInput("");
        awaitToast("分类名称不能为空");
        // Neither rejected name reached the server.
        assertEquals(before, serverClasses().size());

        // newName gives exactly six characters, so this name passes the length check.
        String name = newName("新类");
        add.performClick();
        answerInput(name);
        awaitToast("添加成功");
        assertTrue(TestBackend.await(() -> categoryNames().contains(name)));
        assertNotNull(serverClass(name));

        // The server refuses a name already taken.
        add.performClick();
        answerInput(name);
        // The name passed the app's own checks, and the refusal comes back as a toast.
        awaitToast("分类名称已存在");
    }

    // Category management

    @Test
    public void categoryManagementAddsRenamesAndDeletesAndTellsBothTabsOnClosing() {
        // One category to rename, and one to delete together with its goods (stock 3, so tracking
        // is on).
        String renamed = newName("改前"), deleted = newName("删除");
        addClass(renamed);
        String deletedId = addClass(deleted);
        String doomedGoods = newName("随类");
        addFood(deletedId, doomedGoods, "3");
        ((SwipeRefreshLayout.OnRefreshListener) refreshListener()).onRefresh();
        assertTrue(TestBackend.await(() -> categoryNames().contains(deleted)));
        // Outside batch mode, btn_edit_class opens the category manager as a child of the goods
        // fragment.
        click(goods, R.id.btn_edit_class);
        CategoryEditFragment manager = find(goods.getChildFragmentManager(), CategoryEditFragment.class);
        RecyclerView cells = manager.getView().findViewById(R.id.rv_category);
        assertTrue(TestBackend.await(() -> cellNames(cells).contains(deleted)));
        // The manager does not list the 全部 category, so it cannot be renamed or deleted there.
        assertFalse(cellNames(cells).contains("全部"));

        // A tap on a category renames it.
        String newName = newName("改后");
        // Outside edit mode, a tap on a cell opens the input dialog for its new name.
        cell(cells, renamed).getRoot().performClick();
        answerInput(newName);
        awaitToast("修改成功");
        assertTrue(TestBackend.await(() -> cellNames(cells).contains(newName) && !cellNames(cells).contains(renamed)));

        // In edit mode each cell has a delete mark; a category goes with its goods.
        click(manager, R.id.btn_edit);
        assertEquals(View.VISIBLE, cell(cells, deleted).ivDel.getVisibility());
        cell(cells, deleted).ivDel.performClick();
        awaitToast("删除成功");
        assertTrue(TestBackend.await(() -> !cellNames(cells).contains(deleted)));
        assertNull(serverClass(deleted));
        // Deleting the category also removed its goods on the server.
        assertNull(serverFood(doomedGoods));
        // btn_del leaves edit mode; the marks are hidden again, shown here for the first row.
        click(manager, R.id.btn_del);
        assertEquals(View.GONE, rows(cells, CategoryEditBinding.class).get(0).ivDel.getVisibility());

        // The add cell comes last.
        String added = newName("加类");
        // The add cell is the manager's last row.
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        answerInput(added);
        awaitToast("添加成功");
        assertTrue(TestBackend.await(() -> cellNames(cells).contains(added)));

        // Closing the manager makes both the goods tab and the cashier tab reload their
        // categories.
        click(manager, R.id.btn_edit_back);
        BillGoodsListFragment cashier = find(main.getSupportFragmentManager(), BillGoodsListFragment.class);
        assertTrue(TestBackend.await(() -> categoryNames().contains(newName) && categoryNames().contains(added)
                && categoryNames(cashier).contains(newName) && categoryNames(cashier).contains(added)));
        // The deleted category is gone and the old name is no longer shown, in both tabs.
        assertFalse(categoryNames().contains(deleted));
        assertFalse(categoryNames(cashier).contains(deleted));
        assertFalse(categoryNames(cashier).contains(renamed));
    }

    private static List<String> cellNames(RecyclerView cells) {
        List<String> names = new ArrayList<>();
        // Reads the cell names from the rows currently laid out.
        for (CategoryEditBinding cell : rows(cells, CategoryEditBinding.class)) names.add(cell.classNameView.getText().toString());
        return names;
    }

    /**
     * Fails the test with the missing name instead of returning null.
     */
    private static CategoryEditBinding cell(RecyclerView cells, String name) {
        for (CategoryEditBinding cell : rows(cells, CategoryEditBinding.class)) {
            if (name.equals(cell.classNameView.getText().toString())) return cell;
        }
        throw new AssertionError("no cell " + name);
    }

    // The goods editor

    @Test
    public void newGoodsWithTwoSpecsAndAPictureAppearsInTheGoodsAndCashierTabs() throws Exception {
        String category = newName("新品");
        // The category is added through the UI this time, so the tab shows it without a refresh.
        View add = categoryList(goods).getChildAt(categoryList(goods).getChildCount() - 1);
        add.performClick();
        answerInput(category);
        awaitToast("添加成功");
        openNewGoods(category);
        assertEquals("新增商品", form().infoText.getText().toString());
        // The editor preselects the category that was picked in the list.
        assertEquals(category, form().categorySpinner.getSelectedItem());

        String name = newName("拿铁");
        form().foodNameEdit.setText(name);
        form().unitNameEdit.setText("杯");
        SpecEditBinding first = specs().get(0);
        first.specNameEdit.setText("中杯");
        first.priceEdit.setText("10.00");
        // The sale price field is private in the binding, so it is reached through salePrice.
        salePrice(first).setText("15.00");
        // btn_add appends a spec, and the new spec's row is read after specs lays the list out
        // again.
        click(editor(), R.id.btn_add);
        SpecEditBinding second = specs().get(1);
        second.specNameEdit.setText("大杯");
        salePrice(second).setText("18.00");
        // The checkbox turns stock tracking on for the second spec only. The first spec keeps
        // tracking off and is saved as stock -1.
        second.checkBox.performClick();
        TestBackend.await(() -> true);
        // The plus button opens the stock keypad. Typing 12 there sets the stock to 12, saved as
        // "12.000".
        second.increaseView.performClick();
        typeStock("12");

        // The picture: the gallery through ImageActivity and the cropper, back as a type-2 ImageEvent.
        click(editor(), R.id.iv_photo);
        List<ListView> lists = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, lists);
        // The photo dialog holds a ListView, and position 1 is the entry that starts the picture
        // flow checked below.
        lists.get(0).performItemClick(null, 1, 1);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picker.getComponent().getClassName());
        // ImageActivity receives the mode in the TYPE extra; 2 is the mode this flow uses.
        assertEquals(2, picker.getIntExtra("TYPE", 0));
        assertEquals("store_pic.jpg", pickAndCrop(picker).getName());
        // The editor shows the cropped picture once the width of its displayed bitmap equals the
        // 150-pixel source.
        assertTrue(TestBackend.await(() -> shownWidth(form().imageView) == 150));

        click(editor(), R.id.btn_confirm);
        awaitToast("保存成功");
        JsonObject saved = serverFood(name);
        assertNotNull(saved);
        assertEquals(serverClass(category).get("id").getAsString(), saved.get("class_id").getAsString());
        assertEquals("杯", saved.get("unit_name").getAsString());
        JsonArray savedSpecs = saved.getAsJsonArray("spec_data");
        assertEquals(2, savedSpecs.size());
        assertEquals("15.00", savedSpecs.get(0).getAsJsonObject().get("sale_price").getAsString());
        // The spec without tracking is saved with stock "-1". The tracked one is saved with three
        // decimals.
        assertEquals("-1", savedSpecs.get(0).getAsJsonObject().get("stock").getAsString());
        assertEquals("大杯", savedSpecs.get(1).getAsJsonObject().get("spec_name").getAsString());
        assertEquals("12.000", savedSpecs.get(1).getAsJsonObject().get("stock").getAsString());
        String picture = saved.get("pic_img").getAsString();
        // The picture URL is built from the saved pic_id: it must end in /pic/ followed by that id
        // and .jpg.
        assertTrue(picture, picture.endsWith("/pic/" + saved.get("pic_id").getAsString() + ".jpg"));

        // Shown in the goods tab's grid with its picture, and in the cashier tab.
        assertTrue(TestBackend.await(() -> !drawerOpening()));
        pickCategory(goods, category);
        assertTrue(TestBackend.await(() -> tiles(goods).contains(name)));
        // The fresh category holds only this item, so its tile is the first row.
        ItemGoodsBinding tile = rows(grid(goods), ItemGoodsBinding.class).get(0);
        // The tile's price text is the sale price, a slash, and the unit.
        assertEquals("15.00/杯", tile.tvPrice.getText().toString());
        assertEquals(picture, tile.getGoodsItem().getPic_img());
        assertTrue(TestBackend.awaitPicture(tile.imgGoods));
        BillGoodsListFragment cashier = find(main.getSupportFragmentManager(), BillGoodsListFragment.class);
        pickCategory(cashier, category);
        assertTrue(TestBackend.await(() -> tiles(cashier).contains(name)));
    }

    /**
     * Answers ImageActivity (opened by picker) as the gallery and the cropper do: the gallery hands over a 150×90 PNG
     * file, the cropper writes its output file (a JPEG) and answers with it. Returns that file.
     */
    static File pickAndCrop(Intent picker) throws Exception {
        // Opens ImageActivity with the editor's intent, so the activity runs the flow the editor
        // asked for.
        Activity images = Screens.open(ImageActivity.class, picker).get();
        TestBackend.await(() -> true);
        // The first thing ImageActivity starts must be a content picker.
        Intent gallery = shadowOf(images).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A solid 150×90 picture; its width is what shownWidth checks later.
        BufferedImage picture = new BufferedImage(150, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        paint.setColor(new Color(0x8D, 0x6E, 0x63));
        paint.fillRect(0, 0, 150, 90);
        paint.dispose();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.png");
        ImageIO.write(picture, "png", picked);
        Uri photo = Uri.fromFile(picked);
        // Answers the picker with the file Uri, as a gallery would.
        shadowOf(images).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(images).getNextStartedActivityForResult().intent;
        // The cropper must be given the picked file's Uri.
        assertEquals(photo, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(output.getPath());
        // The JPEG is written to the output path the app chose, standing in for the crop result.
        ImageIO.write(picture, "jpg", cropped);
        shadowOf(images).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // ImageActivity finishes itself once the crop result arrives.
        assertTrue(images.isFinishing());
        return cropped;
    }

    /** The width of the picture that view shows (the picked one is 150 wide). */
    static int shownWidth(ImageView view) {
        // Gives 0 when the view shows no bitmap, for example while a picture is still loading or
        // none is set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    /**
     * Depth-first collection that includes the root itself, in view order.
     */
    private static <T extends View> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), type, found);
        }
    }

    @Test
    public void editorAllowsEightSpecsAndBoundsStockChanges() {
        String category = newName("规则");
        addClass(category);
        ((SwipeRefreshLayout.OnRefreshListener) refreshListener()).onRefresh();
        openNewGoods(category);
        // The editor starts with one spec, so seven presses reach eight.
        for (int i = 1; i < 8; i++) click(editor(), R.id.btn_add);
        assertEquals(8, form().specList.getAdapter().getItemCount());
        click(editor(), R.id.btn_add);
        // The ninth spec is refused and the count stays at eight.
        awaitToast("只支持8个规格");
        assertEquals(8, form().specList.getAdapter().getItemCount());
        // 删除 drops the last spec while there is more than one.
        click(editor(), R.id.btn_del);
        assertEquals(7, form().specList.getAdapter().getItemCount());

        // Stock tracking on starts at 0; + adds; - cannot take more than there is.
        SpecEditBinding spec = specs().get(0);
        spec.checkBox.performClick();
        TestBackend.await(() -> true);
        // Turning tracking on starts the stock at plain 0. Later values have three decimals.
        assertEquals("0", spec.stockText.getText().toString());
        spec.increaseView.performClick();
        typeStock("5");
        assertTrue(TestBackend.await(() -> "5.000".equals(spec.stockText.getText().toString())));
        spec.decreaseView.performClick();
        typeStock("7");
        // Taking 7 from 5 is refused, and the stock is read at once because it does not change.
        assertEquals("5.000", spec.stockText.getText().toString());
        spec.decreaseView.performClick();
        typeStock("2");
        assertTrue(TestBackend.await(() -> "3.000".equals(spec.stockText.getText().toString())));
        // + takes at most 1,000,000 at once: 10000000 stops at 1000000.
        spec.increaseView.performClick();
        typeStock("10000000");
        // 3 plus the capped 1000000 gives 1000003.000.
        assertTrue(TestBackend.await(() -> "1000003.000".equals(spec.stockText.getText().toString())));
        // Tracking off is stock -1.
        spec.checkBox.performClick();
        TestBackend.await(() -> true);
        // With tracking off the stock controls are hidden but keep their space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, spec.stockLayout.getVisibility());
    }

    /**
     * Reads the goods tab's private pull-to-refresh listener, so a test can reload the tab after
     * changing the server directly.
     */
    private Object refreshListener() {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            return listener.get(goods.getView().findViewById(R.id.gm_refresh));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void savingWithoutNameOrSalePriceShowsTheServersReason() {
        String category = newName("必填");
        addClass(category);
        ((SwipeRefreshLayout.OnRefreshListener) refreshListener()).onRefresh();
        openNewGoods(category);
        // A sale price is set first, so that the missing name is the only problem on the first
        // save.
        salePrice(specs().get(0)).setText("3.00");
        click(editor(), R.id.btn_confirm);
        awaitToast("请输入商品名称");
        String name = newName("无价");
        form().foodNameEdit.setText(name);
        // Now the name is set and the sale price is cleared, so the second save fails on the
        // price.
        salePrice(specs().get(0)).setText("");
        click(editor(), R.id.btn_confirm);
        awaitToast("请输入规格售价");
        // Neither failed save created the goods.
        assertNull(serverFood(name));
        // Weighing switches the unit to the weight units.
        form().checkBox2.performClick();
        assertEquals(View.VISIBLE, form().spinner.getVisibility());
        salePrice(specs().get(0)).setText("3.00");
        click(editor(), R.id.btn_confirm);
        awaitToast("保存成功");
        assertEquals("1", serverFood(name).get("weighing_switch").getAsString());
        // The saved unit is the spinner's first entry, since none was chosen, and weighing_switch
        // is "1" (addFood uses "2" for off).
        assertEquals(form().spinner.getAdapter().getItem(0), serverFood(name).get("unit_name").getAsString());
    }

    @Test
    public void knownBarcodeFillsTheEditorAndAnUnknownOneShowsTheServersMessage() {
        String category = newName("条码");
        addClass(category);
        ((SwipeRefreshLayout.OnRefreshListener) refreshListener()).onRefresh();
        openNewGoods(category);
        SpecEditBinding spec = specs().get(0);
        // The lookup runs when focus leaves the barcode field, so focus is moved away after the
        // code is typed.
        spec.barCodeEdit.requestFocus();
        spec.barCodeEdit.setText("6971234500014");
        spec.specNameEdit.requestFocus();
        // A known barcode fills the name, the spec name, the cost price and the picture from the
        // server's barcode data.
        assertTrue(TestBackend.await(() -> "维丽冷萃咖啡".equals(form().foodNameEdit.getText().toString())));
        assertEquals("250ml", spec.specNameEdit.getText().toString());
        assertEquals("9.50", spec.priceEdit.getText().toString());
        assertTrue(TestBackend.awaitPicture(form().imageView));

        spec.barCodeEdit.requestFocus();
        spec.barCodeEdit.setText("6970000000000");
        spec.specNameEdit.requestFocus();
        // A code the server does not know leaves the form as it is and shows the server's message.
        awaitToast("条码库中没有该商品");
    }

    @Test
    public void editingGoodsSavesItAndDeletingItsLastSpecOffersToDeleteIt() {
        String category = newName("编辑");
        String name = newName("旧名");
        // Goods with stock 4 have tracking on, and the editor shows the stock as "4", without
        // decimals.
        addFood(addClass(category), name, "4");
        ((SwipeRefreshLayout.OnRefreshListener) refreshListener()).onRefresh();
        pickCategory(goods, category);
        assertTrue(TestBackend.await(() -> tiles(goods).contains(name)));
        tapTile(name);
        assertTrue(drawerOpening());
        finishSlide();
        // Tapping an existing tile opens the same editor in edit mode, filled from the goods item.
        assertEquals("编辑商品", form().infoText.getText().toString());
        assertEquals(name, form().foodNameEdit.getText().toString());
        assertEquals("4", specs().get(0).stockText.getText().toString());
        String renamed = newName("新名");
        form().foodNameEdit.setText(renamed);
        click(editor(), R.id.btn_confirm);
        awaitToast("保存成功");
        assertNotNull(serverFood(renamed));
        // After saving, the grid shows the new name.
        assertTrue(TestBackend.await(() -> tiles(goods).contains(renamed)));

        tapTile(renamed);
        finishSlide();
        // With a single spec, the delete button asks whether to delete the whole goods item, and
        // choice_right confirms.
        click(editor(), R.id.btn_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_right).performClick();
        awaitToast("删除成功");
        // The goods item is gone from the server and from the grid.
        assertNull(serverFood(renamed));
        assertTrue(TestBackend.await(() -> !tiles(goods).contains(renamed)));
    }
}
