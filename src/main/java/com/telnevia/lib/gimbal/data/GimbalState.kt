/*
 * Holds one snapshot of gimbal state. Follow mode, the three axis angles, battery, timelapse state
 * and the selfie and vertical flags are fixed at construction. Task type, handle battery, axis
 * gains, selfie and standby status, motor install orientation, peripherals and remote state are
 * mutable and set afterwards. It extends ByteArrayData, and the inherited data byte array takes
 * part in equals and hashCode by content. Because followMode has a default but the three angles
 * after it do not, @JvmOverloads gives Java constructors of four to nine arguments, all of which
 * still take followMode.
 */
package com.telnevia.lib.gimbal.data

import java.util.Objects

/**
 * 云台状态
 */
class GimbalState @JvmOverloads constructor(
        val followMode: Int = -1,
        val courseAngle: Float,
        val rollAngle: Float,
        val pitchAngle: Float,
        val batLevel: Int = -1,
        val timelapsePhotographyState: Int = -1,
        val selfieAvailable: Int = 0,
        val verticalAvailable: Int = 0,
        val verticalPhotMode: Int = 0,
) : ByteArrayData() {

    /**
     *  当前任务类型，默认没有任务
     */
    var taskType: Int = TASK_TYPE_NONE

    /**
     *  手柄电量
     */
    var handleLevel = -1

    /**
     *  横向增益
     */
    var courseStrength: Int = 0

    /**
     *  俯仰增益
     */
    var pitchStrength: Int = 0

    /**
     * 横滚增益
     */
    var rollStrength: Int = 0

    /**
     * 自拍云台是否正在进行自拍流程，只用于自拍
     * 0--云台正常待机，1--云台自拍中，2--取消自拍
     */
    var selfieState: Int = 0

    /**
     * 0表示无任务，1表示失能，2表示返航
     */
    var standbyState: Int = 0

    /**
     * 云台力矩电机安装方向
     * 0：朝下安装
     * 1：朝上安装
     */
    var installOrientation: Int = 0

    /**
     * Each instance creates its own holder with every field at 0. The property is a var, so the
     * whole object can be replaced. None of its fields are part of equals or hashCode.
     */
    var mPeripherals = Peripherals()

    /**
     *   无效
     */
    var bleRemoteState: Int = 0xFF

    /**
     * Values held by taskType, running 0 to 12. They are not declared in numeric order: 6 and 7
     * come before 3.
     */
    companion object {
        /**
         *  没有任务执行中
         */
        const val TASK_TYPE_NONE = 0
        /**
         *  定时延时拍摄
         */
        const val TASK_TYPE_TIMELAPSE_PHOTOGRAPHY = 1
        /**
         *  自动旋转模式
         */
        const val TASK_TYPE_AUTO_ROTATION = 2
        /**
         *  追焦模块的补正轴校准
         */
        const val TASK_TYPE_TRACKING_MODULE = 6
        /**
         *  追焦电机工作中
         */
        const val TASK_TYPE_TRACKING_MODULE_WORKING = 7
        /**
         *  全景
         */
        const val TASK_TYPE_PANORAMA = 3
        const val TASK_TYPE_PANORAMA_SUPER_WIDE_ANGLE = 4
        /**
         *  自动感应
         */
        const val TASK_TYPE_AUTO_SENCE = 5
        /**
         *  陀螺仪侦测精度校准
         */
        const val TASK_TYPE_GYROSCOPE_SENSOR = 8
        /**
         *  ABC补正轴标定
         */
        const val TASK_TYPE_ABC_MARK = 9
        /**
         *  竖拍状态中
         */
        const val TASK_TYPE_VERTICAL_SHOT = 10
        /**
         *  堵转复位状态中
         */
        const val TASK_TYPE_RESET = 11
        /**
         * 角度施跑状态中
         */
        const val TASK_TYPE_ANGLE_RUNNING = 12
    }

    /**
     * Compares the nine constructor values, then taskType, handleLevel and installOrientation,
     * then the data array element by element. The gain, selfieState, standbyState, mPeripherals
     * and bleRemoteState fields are left out, so states that differ only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GimbalState) return false

        if (batLevel != other.batLevel) return false
        if (courseAngle != other.courseAngle) return false
        if (rollAngle != other.rollAngle) return false
        if (pitchAngle != other.pitchAngle) return false
        if (followMode != other.followMode) return false
        if (timelapsePhotographyState != other.timelapsePhotographyState) return false
        if (selfieAvailable != other.selfieAvailable) return false
        if (verticalAvailable != other.verticalAvailable) return false
        if (verticalPhotMode != other.verticalPhotMode) return false
        if (taskType != other.taskType) return false
        if (handleLevel != other.handleLevel) return false
        if (installOrientation != other.installOrientation) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Hashes the same twelve fields plus the content hash of data, so states with content-equal
     * arrays get the same hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
                batLevel,
                courseAngle,
                rollAngle,
                pitchAngle,
                followMode,
                timelapsePhotographyState,
                selfieAvailable,
                verticalAvailable,
                verticalPhotMode,
                taskType,
                handleLevel,
                installOrientation,
                data.contentHashCode()
        )
    }

    /**
     * Plain mutable holder of four peripheral values, each 0 until set.
     */
    class Peripherals {
        var focusFollowerA: Int = 0
        var focusFollowerB: Int = 0
        var trackingModule: Int = 0
        var imageTransmission: Int = 0
    }
}
