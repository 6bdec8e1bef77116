/*
 * Robolectric tests of the main screen's 设置 tab for store 1003, signed in with the MAIN_STORE
 * role, with native graphics so bitmaps and pictures have real sizes. openSettings clears the
 * session's StoreInfo2, starts MainActivity, waits for it to be refilled, selects the 设置 tab,
 * finds SettingMainFragment, clicks one of its four title rows and returns the child page shown.
 * Forms are read through each page's private binding field by reflection, and dialogs through
 * ShadowDialog. Results are checked against what CashierApi returns from the server, and tests
 * that change server data put it back in a finally block.
 */
package com.velritia.cashiercounter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.response.Store;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.feature.main.setting.fragments.PaySettingFragment;
import com.velritia.cashiercounter.feature.main.setting.fragments.SettingMainFragment;
import com.velritia.cashiercounter.feature.main.setting.fragments.StoreSettingFragment;
import com.velritia.cashiercounter.feature.main.setting.fragments.SystemSettingFragment;
import com.velritia.cashiercounter.feature.pic.ImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.CashierApi;
import app.data.AppSession;
import app.util.CashierPrefs;
import app.databinding.FragmentSettingsStoreBinding;
import app.databinding.FragmentSettingsSystemBinding;
import app.databinding.FragmentSettingsSystemPayBinding;
import backend.SettingsEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTabTest {

    /**
     * Used both to sign in and to build the expected QR-code path /erweima/1003.png.
     */
    private static final String STORE = "1003";

    /**
     * Set by openSettings; the mail, picture and reload steps read the screen from here.
     */
    private MainActivity main;
    /**
     * Filled by openSettings and read by selectTitle, so selectTitle works only after openSettings
     * has run in the same test.
     */
    private SettingMainFragment settings;

    @Before
    public void signIn() {
        TestBackend.signIn("13800000001", STORE);
        AppSession.getInstance().setRole(Role.MAIN_STORE);
        // Granted before each test so the pages' checks for storage permission pass, for the saved
        // picture and the downloaded APK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Opens the main screen on its 设置 tab and the settings page at position (门店信息, 小票打印机, 系统设置, 关于系统). */
    private <T extends Fragment> T openSettings(int position, Class<T> page) {
        // The main screen fills the session's StoreInfo2 at start; the pages build from it.
        AppSession.getInstance().setStoreInfo2(null);
        main = Screens.start(MainActivity.class);
        // The session value was cleared just above, so a non-null value here can only come from
        // this screen's own load.
        assertTrue(TestBackend.await(() -> AppSession.getInstance().getStoreInfo2() != null));
        TabLayout tabs = main.findViewById(R.id.tab);
        // There is no break, so if several tabs were labelled 设置, the last one would stay
        // selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("设置".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Keeps the last SettingMainFragment attached to the activity; selectTitle reads it
        // through the field.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingMainFragment) settings = (SettingMainFragment) f;
        }
        selectTitle(position);
        // The page is looked up among the settings fragment's child fragments, so it must already
        // be attached once the title click has been idled.
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        // Raised when the clicked title did not attach a page of the requested class, for example
        // after a position and class mismatch.
        throw new AssertionError("no page " + page);
    }

    private void selectTitle(int position) {
        RecyclerView titles = settings.getView().findViewById(R.id.rv_titles);
        // Clicking by child index works only once all four title rows are laid out, so the helper
        // waits for exactly four.
        assertTrue(TestBackend.await(() -> titles.getChildCount() == 4));
        // Child index equals position only while all four rows are on screen in order, which the
        // wait above ensures.
        titles.getChildAt(position).performClick();
        TestBackend.await(() -> true);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, not its superclasses.
            // A binding field declared higher up ends in an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject serverStore() {
        // Blocks until the first reply arrives and returns its data object, the store fields as
        // the server holds them at that moment.
        return CashierApi.getStoreSettings().blockingFirst().getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Collects matches depth-first in child order, so callers can take pickers.get(0) to get(2)
     * and lists.get(0) in the order the views are laid out in the tree.
     */
    private static <T extends View> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void storeInformationIsLoadedAndSavedWithAddressAndPicture() throws Exception {
        StoreSettingFragment page = openSettings(0, StoreSettingFragment.class);
        // The page's binding is private, so it is read by reflection and cast to the generated
        // binding type.
        FragmentSettingsStoreBinding form = (FragmentSettingsStoreBinding) field(page, "binding");
        // This snapshot is the server state the finally block restores, whether or not the test
        // passes.
        JsonObject before = serverStore();
        // The form fills asynchronously, so the test waits for the server's store name to appear
        // before comparing other fields.
        assertTrue(TestBackend.await(() -> before.get("store_name").getAsString().equals(form.storeNameEdit.getText().toString())));
        assertEquals(before.get("opening_time").getAsString(), form.openingTimeEdit.getText().toString());
        try {
            form.storeNameEdit.setText("维丽餐饮 张江店");

            // Take-out off hides its options; the goods-pictures switch is a preference of this terminal.
            assertTrue(form.takeOutCheckBox.isChecked());
            // Unchecks take-out; the next checks expect its options hidden and a take_out of "0"
            // after saving.
            form.takeOutCheckBox.performClick();
            TestBackend.await(() -> true);
            assertEquals(View.GONE, form.takeOutOptionsLayout.getVisibility());
            // The picture switch starts from whatever this terminal last stored. The check
            // compares the stored preference to the negated starting state, with true as the
            // fallback when the key is absent.
            boolean pictures = form.ckbImage.isChecked();
            form.ckbImage.performClick();
            assertEquals(!pictures, CashierPrefs.getBoolean2("SHOWIAMGE", true));

            // The address dialog: another district from the region picker, and the street address.
            form.addressText.performClick();
            // Lets the address dialog show before ShadowDialog is asked for it.
            TestBackend.await(() -> true);
            Dialog address = ShadowDialog.getLatestDialog();
            // Clicks the region row again on each poll until the latest dialog is an AlertDialog,
            // the region picker, and not the address dialog that was shown before it.
            assertTrue(TestBackend.await(() -> {
                address.findViewById(R.id.ll_select_address).performClick();
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }));
            // Holds the region picker, which is needed after it closes to read back the address
            // text.
            AlertDialog regions = (AlertDialog) ShadowDialog.getLatestDialog();
            TestBackend.await(() -> true);
            List<NumberPicker> pickers = new ArrayList<>();
            collect(regions.getWindow().getDecorView(), NumberPicker.class, pickers);
            // pickers.get(0) is the first NumberPicker in tree order; its displayed value at the
            // current index must be 上海.
            assertEquals("上海", pickers.get(0).getDisplayedValues()[pickers.get(0).getValue()]);
            // The third picker is moved to the index of 长宁区 in its displayed values.
            pickers.get(2).setValue(Arrays.asList(pickers.get(2).getDisplayedValues()).indexOf("长宁区"));
            regions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestBackend.await(() -> true);
            // The address dialog joins the three region names with spaces.
            assertEquals("上海 上海市 长宁区", ((TextView) address.findViewById(R.id.txt_address)).getText().toString());
            ((EditText) address.findViewById(R.id.edt_address)).setText("延安西路 1 号");
            address.findViewById(R.id.btn_save).performClick();
            TestBackend.await(() -> true);
            // The form shows the same region names joined without spaces, followed by the street
            // text entered in the dialog.
            assertEquals("上海上海市长宁区延安西路 1 号", form.addressText.getText().toString());

            // The picture: the sheet's gallery item opens ImageActivity for a type-1 picture, which comes back as an ImageEvent.
            form.imageView.performClick();
            // The picture sheet is taken from the latest dialog and searched for its first
            // ListView.
            Dialog sheet = ShadowDialog.getLatestDialog();
            List<ListView> lists = new ArrayList<>();
            collect(sheet.getWindow().getDecorView(), ListView.class, lists);
            ListView items = lists.get(0);
            // Position 1 is the sheet's second item, the gallery item named in the comment above.
            items.performItemClick(null, 1, 1);
            Intent picker = shadowOf(main).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), picker.getComponent().getClassName());
            // The picker activity is asked for a picture of TYPE 1, with 0 used only when the
            // extra is missing.
            assertEquals(1, picker.getIntExtra("TYPE", 0));
            GoodsTabTest.pickAndCrop(picker);
            // The test waits until the picture the form shows is 150 wide.
            assertTrue(TestBackend.await(() -> GoodsTabTest.shownWidth(form.imageView) == 150));

            form.actionButton.performClick();
            // The save is done when the 保存成功 toast appears; the server is read only after that.
            assertTrue(TestBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
            JsonObject saved = serverStore();
            assertEquals("维丽餐饮 张江店", saved.get("store_name").getAsString());
            assertEquals("延安西路 1 号", saved.get("address").getAsString());
            // The server stores a district code next to district_name; the test expects this code
            // for the district picked in the dialog.
            assertEquals("310105", saved.get("district").getAsString());
            assertEquals("长宁区", saved.get("district_name").getAsString());
            // take_out is "0" because the checkbox was unchecked earlier in this test.
            assertEquals("0", saved.get("take_out").getAsString());
            String picture = saved.get("showimg_id_url").getAsString();
            // The picture URL must end in /pic/, the stored showimg_id and .jpg; the message
            // argument prints the URL if it does not.
            assertTrue(picture, picture.endsWith("/pic/" + saved.get("showimg_id").getAsString() + ".jpg"));
            // Opening the URL and reading a non-empty body shows the uploaded file is really
            // served; try-with-resources closes the stream.
            try (InputStream in = new URL(picture).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }

            // Reloaded after the save: the session and the form show what the server holds.
            assertTrue(TestBackend.await(() -> picture.equals(AppSession.getInstance().getStore().getShowimg_id_url())));
            // A second main screen is started, and the test waits for its store picture to load
            // from the new URL.
            MainActivity next = Screens.start(MainActivity.class);
            assertTrue(TestBackend.awaitPicture(next.findViewById(R.id.img_store)));
            // The first page's form must still hold the saved values after the reload.
            assertEquals("维丽餐饮 张江店", form.storeNameEdit.getText().toString());
            assertEquals("上海上海市长宁区延安西路 1 号", form.addressText.getText().toString());
        } finally {
            // Converts the snapshot back to a Store and saves it, so later tests and runs see the
            // original store settings.
            CashierApi.editStoreSettings(new Gson().fromJson(before, Store.class)).blockingFirst();
        }
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndDiscardRestores() {
        StoreSettingFragment page = openSettings(0, StoreSettingFragment.class);
        FragmentSettingsStoreBinding form = (FragmentSettingsStoreBinding) field(page, "binding");
        String name = serverStore().get("store_name").getAsString();
        assertTrue(TestBackend.await(() -> name.equals(form.storeNameEdit.getText().toString())));
        form.storeNameEdit.setText("未保存的名称");

        // Choosing 关于系统, index 3, while the name edit is unsaved must show a question first
        // instead of switching at once.
        selectTitle(3);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog is not cancelable, so only its buttons can close it.
        assertFalse(shadowOf(ask).isCancelable());
        // The left button discards the edit: the form goes back to the server's name, and the
        // server keeps that name.
        ask.findViewById(R.id.btn_left).performClick();
        TestBackend.await(() -> true);
        assertEquals(name, form.storeNameEdit.getText().toString());
        assertEquals(name, serverStore().get("store_name").getAsString());
    }

    @Test
    public void roundingChoiceIsSavedOnTheServerAndKeptInTheSession() {
        PaySettingFragment page = openSettings(2, PaySettingFragment.class);
        FragmentSettingsSystemPayBinding form = (FragmentSettingsSystemPayBinding) field(page, "binding");
        // The server's ignoreType is used directly as the spinner position, so both must start out
        // equal.
        int before = CashierApi.getStoreInfo2().blockingFirst().getAsJsonObject().getAsJsonObject("data").get("ignoreType").getAsInt();
        assertEquals(before, form.roundSpinner.getSelectedItemPosition());
        // Moves to the next of three choices and wraps around: 0 becomes 1, 1 becomes 2, and 2
        // becomes 0.
        int choice = (before + 1) % 3;
        try {
            // Selecting an item saves it on its own; the test presses no save button and waits for
            // the toast.
            form.roundSpinner.setSelection(choice);
            assertTrue(TestBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(choice, form.roundSpinner.getSelectedItemPosition());
            assertEquals(choice, CashierApi.getStoreInfo2().blockingFirst().getAsJsonObject().getAsJsonObject("data").get("ignoreType").getAsInt());
            // Besides the server, the session's StoreInfo2 copy must carry the new value too.
            assertEquals(choice, AppSession.getInstance().getStoreInfo2().getIgnoreType());
        } finally {
            // Restores the original rounding choice on the server even when an assertion above
            // fails.
            CashierApi.setIgnoreDecimals(before).blockingFirst();
        }
    }

    @Test
    public void qrCodeIsShownAndMailedToAValidAddressOnly() {
        StoreSettingFragment page = openSettings(0, StoreSettingFragment.class);
        FragmentSettingsStoreBinding form = (FragmentSettingsStoreBinding) field(page, "binding");
        // Waits until the session store's QR-code URL ends with /erweima/1003.png.
        assertTrue(TestBackend.await(() -> AppSession.getInstance().getStore().getSent_erweima().endsWith("/erweima/" + STORE + ".png")));

        form.extraActionText.performClick();
        TestBackend.await(() -> true);
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        // The QR code is drawn asynchronously; the test waits for a bitmap and then requires it to
        // be wider than 0.
        assertTrue(TestBackend.await(() -> code.getDrawable() instanceof BitmapDrawable));
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);

        // Each dialog is idled onto the screen before its buttons are clicked (ButterKnife re-enables clicks by a post).
        form.actionText.performClick();
        // Idles the mail dialog onto the screen so its buttons accept the click.
        TestBackend.await(() -> true);
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.choice_input)).setText("not an address");
        mail.findViewById(R.id.choice_right).performClick();
        // An invalid address is refused with a toast.
        assertTrue(TestBackend.await(() -> "邮箱地址不正确".equals(ShadowToast.getTextOfLatestToast())));

        // The log size before sending is the index of the entry this send adds, so get(logged)
        // reads only that entry.
        int logged = SettingsEndpoints.mailLog().size();
        form.actionText.performClick();
        TestBackend.await(() -> true);
        mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.choice_input)).setText("owner@example.com");
        mail.findViewById(R.id.choice_right).performClick();
        assertTrue(TestBackend.await(() -> "二维码下发成功".equals(ShadowToast.getTextOfLatestToast())));
        String line = SettingsEndpoints.mailLog().get(logged);
        // The logged entry must name both the address and the store's QR-code path; the message
        // argument prints the entry if it does not.
        assertTrue(line, line.contains("owner@example.com") && line.contains("/erweima/" + STORE + ".png"));
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        // The backend offers release 2 with file name cashier_counter-1.1;
        // sameVersionIsReportedCurrent offers release 1 instead.
        SettingsEndpoints.release("2", "cashier_counter-1.1");
        SystemSettingFragment page = openSettings(3, SystemSettingFragment.class);
        FragmentSettingsSystemBinding form = (FragmentSettingsSystemBinding) field(page, "binding");
        // The installed version shown on the page is 1.0.
        assertEquals("1.0", form.appVersionText.getText().toString());

        form.actionText.performClick();
        // Waits until a showing dialog has a btn_right, the confirm button of the update question.
        assertTrue(TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // After confirming, the download dialog with its progress bar replaces the question.
        assertTrue(TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.progress) != null));
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.progress);

        // The download is over once an activity is started; the installer intent is read from the
        // application's queue.
        assertTrue(TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent carries the APK MIME type, so the system package installer handles it.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("cashier_counter-1.1.apk"));
        // Progress may reach 100 only after the installer intent was sent, so the test waits for
        // it before asserting the value.
        TestBackend.await(() -> progress.getProgress() == 100);
        assertEquals(100, progress.getProgress());
        File apk = new File(app.data.StorageDirectory.path + "cashier_counter-1.1.apk");
        // The saved file is 40 × 1024 = 40960 bytes long.
        assertEquals(40 * 1024, apk.length());
    }

    @Test
    public void sameVersionIsReportedCurrent() {
        SettingsEndpoints.release("1", "cashier_counter-1.0");
        SystemSettingFragment page = openSettings(3, SystemSettingFragment.class);
        FragmentSettingsSystemBinding form = (FragmentSettingsSystemBinding) field(page, "binding");
        form.actionText.performClick();
        // With no newer release, the page reports 已经是最新版本 as a toast.
        assertTrue(TestBackend.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }
}
