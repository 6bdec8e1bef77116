/*
 * Manages the printer and scale settings page. When the view is created it registers for
 * CounterState events, creates a PrintManager and initialises all printers, restores the
 * print-count radio, and wires the Sunmi, USB and Bluetooth checkboxes and the scale-port radios.
 * It also builds an end drawer that lists network printers for editing. CounterState events update
 * the checkboxes and refresh both network-printer lists, and closing the drawer refreshes the main
 * list. Destroying the view releases USB and unregisters from the bus.
 */
package com.velritia.cashiercounter.feature.main.setting.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseFragment;
import com.velritia.cashiercounter.base.ViewClickListener;
import com.velritia.cashiercounter.util.printer.bean.PrinterConfig;

import app.adapter.PrinterNetAdapter;
import app.adapter.PrinterNetEditAdapter;

import app.databinding.SettingsPrintBinding;

import app.event.CounterState;

import app.printer.MultiPrinter;
import app.printer.PrintCallback;
import app.printer.PrintManager;
import app.printer.UsbPrinter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintSettingsFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener, ViewClickListener {

    private SettingsPrintBinding binding;
    private PrinterNetAdapter printerAdapter;
    private PrintManager printerManager;
    private PrinterNetEditAdapter netPrinterAdapter;
    private App app;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_print, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so events only arrive
        // while binding is valid.
        EventBus.getDefault().register(this);
        initSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PrintManager.releaseUsb();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrinterEvent(CounterState state) {
        // Level 1 maps to the Sunmi box, level 2 to the USB box and level 3 to the Bluetooth box
        // plus the network printer lists. A setChecked that changes a box's state also fires
        // onCheckedChanged, so an enabled level-1 event for an unchecked box runs enableSunmi.
        switch (state.getLevel()) {
            case 1:
                binding.sunmiCheckBox.setChecked(state.getEnabled());
                break;
            case 2:
                binding.usbCheckBox.setChecked(state.getEnabled());
                break;
            case 3:
                // The Bluetooth box is only ever checked from here, never unchecked.
                if (state.getEnabled()) {
                    binding.btCheckBox.setChecked(true);
                }
                // 网络打印机信息更新
                List<PrinterConfig> printers = MultiPrinter.getInstance().listPrinters(getContext());
                // Both adapters get the same freshly read list.
                netPrinterAdapter.setData(printers);
                // The main list's adapter is created on the first level-3 event, which is also
                // when secondButton is revealed; later events only replace its data.
                if (printerAdapter == null) {
                    binding.ipRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    printerAdapter = new PrinterNetAdapter(getContext(), printers);
                    binding.ipRecycler.setAdapter(printerAdapter);
                    binding.secondButton.setVisibility(View.VISIBLE);
                } else {
                    printerAdapter.setData(printers);
                }
                break;
        }

    }

    private void initSettings() {
        binding.setClickHandler(this);
        printerManager = new PrintManager();
        printerManager.initAll(getContext());
        // Any count outside 0 to 3 selects radio1 (for example, 5 selects radio1), as does 1
        // itself.
        int printCount = PrintManager.getPrintCount();
        int checked;
        switch (printCount) {
            case 0:
                checked = R.id.radio0;
                break;
            case 1:
            default:
                checked = R.id.radio1;
                break;
            case 2:
                checked = R.id.radio2;
                break;
            case 3:
                checked = R.id.radio3;
                break;
        }
        // The stored selection is checked before the listener is attached, so restoring it does
        // not write the count back.
        binding.radioGroup.check(checked);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int count;
                switch (checkedId) {
                    case R.id.radio0:
                        count = 0;
                        break;
                    case R.id.radio2:
                        count = 2;
                        break;
                    case R.id.radio3:
                        count = 3;
                        break;
                    case R.id.radio1:
                    default:
                        count = 1;
                        break;
                }
                // Unknown ids fall back to a count of 1, matching the restore mapping above.
                PrintManager.setPrintCount(count);
            }
        });
        // Sunmi, USB, BT打印机开关
        binding.sunmiCheckBox.setOnCheckedChangeListener(this);
        binding.usbCheckBox.setOnCheckedChangeListener(this);
        binding.btCheckBox.setOnCheckedChangeListener(this);

        // 电子秤
        app = (App) getActivity().getApplication();
        binding.scalesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_scales0:
                        // Only the two scale radios change the port index; no initial scale
                        // selection is restored here.
                        app.setPortIndex(0);
                        break;
                    case R.id.rb_scales1:
                        app.setPortIndex(1);
                        break;
                }
            }
        });
        initDrawer();
    }

    private void initDrawer() {
        List<PrinterConfig> printers = MultiPrinter.getInstance().listPrinters(getContext());
        netPrinterAdapter = new PrinterNetEditAdapter(getContext(), printers);
        binding.printerRecycler.setAdapter(netPrinterAdapter);
        netPrinterAdapter.setDeleteListener(new PrinterNetEditAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                // A delete makes the add button visible again after it was hidden at four rows.
                binding.firstButton.setVisibility(View.VISIBLE);
            }
        });
        ((SimpleItemAnimator) binding.printerRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.printerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The list is re-read on close so edits made in the drawer appear in the main
                // list, if that list exists yet.
                List<PrinterConfig> printers = MultiPrinter.getInstance().listPrinters(getContext());
                if (printerAdapter != null) {
                    printerAdapter.setData(printers);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void enableSunmi() {
        printerManager.connectSunmi(new PrintCallback() {
            @Override
            public void onSuccess() {
                // Either outcome only shows a toast; on failure the checkbox stays checked.
                showToast("Sunmi打印开启成功");
            }

            @Override
            public void onFailure(String reason) {
                showToast("Sunmi打印开启失败");
            }
        });
    }

    private void enableUsb() {
        PrintManager.connectUsb(getContext(), new PrintCallback() {
            @Override
            public void onSuccess() {
                showToast("Usb打印开启成功");
            }

            @Override
            public void onFailure(String reason) {
                showToast("Usb打印开启失败");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_bt:
                // Bluetooth only toggles a flag; no connection is attempted here.
                PrintManager.setBluetoothEnabled(isChecked);
                break;
            case R.id.cb_sunmi:
                if (isChecked) {
                    enableSunmi();
                } else {
                    PrintManager.setSunmiEnabled(false);
                }
                break;
            case R.id.cb_usb:
                if (isChecked) { // 开启USB打印机
                    enableUsb();
                } else { // 关闭USB打印机
                    // Disabling USB also closes any open USB devices.
                    PrintManager.setUsbEnabled(false);
                    UsbPrinter.getInstance().closeDevices();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_config:
                if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                    binding.drawerLayout.closeDrawer(Gravity.END);
                } else {
                    binding.drawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.btn_add_net:
                // A blank config is appended directly to the adapter's own list. Going from 3 rows
                // to 4 hides the add button.
                List<PrinterConfig> data = netPrinterAdapter.getData();
                data.add(new PrinterConfig());
                netPrinterAdapter.notifyItemInserted(data.size() - 1);
                if (data.size() == 4) {
                    binding.firstButton.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
