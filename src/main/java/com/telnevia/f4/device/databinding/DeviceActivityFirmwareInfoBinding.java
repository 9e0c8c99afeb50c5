/*
 * Holds typed references to twenty-two views of the device_activity_firmware_info layout: seven
 * ConstraintLayouts, an image view, a RecyclerView and thirteen text views. It also keeps a
 * bindable FirmwareInfoActivityViewModel slot. The inflate overloads build the view tree from the
 * layout resource, and the bind overloads wrap a tree already inflated from it. Overloads without
 * a component use DataBindingUtil's default component and delegate to the one that takes it. The
 * concrete subclass fills every view field once in its constructor and implements setViewModel,
 * while getViewModel returns whatever was last stored.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.FirmwareInfoActivityViewModel;

public abstract class DeviceActivityFirmwareInfoBinding extends ViewDataBinding {
  /**
   * Each field name follows its layout id. For example, clAiModuleInfor is the view with id
   * cl_ai_module_infor, which sits in slot 18 of the subclass table.
   */
  @NonNull
  public final ConstraintLayout clAiModule;

  @NonNull
  public final ConstraintLayout clAiModuleInfor;

  @NonNull
  public final ConstraintLayout clBluetooth;

  @NonNull
  public final ConstraintLayout clBluetoothInfo;

  @NonNull
  public final ConstraintLayout clFirmwareInformation;

  @NonNull
  public final ConstraintLayout clFont;

  @NonNull
  public final ConstraintLayout clFontInfo;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvFirmware;

  @NonNull
  public final TextView tvAiModuleName;

  @NonNull
  public final AppCompatTextView tvAiModuleUpgrade;

  @NonNull
  public final TextView tvAiModuleVersion;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final AppCompatTextView tvBluetoothUpgrade;

  @NonNull
  public final TextView tvBluetoothVersion;

  @NonNull
  public final TextView tvFontName;

  @NonNull
  public final AppCompatTextView tvFontUpgrade;

  @NonNull
  public final TextView tvFontVersion;

  @NonNull
  public final AppCompatTextView tvMandatoryUpdate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  /**
   * Backing field for the viewModel layout variable. It is null until set, and only subclasses
   * write it.
   */
  @Bindable
  protected FirmwareInfoActivityViewModel mViewModel;

  /**
   * Parameters come in alphabetical field order, not slot order, so the subclass picks each one
   * from its own slot. Swapping two arguments of the same type, such as two TextViews, would still
   * compile but would bind the wrong views.
   */
  protected DeviceActivityFirmwareInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAiModule, ConstraintLayout clAiModuleInfor,
      ConstraintLayout clBluetooth, ConstraintLayout clBluetoothInfo,
      ConstraintLayout clFirmwareInformation, ConstraintLayout clFont,
      ConstraintLayout clFontInfo, AppCompatImageView ivClose, RecyclerView rvFirmware,
      TextView tvAiModuleName, AppCompatTextView tvAiModuleUpgrade, TextView tvAiModuleVersion,
      AppCompatTextView tvAppVersion, TextView tvBluetoothName, AppCompatTextView tvBluetoothUpgrade,
      TextView tvBluetoothVersion, TextView tvFontName, AppCompatTextView tvFontUpgrade,
      TextView tvFontVersion, AppCompatTextView tvMandatoryUpdate, AppCompatTextView tvTitle,
      AppCompatTextView tvUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAiModule = clAiModule;
    this.clAiModuleInfor = clAiModuleInfor;
    this.clBluetooth = clBluetooth;
    this.clBluetoothInfo = clBluetoothInfo;
    this.clFirmwareInformation = clFirmwareInformation;
    this.clFont = clFont;
    this.clFontInfo = clFontInfo;
    this.ivClose = ivClose;
    this.rvFirmware = rvFirmware;
    this.tvAiModuleName = tvAiModuleName;
    this.tvAiModuleUpgrade = tvAiModuleUpgrade;
    this.tvAiModuleVersion = tvAiModuleVersion;
    this.tvAppVersion = tvAppVersion;
    this.tvBluetoothName = tvBluetoothName;
    this.tvBluetoothUpgrade = tvBluetoothUpgrade;
    this.tvBluetoothVersion = tvBluetoothVersion;
    this.tvFontName = tvFontName;
    this.tvFontUpgrade = tvFontUpgrade;
    this.tvFontVersion = tvFontVersion;
    this.tvMandatoryUpdate = tvMandatoryUpdate;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
  }

  /**
   * The subclass implements this, and setVariable also routes the viewModel id here.
   */
  public abstract void setViewModel(@Nullable FirmwareInfoActivityViewModel viewModel);

  @Nullable
  public FirmwareInfoActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeviceActivityFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated tree stays outside root, which only supplies layout
    // parameters; with true it is added to root.
    return ViewDataBinding.<DeviceActivityFirmwareInfoBinding>inflateInternal(inflater, R.layout.device_activity_firmware_info, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must place the returned root view itself.
    return ViewDataBinding.<DeviceActivityFirmwareInfoBinding>inflateInternal(inflater, R.layout.device_activity_firmware_info, null, false, component);
  }

  public static DeviceActivityFirmwareInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityFirmwareInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view tree already inflated from this layout and returns its binding.
    return (DeviceActivityFirmwareInfoBinding)bind(component, view, R.layout.device_activity_firmware_info);
  }
}
