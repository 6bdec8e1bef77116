/*
 * Edits a list of network printers. Each row has an address field, a connect/disconnect button, a
 * delete button and a status label. Binding passes this adapter to the layout as presenter and
 * tags both buttons with the row's config and binding, so onClick finds its row through the
 * clicked view and not through a position. Connecting checks the address and runs
 * MultiPrinter.addPrinter on an IO thread, then updates the row on the main thread. Disconnecting
 * and deleting go through the same MultiPrinter instance. getData returns the list the adapter
 * edits.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseRecyclerAdapter;
import com.velritia.cashiercounter.base.SimpleObserver;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.util.printer.bean.PrinterConfig;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.velritia.cashiercounter.widget.recyclerview.BindingViewHolder;

import app.databinding.PrintNetEditBinding;
import app.printer.MultiPrinter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 打印机（网络）编辑
 */
public class PrinterNetEditAdapter extends BaseRecyclerAdapter<PrintNetEditBinding, PrinterConfig> implements ViewClickListener {

    /**
     * Optional; called after a row has been removed and the printer possibly released.
     */
    private OnDeleteListener deleteListener;

    public PrinterNetEditAdapter(Context context, List<PrinterConfig> items) {
        super(context, items);
    }

    @Override
    public BindingViewHolder<PrintNetEditBinding> onCreateItemView(ViewGroup parent, int viewType) {
        PrintNetEditBinding binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_print_net_edit, parent, false);
        return new BindingViewHolder<>(binder);
    }

    @Override
    protected void onItemClick(int position) {

    }

    @Override
    public void onBindItemView(final BindingViewHolder<PrintNetEditBinding> holder, int position) {
        final PrinterConfig bean = items.get(position);
        holder.getBinding().setPresenter(this);
        holder.getBinding().setPrintBean(bean);
        // The button is re-enabled on every bind because a connect attempt disables it and the
        // view can be reused.
        holder.getBinding().buttonPrimary.setEnabled(true);
        // The address can be edited only while the printer is not connected.
        holder.getBinding().editText.setEnabled(!bean.isEnabled());
        if (bean.isEnabled()) {
            holder.getBinding().buttonPrimary.setText("断开连接");
            holder.getBinding().statusText.setText("成功");
            holder.getBinding().statusText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.getBinding().buttonPrimary.setText("连接");
            holder.getBinding().statusText.setText("未知");
            holder.getBinding().statusText.setTextColor(context.getResources().getColor(R.color.light_black));
        }
        // The default tag holds the config and the keyed tag holds the row binding; onClick reads
        // both from whichever button was clicked.
        holder.getBinding().buttonPrimary.setTag(bean);
        holder.getBinding().buttonPrimary.setTag(R.id.tag_net_binder, holder.getBinding());
        holder.getBinding().buttonSecondary.setTag(R.id.tag_net_binder, holder.getBinding());
        holder.getBinding().buttonSecondary.setTag(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect: {
                final PrinterConfig deviceBean = (PrinterConfig) v.getTag();
                final PrintNetEditBinding binding = (PrintNetEditBinding) v.getTag(R.id.tag_net_binder);
                // Disconnect path: the row is reset to its unconnected look, then the printer is
                // disconnected by the stored address, and only then is the config marked disabled.
                if (deviceBean.isEnabled()) {
                    binding.buttonPrimary.setText("连接");
                    binding.editText.setEnabled(true);
                    binding.statusText.setText("未知");
                    binding.statusText.setTextColor(context.getResources().getColor(R.color.light_black));
                    // 断开连接
                    MultiPrinter.getInstance().disconnectPrinter(deviceBean.getAddress());
                    deviceBean.setEnabled(false);
                } else {
                    String address = binding.editText.getText().toString();
                    Pattern pattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
                    Matcher matcher = pattern.matcher(address);
                    if (TextUtils.isEmpty(address) || !matcher.matches()) {
                        ToastUtil.show(context, "IP格式错误，请检查");
                        return;
                    }
                    // 判断是否已经存在连接
                    if (MultiPrinter.getInstance().isConnected(address)) {
                        ToastUtil.show(context, "已存在的连接");
                        return;
                    }
                    // 建立连接
                    deviceBean.setAddress(address);
                    // subscribeOn puts the map, and so the blocking addPrinter call, on an IO
                    // thread, away from the main thread.
                    Observable.just(deviceBean).subscribeOn(Schedulers.io()).map(new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return connect((PrinterConfig) o);
                        }

                        public Boolean connect(@NonNull PrinterConfig bean) throws Exception {
                            // 连接打印机
                            boolean result = MultiPrinter.getInstance().addPrinter(context, binding.editText.getText().toString(), bean.getPort());
                            // The config records the outcome so a later rebind shows the same
                            // state as showResult.
                            bean.setEnabled(result);
                            return result;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleObserver() {

                                // This runs on the clicking thread before the work starts;
                                // disabling the button and field blocks repeat taps while
                                // connecting.
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    binding.statusText.setTextColor(context.getResources().getColor(R.color.light_black));
                                    binding.statusText.setText("开始连接...");
                                    binding.buttonPrimary.setEnabled(false);
                                    binding.editText.setEnabled(false);
                                }

                                @Override
                                public void onNext(@NonNull Object o) {
                                    showResult((Boolean) o);
                                }

                                // The button is re-enabled either way. On success it becomes a
                                // disconnect button and the field stays locked. On failure the
                                // field is unlocked so the address can be corrected.
                                public void showResult(@NonNull Boolean result) {
                                    binding.buttonPrimary.setEnabled(true);
                                    if (result) {
                                        binding.buttonPrimary.setText("断开连接");
                                    } else {
                                        binding.editText.setEnabled(true);
                                    }
                                    binding.statusText.setText(result ? "成功" : "失败");
                                    binding.statusText.setTextColor(context.getResources().getColor(result ? R.color.red : R.color.light_black));
                                }
                            });
                }
                break;
            }
            case R.id.btn_del: {
                // 删除
                PrinterConfig deviceBean = (PrinterConfig) v.getTag();
                PrintNetEditBinding binding = (PrintNetEditBinding) v.getTag(R.id.tag_net_binder);
                // The row is removed and the list redrawn first. The printer is then removed by
                // the bean's address, not the field text, unless another row holds that address
                // connected. An empty address skips the printer removal.
                items.remove(deviceBean);
                // The whole list is redrawn because the removed row's index is not tracked here.
                notifyDataSetChanged();
                String address = deviceBean.getAddress();
                if (!TextUtils.isEmpty(address) && (deviceBean.isEnabled() || !MultiPrinter.getInstance().isConnected(address))) {
                    MultiPrinter.getInstance().removePrinter(context, address);
                }
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                break;
            }
        }
    }

    /**
     * Returns the adapter's own list, including the address and enabled changes made in onClick.
     */
    public List<PrinterConfig> getData() {
        return items;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
