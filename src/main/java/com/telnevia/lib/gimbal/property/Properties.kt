/*
 * Gathers a product's identity fields and one settings object per feature, each built empty when
 * the instance is constructed. The feature objects are fixed references, so code fills them in
 * place rather than replacing them; electricityProperty is the only one that can be swapped. Most
 * features are plain Property or PropertyGroup entries, while a few use subclasses that carry
 * extra fields. The class is open and Cloneable, and clone() yields a shallow copy.
 */
package com.telnevia.lib.gimbal.property

import android.util.SparseIntArray

open class Properties : Cloneable {
    
    /// 【常规属性】------------------------------------------

    var category = 0
    var protocolType = 0
    var series = 0
    var model = ""
    var productCode = ""
    var officialModel = ""

    /**
     * Maps int to int; a key that was never put reads as 0 through get(key).
     */
    val commTargetAddressArray = SparseIntArray()

    /**
     * The only property object declared var, so it can be replaced whole; on a clone, replacing it
     * leaves the original's object untouched.
     */
    var electricityProperty = ElectricityProperty() // 电池相关信息

    val motorStrengthProperty = MotorStrengthProperty() // 电机强度设置
    val autoMotorStrengthProperty = AutoAdaptionMotorStrengthProperty() // 自动电机强度
    val customMotorStrengthProperty = CustomMotorStrengthProperty() // 自定义电机强度
    val joystickControlProperty = JoystickControlProperty() // 摇杆控制设置
    val joystickRollControlProperty = JoystickRollControlProperty() // 横滚控制设置


    /// 【拓展属性】------------------------------------------

    val cameraConnectionProperty = CameraConnectionProperty() // 相机连接设置

    val followModeProperty = PropertyGroup() // 跟随模式（翻译如何显示）
    val triggerKeyConfigProperty = PropertyGroup() // 触发键设置
    val triggerKeySingleClickProperty = PropertyGroup() // 触发键设置——单击
    val triggerKeyLongPressProperty = PropertyGroup() // 触发键设置——长按
    val triggerKey2SingleClickProperty = PropertyGroup() // 第二个触发键设置——单击
    val triggerKey2DoubleClickProperty = PropertyGroup() // 第二个触发键设置——双击
    val triggerKey2LongPressProperty = PropertyGroup() // 第二个触发键设置——长按
    val mMKeyConfigProperty = PropertyGroup() // MM_KEY设置
    val modeKeyConfigProperty = ModeKeyConfigProperty() // 手动模式下的组合键设置

    val rotateSpecifiedAngleProperty = Property() // 任意位置指定

    val autoRotationProperty = AutoRotationProperty() // 自动旋转属性

    val joystickSettingProperty = Property() // 摇杆操控设置属性集合

    val horizontalCalibrationProperty = Property() // 锁轴动作将电机置平功能支持

    val followSettingProperty = Property() // 跟随属性设置

    val followSpeedProperty = Property() // 跟随速度设置

    val shootingSceneProperty = ShootingSceneProperty() // 拍摄场景

    val timelapsePathProperty = Property() // 延时拍摄若接口正常则支持

    val defaultModeGimbalPowerOnProperty = Property() // 默认模式开机

    val firmwareProperty = FirmwareProperty() // 固件相关设置

    val gimbalModePowerOnProperty = PropertyGroup() // 多模式开机

    val autoSceneProperty = Property()  // 自动拍摄

    val inceptionModeProperty = Property()  // 大片模式

    val selfieModeProperty = Property()  // 自拍模式

    val verticalPhotoModeProperty = Property()  // 竖拍模式

    val usbCtrlCameraProperty = Property() // USB转TYPEC控制相机

    val timelapsePath2Property = Property() // 延时拍摄2.0

    val panoramicShootingProperty = Property() // 全景拍摄

    val motorStrengthSelfAdaptionProperty = Property() // 电机强度自适应

    val gyroCalibrationProperty = Property() // 陀螺仪校准

    val rollerSettingProperty = Property() // 拨轮控制设置

    val dialWheelCtrlProperty = Property()   // 拨轮控制焦距（runcam相机）

    val markABCDurationSettingProperty = Property() // 标记ABC,模式下锁定时长设置

    /**
     * Marked supported as soon as it is built, so it reports support without any later setting.
     */
    val appStatusProperty = AppStatusPushProperty().apply {
        isSupported = true
    }

    val hasAiModule = Property() // 是否有AI模块

    val autoCent = Property() // 自动置平

    val followCustomize = Property() // 个性化定制跟随

    val bleControlCamera = Property() // 蓝牙控制相机

    val bleRemoteMate = Property() // 蓝牙遥控器配对

    /**
     * super.clone() copies fields shallowly, so the copy shares every nested property object and
     * commTargetAddressArray with the original, and changes made through one show in the other.
     * Only the plain fields, such as model or series, can be reassigned on the copy without
     * affecting the source.
     */
    public override fun clone(): Properties {
        return super.clone() as Properties
    }
}
