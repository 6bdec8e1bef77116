/*
 * Translates between layout resource ids, the string tags that layout root views carry, and
 * binding classes, so a binding object can be attached to a view that already exists. A caller
 * holding only a root view can turn its tag into a layout id with getLayoutId and pass that id,
 * with the view, to getDataBinder, which checks the tag again before constructing anything. Every
 * tag accepted here has the form "layout/<layout name>_0", and a missing or mismatched tag ends in
 * an exception instead of a binding. convertBrIdToString turns numeric binding variable ids into
 * names using the static table at the end. No state is kept between calls, so the methods may be
 * called in any order.
 */
package android.databinding;

import android.view.View;

import com.velritia.cashiercounter.R;

import app.databinding.ActivityLoginBinding;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivityPaymentBinding;
import app.databinding.ActivityPaymentResultBinding;
import app.databinding.SimplePaymentBinding;
import app.databinding.SplashBinding;
import app.databinding.StorePickBinding;
import app.databinding.ApplyAccountDialogBinding;
import app.databinding.CashConfirmDialogBinding;
import app.databinding.ChoiceDialogBinding;
import app.databinding.MemberConfirmDialogBinding;
import app.databinding.OrderFilterDialogBinding;
import app.databinding.DialogRoleBinding;
import app.databinding.DialogSettingsDownloadBinding;
import app.databinding.DialogStatementEmailBinding;
import app.databinding.FragmentBillBinding;
import app.databinding.BillDetailsBinding;
import app.databinding.BillGoodsListBinding;
import app.databinding.CategoryEditBinding2;
import app.databinding.DailyTurnoverBinding2;
import app.databinding.GoodsEditBinding;
import app.databinding.GoodsMainBinding;
import app.databinding.GoodsSellBinding;
import app.databinding.GoodsStockFragmentBinding;
import app.databinding.MemberChargeFragmentBinding;
import app.databinding.MemberConsumeFragmentBinding;
import app.databinding.FragmentMemberListBinding;
import app.databinding.MemberMainBinding;
import app.databinding.OrderDetailsBinding;
import app.databinding.OrderListBinding;
import app.databinding.OrderMainBinding;
import app.databinding.PayBinding;
import app.databinding.SettingMainBinding;
import app.databinding.SettingsPrintBinding;
import app.databinding.FragmentSettingsStoreBinding;
import app.databinding.FragmentSettingsSystemBinding;
import app.databinding.FragmentSettingsSystemPayBinding;
import app.databinding.StatementMainBinding;
import app.databinding.StockModifyBinding;
import app.databinding.GoodsDialogCategoryEditBinding;
import app.databinding.GoodsDialogEditBinding;
import app.databinding.IncludeOrderDetailsBinding;
import app.databinding.IncludeOrderListBinding;
import app.databinding.IncludeOrderdetailCateringBinding;
import app.databinding.IncludeOrderdetailTakeoutBinding;
import app.databinding.IncludePayMemberBinding;
import app.databinding.BillGoodsItemBinding;
import app.databinding.CategoryBinding;
import app.databinding.CategoryEditBinding;
import app.databinding.DailyTurnoverBinding;
import app.databinding.ItemGoodsBinding;
import app.databinding.ItemGoodsManagerBinding;
import app.databinding.ItemGoodsSelectSpecBinding;
import app.databinding.ItemGoodsSellBinding;
import app.databinding.ItemGoodsStockBinding;
import app.databinding.ItemMemberChargeBinding;
import app.databinding.ItemMemberResumeBinding;
import app.databinding.ItemMemberCardBinding;
import app.databinding.ItemOrderDateBinding;
import app.databinding.ItemOrderDetailBinding;
import app.databinding.ItemOrderListBinding;
import app.databinding.ItemPrintNetBinding;
import app.databinding.PrintNetEditBinding;
import app.databinding.SettingTitleBinding;
import app.databinding.SpecEditBinding;
import app.databinding.ItemStockModifyBinding;
import app.databinding.ItemStoreBinding;

/**
 * Holds no fields; every answer comes from the switch statements and the static name table, so any
 * instance gives the same results for the same arguments, whatever was asked before.
 */
class LayoutDataBinderMapper extends DataBinderMapper {
  /**
   * Nothing to set up: the layout lookups live in switch statements and the variable names in a
   * static array, both fixed once the class loads.
   */
  public LayoutDataBinderMapper() {
  }

  /**
   * Returns a binding over a single root view whose layout is known by id. The id picks the case,
   * the view's tag is then checked against the one string that case expects, and only on a match
   * is the binding class constructed with the component and view passed straight through. For an
   * id outside the 67 cases the method returns null without reading the tag at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The case labels are R.layout fields, so they must be compile-time constants for this switch
    // to build; their order, alphabetical by layout name, has no effect on which case runs.
    switch(layoutId) {
                // Trace for activity_login: a root tagged "layout/activity_login_0" yields an
                // ActivityLoginBinding; a root with no tag throws RuntimeException; a root tagged
                // "layout/activity_main_0" passes the null check, fails the comparison and throws
                // IllegalArgumentException naming the received tag.
                case  R.layout.activity_login: {
                    // The tag is read from the view argument itself and no child is searched, so
                    // the view passed must be the one carrying the "layout/..._0" string; the
                    // layout id alone is never enough to build a binding.
                    final Object tag = view.getTag();
                    // A missing tag gets its own exception type and message, separate from the
                    // wrong-tag case below; without this check the equals would simply return
                    // false and the later message would read "Received: null".
                    if(tag == null) {
                        // Both exceptions here are unchecked, so neither appears in the method
                        // signature and either one propagates straight out of getDataBinder to
                        // whoever asked for the binding.
                        throw new RuntimeException("view must have a tag");
                    }
                    // The literal sits on the left of equals so the comparison works for a tag of
                    // any type; a non-String tag, or a String differing even in case or suffix,
                    // never matches.
                    if("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBinding(bindingComponent, view);
                    }
                    // Reached for any non-null tag that is not exactly the expected string;
                    // concatenation calls the tag's toString, so the message shows whatever object
                    // was stored, e.g. "Received: layout/activity_login_1" for a root carrying the
                    // _1 suffix.
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                // Each case body sits in its own braces so every case can declare its own final
                // tag variable; without them the second declaration of tag in the same switch
                // block would not compile.
                case  R.layout.activity_main: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // activity_payment and activity_payment_result are distinct cases with distinct
                // tags; a root tagged "layout/activity_payment_result_0" passed with
                // R.layout.activity_payment fails here, because equals compares the whole string,
                // not a prefix.
                case  R.layout.activity_payment: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/activity_payment_0".equals(tag)) {
                        return new ActivityPaymentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
                }
                // The message text repeats the requested layout name next to the tag actually
                // found, so a failure report shows which of the similarly named payment layouts
                // was asked for and what the view carried instead.
                case  R.layout.activity_payment_result: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/activity_payment_result_0".equals(tag)) {
                        return new ActivityPaymentResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_payment_result is invalid. Received: " + tag);
                }
                // The class built for activity_simple_payment is SimplePaymentBinding, whose name
                // drops the activity prefix, so a search by layout name alone will not find it;
                // the tag checked still uses the full layout name.
                case  R.layout.activity_simple_payment: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/activity_simple_payment_0".equals(tag)) {
                        return new SimplePaymentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_simple_payment is invalid. Received: " + tag);
                }
                // activity_splash pairs with SplashBinding and activity_store_pick below with
                // StorePickBinding; the tag strings keep the full layout names while the class
                // names do not.
                case  R.layout.activity_splash: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/activity_splash_0".equals(tag)) {
                        return new SplashBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  R.layout.activity_store_pick: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/activity_store_pick_0".equals(tag)) {
                        return new StorePickBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_store_pick is invalid. Received: " + tag);
                }
                // dialog_apply_account builds ApplyAccountDialogBinding, whose word order differs
                // from the layout name, while its tag check stays on
                // "layout/dialog_apply_account_0".
                case  R.layout.dialog_apply_account: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_apply_account_0".equals(tag)) {
                        return new ApplyAccountDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_apply_account is invalid. Received: " + tag);
                }
                // Through dialog_order_filter the class names put Dialog last
                // (CashConfirmDialogBinding, ChoiceDialogBinding and so on), while dialog_role and
                // the two cases after it use a Dialog prefix; a new case must take its class from
                // the import list rather than derive it from the layout name.
                case  R.layout.dialog_cash_confirm: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_cash_confirm_0".equals(tag)) {
                        return new CashConfirmDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_cash_confirm is invalid. Received: " + tag);
                }
                case  R.layout.dialog_choice: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_choice_0".equals(tag)) {
                        return new ChoiceDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_choice is invalid. Received: " + tag);
                }
                case  R.layout.dialog_member_confirm: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_member_confirm_0".equals(tag)) {
                        return new MemberConfirmDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_member_confirm is invalid. Received: " + tag);
                }
                case  R.layout.dialog_order_filter: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_order_filter_0".equals(tag)) {
                        return new OrderFilterDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_order_filter is invalid. Received: " + tag);
                }
                case  R.layout.dialog_role: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_role_0".equals(tag)) {
                        return new DialogRoleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_role is invalid. Received: " + tag);
                }
                // dialog_settings_download builds DialogSettingsDownloadBinding and
                // dialog_statement_email builds DialogStatementEmailBinding, both keeping the full
                // layout name in the class, unlike the first five dialog cases.
                case  R.layout.dialog_settings_download: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_settings_download_0".equals(tag)) {
                        return new DialogSettingsDownloadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_settings_download is invalid. Received: " + tag);
                }
                case  R.layout.dialog_statement_email: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/dialog_statement_email_0".equals(tag)) {
                        return new DialogStatementEmailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_statement_email is invalid. Received: " + tag);
                }
                // fragment_bill, fragment_bill_details and fragment_bill_goodslist share a prefix
                // but each needs its exact tag; a root tagged "layout/fragment_bill_0" is refused
                // with IllegalArgumentException when the id given is
                // R.layout.fragment_bill_details.
                case  R.layout.fragment_bill: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_bill_0".equals(tag)) {
                        return new FragmentBillBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill is invalid. Received: " + tag);
                }
                // BillDetailsBinding here and BillGoodsListBinding below drop the fragment prefix,
                // while FragmentBillBinding above keeps it; the imported class, not the layout
                // name, decides which constructor each case calls.
                case  R.layout.fragment_bill_details: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_bill_details_0".equals(tag)) {
                        return new BillDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill_details is invalid. Received: " + tag);
                }
                case  R.layout.fragment_bill_goodslist: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_bill_goodslist_0".equals(tag)) {
                        return new BillGoodsListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill_goodslist is invalid. Received: " + tag);
                }
                // fragment_category_edit builds CategoryEditBinding2, while item_category_edit
                // further down builds CategoryEditBinding; the names differ only by the trailing
                // 2, so swapping them would attach the item binding to the fragment layout or the
                // reverse.
                case  R.layout.fragment_category_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_category_edit_0".equals(tag)) {
                        return new CategoryEditBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_category_edit is invalid. Received: " + tag);
                }
                // The same pairing holds for turnover: fragment_daily_turnover builds
                // DailyTurnoverBinding2 and item_daily_turnover builds DailyTurnoverBinding.
                case  R.layout.fragment_daily_turnover: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_daily_turnover_0".equals(tag)) {
                        return new DailyTurnoverBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_daily_turnover is invalid. Received: " + tag);
                }
                // The four fragment_goods_* cases build classes named without the fragment prefix
                // (GoodsEditBinding, GoodsMainBinding, GoodsSellBinding,
                // GoodsStockFragmentBinding), and only the stock one puts Fragment at the end.
                case  R.layout.fragment_goods_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_goods_edit_0".equals(tag)) {
                        return new GoodsEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goods_edit is invalid. Received: " + tag);
                }
                case  R.layout.fragment_goods_main: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_goods_main_0".equals(tag)) {
                        return new GoodsMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goods_main is invalid. Received: " + tag);
                }
                case  R.layout.fragment_goods_sell: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_goods_sell_0".equals(tag)) {
                        return new GoodsSellBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goods_sell is invalid. Received: " + tag);
                }
                case  R.layout.fragment_goods_stock: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_goods_stock_0".equals(tag)) {
                        return new GoodsStockFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goods_stock is invalid. Received: " + tag);
                }
                // The four member fragments are named unevenly: charge and consume build classes
                // ending in Fragment, member_list builds FragmentMemberListBinding with the
                // prefix, and member_main builds MemberMainBinding with neither.
                case  R.layout.fragment_member_charge: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_member_charge_0".equals(tag)) {
                        return new MemberChargeFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_charge is invalid. Received: " + tag);
                }
                case  R.layout.fragment_member_consume: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_member_consume_0".equals(tag)) {
                        return new MemberConsumeFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_consume is invalid. Received: " + tag);
                }
                case  R.layout.fragment_member_list: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_member_list_0".equals(tag)) {
                        return new FragmentMemberListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_list is invalid. Received: " + tag);
                }
                case  R.layout.fragment_member_main: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_member_main_0".equals(tag)) {
                        return new MemberMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_main is invalid. Received: " + tag);
                }
                // fragment_order_details builds OrderDetailsBinding, while include_order_details
                // builds IncludeOrderDetailsBinding and item_order_detail builds
                // ItemOrderDetailBinding; three layouts share these words, so only the exact id
                // and tag decide which class comes back.
                case  R.layout.fragment_order_details: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_order_details_0".equals(tag)) {
                        return new OrderDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
                }
                // fragment_order_list and include_order_list further down are separate layouts
                // with separate tags; OrderListBinding belongs to the fragment and
                // IncludeOrderListBinding to the include, so a view tagged for one is refused
                // under the other's id.
                case  R.layout.fragment_order_list: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_order_list_0".equals(tag)) {
                        return new OrderListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
                }
                case  R.layout.fragment_order_main: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_order_main_0".equals(tag)) {
                        return new OrderMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_order_main is invalid. Received: " + tag);
                }
                // fragment_pay builds PayBinding; include_pay_member further down is a separate
                // layout with its own tag and binding, and a view tagged for one is refused under
                // the other's id.
                case  R.layout.fragment_pay: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_pay_0".equals(tag)) {
                        return new PayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pay is invalid. Received: " + tag);
                }
                // fragment_setting_main uses the singular setting while the cases after it use
                // settings; id, tag and message agree within each case, so a rename has to change
                // all three together or the equals check fails.
                case  R.layout.fragment_setting_main: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_setting_main_0".equals(tag)) {
                        return new SettingMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_main is invalid. Received: " + tag);
                }
                // fragment_settings_print builds SettingsPrintBinding without the fragment prefix,
                // while fragment_settings_store and both settings_system cases build
                // Fragment-prefixed classes.
                case  R.layout.fragment_settings_print: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_settings_print_0".equals(tag)) {
                        return new SettingsPrintBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_print is invalid. Received: " + tag);
                }
                case  R.layout.fragment_settings_store: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_settings_store_0".equals(tag)) {
                        return new FragmentSettingsStoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_store is invalid. Received: " + tag);
                }
                case  R.layout.fragment_settings_system: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_settings_system_0".equals(tag)) {
                        return new FragmentSettingsSystemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_system is invalid. Received: " + tag);
                }
                // fragment_settings_system and fragment_settings_system_pay are separate layouts;
                // since equals needs the whole string, "layout/fragment_settings_system_pay_0"
                // never satisfies the fragment_settings_system case even though it starts with
                // that case's name.
                case  R.layout.fragment_settings_system_pay: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_settings_system_pay_0".equals(tag)) {
                        return new FragmentSettingsSystemPayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_system_pay is invalid. Received: " + tag);
                }
                // fragment_statement_main builds StatementMainBinding, while the
                // dialog_statement_email case above builds DialogStatementEmailBinding; the two
                // statement layouts share no binding.
                case  R.layout.fragment_statement_main: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_statement_main_0".equals(tag)) {
                        return new StatementMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_statement_main is invalid. Received: " + tag);
                }
                // The id, tag and message here all use fragment_stock_modity, and the class built
                // is StockModifyBinding; item_stock_modify further down builds
                // ItemStockModifyBinding, so the two stock layouts differ in more than their
                // prefix.
                case  R.layout.fragment_stock_modity: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/fragment_stock_modity_0".equals(tag)) {
                        return new StockModifyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stock_modity is invalid. Received: " + tag);
                }
                // The goods_dialog layouts build classes that keep the full layout name,
                // GoodsDialogCategoryEditBinding and GoodsDialogEditBinding, unlike the
                // fragment_goods cases above.
                case  R.layout.goods_dialog_category_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/goods_dialog_category_edit_0".equals(tag)) {
                        return new GoodsDialogCategoryEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for goods_dialog_category_edit is invalid. Received: " + tag);
                }
                case  R.layout.goods_dialog_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/goods_dialog_edit_0".equals(tag)) {
                        return new GoodsDialogEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for goods_dialog_edit is invalid. Received: " + tag);
                }
                // The include_ layouts get the same tag check as top-level layouts: a view tagged
                // "layout/include_order_details_0" is bound only when passed with
                // R.layout.include_order_details, and the view passed must itself carry that tag.
                case  R.layout.include_order_details: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/include_order_details_0".equals(tag)) {
                        return new IncludeOrderDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_order_details is invalid. Received: " + tag);
                }
                case  R.layout.include_order_list: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/include_order_list_0".equals(tag)) {
                        return new IncludeOrderListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_order_list is invalid. Received: " + tag);
                }
                // include_orderdetail_catering and include_orderdetail_takeout each build their
                // own binding; the tag for one never passes under the other's id, because the
                // comparison covers the whole string.
                case  R.layout.include_orderdetail_catering: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/include_orderdetail_catering_0".equals(tag)) {
                        return new IncludeOrderdetailCateringBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_orderdetail_catering is invalid. Received: " + tag);
                }
                case  R.layout.include_orderdetail_takeout: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/include_orderdetail_takeout_0".equals(tag)) {
                        return new IncludeOrderdetailTakeoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_orderdetail_takeout is invalid. Received: " + tag);
                }
                case  R.layout.include_pay_member: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/include_pay_member_0".equals(tag)) {
                        return new IncludePayMemberBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_pay_member is invalid. Received: " + tag);
                }
                // The item_ layouts start here, with binding classes again named unevenly:
                // item_bill_goods builds BillGoodsItemBinding and item_category builds
                // CategoryBinding, while most later item cases build Item-prefixed classes.
                case  R.layout.item_bill_goods: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_bill_goods_0".equals(tag)) {
                        return new BillGoodsItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bill_goods is invalid. Received: " + tag);
                }
                case  R.layout.item_category: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_category_0".equals(tag)) {
                        return new CategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
                }
                case  R.layout.item_category_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_category_edit_0".equals(tag)) {
                        return new CategoryEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_edit is invalid. Received: " + tag);
                }
                case  R.layout.item_daily_turnover: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_daily_turnover_0".equals(tag)) {
                        return new DailyTurnoverBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_turnover is invalid. Received: " + tag);
                }
                // item_goods and the four item_goods_* cases after it each need their exact tag;
                // for example R.layout.item_goods with a root tagged "layout/item_goods_sell_0"
                // throws IllegalArgumentException rather than returning a binding for the sell
                // row.
                case  R.layout.item_goods: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_goods_0".equals(tag)) {
                        return new ItemGoodsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_goods is invalid. Received: " + tag);
                }
                case  R.layout.item_goods_manager: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_goods_manager_0".equals(tag)) {
                        return new ItemGoodsManagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_goods_manager is invalid. Received: " + tag);
                }
                // item_goods_select_spec and item_spec_edit near the end are distinct layouts: the
                // first builds ItemGoodsSelectSpecBinding, the second SpecEditBinding.
                case  R.layout.item_goods_select_spec: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_goods_select_spec_0".equals(tag)) {
                        return new ItemGoodsSelectSpecBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_goods_select_spec is invalid. Received: " + tag);
                }
                case  R.layout.item_goods_sell: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_goods_sell_0".equals(tag)) {
                        return new ItemGoodsSellBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_goods_sell is invalid. Received: " + tag);
                }
                case  R.layout.item_goods_stock: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_goods_stock_0".equals(tag)) {
                        return new ItemGoodsStockBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_goods_stock is invalid. Received: " + tag);
                }
                // item_member_charge builds ItemMemberChargeBinding, not the
                // MemberChargeFragmentBinding used for fragment_member_charge; the id, not the
                // shared words, chooses between them.
                case  R.layout.item_member_charge: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_member_charge_0".equals(tag)) {
                        return new ItemMemberChargeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_member_charge is invalid. Received: " + tag);
                }
                case  R.layout.item_member_resume: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_member_resume_0".equals(tag)) {
                        return new ItemMemberResumeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_member_resume is invalid. Received: " + tag);
                }
                // item_membercard has no underscore between member and card in its id and tag,
                // while the two member item cases above use item_member_; its class is
                // ItemMemberCardBinding.
                case  R.layout.item_membercard: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_membercard_0".equals(tag)) {
                        return new ItemMemberCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_membercard is invalid. Received: " + tag);
                }
                // item_order_date, item_order_detail and item_order_list each build an
                // Item-prefixed class of their own; none of them is interchangeable with the
                // fragment_order_ or include_order_ bindings above.
                case  R.layout.item_order_date: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_order_date_0".equals(tag)) {
                        return new ItemOrderDateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_date is invalid. Received: " + tag);
                }
                case  R.layout.item_order_detail: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_order_detail_0".equals(tag)) {
                        return new ItemOrderDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_detail is invalid. Received: " + tag);
                }
                case  R.layout.item_order_list: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_order_list_0".equals(tag)) {
                        return new ItemOrderListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
                }
                // item_print_net builds ItemPrintNetBinding, but item_print_net_edit below builds
                // PrintNetEditBinding without the Item prefix.
                case  R.layout.item_print_net: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_print_net_0".equals(tag)) {
                        return new ItemPrintNetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_print_net is invalid. Received: " + tag);
                }
                case  R.layout.item_print_net_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_print_net_edit_0".equals(tag)) {
                        return new PrintNetEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_print_net_edit is invalid. Received: " + tag);
                }
                // The id, tag and message use item_setting_titile as written, and the class built
                // is SettingTitleBinding; a tag spelled any other way is refused with
                // IllegalArgumentException.
                case  R.layout.item_setting_titile: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_setting_titile_0".equals(tag)) {
                        return new SettingTitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_titile is invalid. Received: " + tag);
                }
                case  R.layout.item_spec_edit: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_spec_edit_0".equals(tag)) {
                        return new SpecEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_spec_edit is invalid. Received: " + tag);
                }
                case  R.layout.item_stock_modify: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_stock_modify_0".equals(tag)) {
                        return new ItemStockModifyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stock_modify is invalid. Received: " + tag);
                }
                // item_store builds ItemStoreBinding; activity_store_pick near the top is a
                // different layout with its own tag. An id matched by no case drops out of the
                // switch to the return below.
                case  R.layout.item_store: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if("layout/item_store_0".equals(tag)) {
                        return new ItemStoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_store is invalid. Received: " + tag);
                }
    }
    // Unknown layout ids give null rather than an exception, so callers must check the result,
    // while a known id with a bad tag throws; an id with no case here returns null before getTag
    // is ever called.
    return null;
  }

  /**
   * Maps a root-view tag back to its layout id, the inverse of the checks in getDataBinder: each
   * of the 67 tags listed is the exact string one getDataBinder case accepts, and it returns that
   * case's id, so getDataBinder with a view carrying a listed tag and the id returned for it
   * builds a binding.
   */
  @Override
  public int getLayoutId(String tag) {
    // A String switch calls hashCode on its argument, so a null tag would throw
    // NullPointerException; checking first turns null into the same 0 result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Matching is exact and case-sensitive: "layout/item_store_0" returns R.layout.item_store,
    // while "layout/item_store_1", "layout/item_store" or "Layout/item_store_0" fall to the
    // default. The label order differs from getDataBinder but has no effect, since at most one
    // label can equal the tag.
    switch(tag) {
      case "layout/fragment_goods_main_0":
        return R.layout.fragment_goods_main;
      case "layout/fragment_order_details_0":
        return R.layout.fragment_order_details;
      case "layout/item_goods_manager_0":
        return R.layout.item_goods_manager;
      case "layout/fragment_goods_sell_0":
        return R.layout.fragment_goods_sell;
      case "layout/fragment_settings_store_0":
        return R.layout.fragment_settings_store;
      case "layout/fragment_settings_system_pay_0":
        return R.layout.fragment_settings_system_pay;
      case "layout/item_goods_sell_0":
        return R.layout.item_goods_sell;
      case "layout/item_store_0":
        return R.layout.item_store;
      case "layout/dialog_choice_0":
        return R.layout.dialog_choice;
      case "layout/fragment_bill_0":
        return R.layout.fragment_bill;
      case "layout/fragment_daily_turnover_0":
        return R.layout.fragment_daily_turnover;
      case "layout/fragment_settings_system_0":
        return R.layout.fragment_settings_system;
      case "layout/goods_dialog_category_edit_0":
        return R.layout.goods_dialog_category_edit;
      case "layout/fragment_stock_modity_0":
        return R.layout.fragment_stock_modity;
      case "layout/activity_payment_result_0":
        return R.layout.activity_payment_result;
      case "layout/dialog_statement_email_0":
        return R.layout.dialog_statement_email;
      case "layout/include_orderdetail_catering_0":
        return R.layout.include_orderdetail_catering;
      case "layout/fragment_pay_0":
        return R.layout.fragment_pay;
      case "layout/fragment_statement_main_0":
        return R.layout.fragment_statement_main;
      case "layout/fragment_settings_print_0":
        return R.layout.fragment_settings_print;
      case "layout/item_stock_modify_0":
        return R.layout.item_stock_modify;
      case "layout/fragment_bill_details_0":
        return R.layout.fragment_bill_details;
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/item_member_resume_0":
        return R.layout.item_member_resume;
      case "layout/dialog_cash_confirm_0":
        return R.layout.dialog_cash_confirm;
      case "layout/fragment_setting_main_0":
        return R.layout.fragment_setting_main;
      case "layout/include_order_details_0":
        return R.layout.include_order_details;
      case "layout/fragment_category_edit_0":
        return R.layout.fragment_category_edit;
      case "layout/item_spec_edit_0":
        return R.layout.item_spec_edit;
      case "layout/fragment_member_charge_0":
        return R.layout.fragment_member_charge;
      case "layout/item_membercard_0":
        return R.layout.item_membercard;
      case "layout/activity_store_pick_0":
        return R.layout.activity_store_pick;
      case "layout/item_setting_titile_0":
        return R.layout.item_setting_titile;
      case "layout/fragment_member_consume_0":
        return R.layout.fragment_member_consume;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/dialog_role_0":
        return R.layout.dialog_role;
      case "layout/item_goods_0":
        return R.layout.item_goods;
      case "layout/item_category_0":
        return R.layout.item_category;
      case "layout/fragment_member_list_0":
        return R.layout.fragment_member_list;
      case "layout/fragment_member_main_0":
        return R.layout.fragment_member_main;
      case "layout/item_goods_select_spec_0":
        return R.layout.item_goods_select_spec;
      case "layout/include_pay_member_0":
        return R.layout.include_pay_member;
      case "layout/fragment_order_list_0":
        return R.layout.fragment_order_list;
      case "layout/fragment_order_main_0":
        return R.layout.fragment_order_main;
      case "layout/item_order_date_0":
        return R.layout.item_order_date;
      case "layout/dialog_settings_download_0":
        return R.layout.dialog_settings_download;
      case "layout/item_order_list_0":
        return R.layout.item_order_list;
      case "layout/include_order_list_0":
        return R.layout.include_order_list;
      case "layout/dialog_member_confirm_0":
        return R.layout.dialog_member_confirm;
      case "layout/item_bill_goods_0":
        return R.layout.item_bill_goods;
      case "layout/item_print_net_0":
        return R.layout.item_print_net;
      case "layout/activity_payment_0":
        return R.layout.activity_payment;
      case "layout/item_print_net_edit_0":
        return R.layout.item_print_net_edit;
      case "layout/goods_dialog_edit_0":
        return R.layout.goods_dialog_edit;
      case "layout/item_category_edit_0":
        return R.layout.item_category_edit;
      case "layout/item_member_charge_0":
        return R.layout.item_member_charge;
      case "layout/activity_splash_0":
        return R.layout.activity_splash;
      case "layout/item_goods_stock_0":
        return R.layout.item_goods_stock;
      case "layout/dialog_order_filter_0":
        return R.layout.dialog_order_filter;
      case "layout/include_orderdetail_takeout_0":
        return R.layout.include_orderdetail_takeout;
      case "layout/fragment_bill_goodslist_0":
        return R.layout.fragment_bill_goodslist;
      case "layout/item_daily_turnover_0":
        return R.layout.item_daily_turnover;
      case "layout/item_order_detail_0":
        return R.layout.item_order_detail;
      case "layout/fragment_goods_edit_0":
        return R.layout.fragment_goods_edit;
      case "layout/activity_simple_payment_0":
        return R.layout.activity_simple_payment;
      case "layout/fragment_goods_stock_0":
        return R.layout.fragment_goods_stock;
      case "layout/dialog_apply_account_0":
        return R.layout.dialog_apply_account;
      // Unlisted tags break out here rather than throwing, leaving the caller to treat the 0 below
      // as no layout.
      default:
        break;
    }
    // Zero is never a valid Android resource id, so it cannot collide with any R.layout value
    // returned above; if a caller passes 0 on to getDataBinder, no case matches and the result is
    // null.
    return 0;
  }

  /**
   * Turns a binding variable id into its name by indexing the VariableNames table: code 0 gives
   * "_all", 17 gives "presenter", 27 gives "type", and 28 or any negative code gives null.
   */
  @Override
  public String convertBrIdToString(int code) {
    // Both bounds are checked before indexing, so an out-of-range id returns null instead of
    // throwing ArrayIndexOutOfBoundsException; the upper bound follows the array length, so adding
    // a name widens the accepted range with it.
    if (code >= 0 && code < VariableNames.variableNames.length) {
      return VariableNames.variableNames[code];
    }
    return null;
  }

  /**
   * No layout is bound through this multi-root overload: it returns null for every layout id,
   * including the 67 the single-view overload handles, so a caller gets neither a binding nor an
   * exception from it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  // Binding variable names, indexed by their numeric id.
  private static class VariableNames {
    /**
     * Each name's position is its id, so order matters: inserting a name before "category" would
     * make id 1 return the new entry and id 27 return "totalOrders". The names stand in ascending
     * String order with "_all" at index 0.
     */
    static String variableNames[] = {
        "_all",
        "category",
        "city_name",
        "click",
        "count",
        "date",
        "dayAmount",
        "dayOrders",
        "district_name",
        "eTime",
        "event",
        "goods",
        "isEdit",
        "isTakeOut",
        "item",
        "model",
        "order",
        "presenter",
        "province_name",
        "record",
        "role",
        "sTime",
        "stock",
        "store",
        "storeName",
        "totalAmount",
        "totalOrders",
        "type"
    };
  }
}
