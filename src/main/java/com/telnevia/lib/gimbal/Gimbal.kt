/*
 * Holds the SDK's single process-wide instance and the state shared by its parts. The instance is
 * created either lazily by getInstance with an all-default builder or once by GimbalBuilder.build.
 * The constructor wires a logger, a method dispatcher, a thread pool and a global observable, then
 * builds the publisher and request processor on top of them. initialize(Application) must run
 * before plugCommunicator or getContext, or both throw. Plugged communicators are kept in plug
 * order as holders, and the first enabled holder supplies config and properties; parsers keyed by
 * device id supply each device's state and cache.
 */
package com.telnevia.lib.gimbal

import android.app.Application
import android.content.Context

import cn.wandersnail.commons.observer.Observable
import cn.wandersnail.commons.observer.Observer
import cn.wandersnail.commons.poster.MethodInfo
import cn.wandersnail.commons.poster.PosterDispatcher
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.data.State
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.Publisher
import com.telnevia.lib.gimbal.event.RequestObservable
import com.telnevia.lib.gimbal.factory.ControllerFactory
import com.telnevia.lib.gimbal.factory.ExtensionRequesterFactory
import com.telnevia.lib.gimbal.factory.UpdaterFactory
import com.telnevia.lib.gimbal.factory.impl.ControllerFactoryImpl
import com.telnevia.lib.gimbal.factory.impl.ExtensionRequesterFactoryImpl
import com.telnevia.lib.gimbal.factory.impl.UpdaterFactoryImpl
import com.telnevia.lib.gimbal.mgr.FirmwareManager
import com.telnevia.lib.gimbal.mgr.impl.FirmwareManagerImpl
import com.telnevia.lib.gimbal.parse.Parser
import com.telnevia.lib.gimbal.property.PropertiesHolder
import com.telnevia.lib.gimbal.request.JoystickReverseHandler
import com.telnevia.lib.gimbal.request.RequestProcessor
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.request.impl.RequesterProviderImpl
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.CommunicatorHolder
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalLogger

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * SDK入口与管理类
 */
class Gimbal {

    /**
     * Used only by getInstance; DEFAULT_BUILDER has every field null or false, so each constructor
     * fallback applies.
     */
    private constructor() : this(DEFAULT_BUILDER)

    /**
     * 内部执行的可观察者
     */
    internal val internalObservable = RequestObservable()

    /**
     * 解析器Map
     */
    private val parserMap = HashMap<String, Parser>()

    /**
     * 云台连接Map
     */
    internal val connectionMap = ConcurrentHashMap<String, GimbalConnection>()

    /**
     * 云台通讯对象持有者集合
     */
    private val communicatorHolders = mutableListOf<CommunicatorHolder>()

    /**
     * 日志管理器
     */
    val logger: GimbalLogger
    /**
     * 全局可观察者对象
     */
    private val globalObservable: Observable
    /**
     * 全局事件发布者
     */
    internal val publisher: Publisher
    /**
     * 全局方法分发器
     */
    val poster: PosterDispatcher
    /**
     * 全局线程池
     */
    val executorService: ExecutorService
    /**
     * 请求处理器
     */
    internal val requestProcessor: RequestProcessor

    /**
     * 请求提供者
     */
    internal var requesterProvider: RequesterProvider? = null
        /**
         * Replaced only inside getRequesterProvider, which rebuilds it when the device or its
         * connection state changes.
         */
        private set

    /**
     * 摇杆反向管理器
     */
    var joystickReverseHandler: JoystickReverseHandler? = null

    /**
     * 上下文对象
     */
    private lateinit var application: Application

    /**
     * Each builder field left null falls back to a default: logger to GimbalLogger(TAG), thread
     * mode to BACKGROUND, and the pool to a new cached thread pool.
     */
    constructor(builder: GimbalBuilder) {
        logger = builder.logger ?: GimbalLogger(TAG)
        val defaultThreadMode = builder.methodDefaultThreadMode ?: ThreadMode.BACKGROUND

        // A supplied observable wins: the dispatcher and pool are taken from it, so the builder's
        // executorService, thread mode and annotation flag are ignored.
        val observable = builder.observable
        if (observable != null) {
            globalObservable = observable
            poster = globalObservable.getPosterDispatcher()
            executorService = poster.getExecutorService()
        } else {
            executorService = builder.executorService ?: Executors.newCachedThreadPool()
            poster = PosterDispatcher(executorService, defaultThreadMode)
            globalObservable = Observable(poster, builder.isObserveAnnotationRequired)
        }

        // Runs after globalObservable and executorService are assigned because both objects are
        // built from them; the request processor receives this instance before the constructor has
        // finished.
        publisher = Publisher(globalObservable)
        requestProcessor = RequestProcessor(this@Gimbal, executorService)
    }

    val config: Config @JvmName("configProp") get() = getConfig()

    fun getConfig(): Config {
        // With no enabled holder, a fresh Config with default values is returned on every call, so
        // changes made to that object are not kept.
        return getAvailableCommunicatorHolder()?.config ?: Config()
    }

    /**
     * 获取当前通讯对象的属性持有者
     */
    val propertiesHolder: PropertiesHolder @JvmName("propertiesHolderProp") get() = getPropertiesHolder()

    /**
     * Never returns null: an empty PropertiesHolder comes back when no holder is enabled or the
     * enabled holder has none.
     */
    fun getPropertiesHolder(): PropertiesHolder {
        getAvailableCommunicatorHolder()?.communicator?.let {
            return getPropertiesHolder(it) ?: PropertiesHolder()
        }
        return PropertiesHolder()
    }

    /**
     * 获取云台对象的属性持有者
     */
    fun getPropertiesHolder(communicator: Communicator): PropertiesHolder? {
        // Matches holders by equals on the communicator; returns null for a communicator that was
        // never plugged.
        return communicatorHolders.find { it.communicator == communicator }?.propertiesHolder
    }

    /**
     * 获取可用的云台通讯对象持有者
     */
    val availableCommunicatorHolder: CommunicatorHolder? @JvmName("availableCommunicatorHolderProp") get() = getAvailableCommunicatorHolder()

    /**
     * Returns the first enabled holder in plug order, or null when none is plugged or enabled.
     */
    fun getAvailableCommunicatorHolder(): CommunicatorHolder? {
        for (holder in communicatorHolders) {
            if (holder.enabled) {
                return holder
            }
        }
        return null
    }

    /**
     * 获取指定云台通讯对象的持有者
     *
     * @param clazz [Communicator]的子类
     */
    fun getCommunicatorHolder(clazz: Class<out Communicator>): CommunicatorHolder? {
        for (holder in communicatorHolders) {
            // Compares exact runtime class names, so a communicator whose class is a subclass of
            // clazz does not match.
            if (holder.communicator.javaClass.name == clazz.name) {
                return holder
            }
        }
        return null
    }

    /**
     * 添加解析器
     */
    @Synchronized
    internal fun addParser(parser: Parser) {
        // One parser per device id; adding a second parser for the same id replaces the first.
        parserMap[parser.device.id] = parser
    }

    /**
     * 移除解析器
     */
    @Synchronized
    internal fun removeParser(devId: String) = parserMap.remove(devId)

    /**
     * 获取指定云台设备的解析器
     *
     * @param device 云台设备
     */
    internal fun getParser(device: GimbalDevice) = parserMap[device.id]

    /**
     * 获取状态信息
     *
     * 当状态为空时，新建一个实例，防止APP端进行空处理
     */
    fun getState(device: GimbalDevice): State {
        // When no parser exists for the id, a new empty State is returned that is not linked to
        // any parser, so changes to it are lost.
        return parserMap[device.id]?.state ?: State()
    }

    /**
     * 获取缓存信息
     *
     * 当缓存为空时，新建一个实例，防止APP端进行空处理
     *
     * 为了防止多线程操作缓存数据，这里只返回缓存数据的克隆体
     */
    fun getCache(device: GimbalDevice): Cache {
        // Callers get a clone, so edits to it never reach the parser's cache; a device without a
        // parser gets a new Cache(device).
        return parserMap[device.id]?.cache?.clone() ?: Cache(device)
    }

    /**
     * Returns the parser's live cache object, not a copy, so changes made through it show up in
     * later getCache clones.
     */
    internal fun getRealCache(device: GimbalDevice): Cache {
        return parserMap[device.id]?.cache ?: Cache(device)
    }

    /**
     * 清理指定设备的缓存数据
     */
    fun clearCache(device: GimbalDevice?) {
        // A null device or a device with no parser leaves everything unchanged.
        device?.let {
            parserMap[device.id]?.clearCache()
        }
    }

    /**
     * 获取SDK执行的上下文对象
     */
    val context: Context @JvmName("contextProp") get() = getContext()

    fun getContext(): Context {
        // Throws until initialize has stored an Application.
        if (!::application.isInitialized) {
            throw RuntimeException("The SDK has not been initialized, make sure to call initialize(Application, String) first.")
        }
        return application
    }

    /**
     * 插入云台通讯对象
     */
    @Synchronized
    fun plugCommunicator(communicator: Communicator) {
        // Same precondition as getContext: initialize must run first.
        if (!::application.isInitialized) {
            throw RuntimeException("The SDK has not been initialized, make sure to call initialize(Application, String) first.")
        }

        // Plugging the same communicator twice is a no-op and returns before the native check
        // runs.
        if (isCommunicatorPlugged(communicator)) {
            return
        }

        checkSecurityInitStatus()

        CommunicatorHolder(
            this@Gimbal,
            application,
            globalObservable,
            communicator
        ).also {
            // Only the first communicator plugged into an empty list is enabled here; later ones
            // are added without being enabled and need setCommunicatorEnabled.
            if (communicatorHolders.isEmpty()) {
                it.enabled = true
            }
            communicatorHolders.add(it)
        }
    }

    /**
     * 该方法必须首先被调用，用于设置SDK使用的上下文对象
     */
    fun initialize(
        application: Application
    ) {
        // A second call replaces the Application used by later plugs; holders already created keep
        // the one passed to them.
        this.application = application
    }

    /**
     * 是否已插入云台通讯对象
     */
    fun isCommunicatorPlugged(communicator: Communicator) =
        communicatorHolders.any { it.communicator == communicator }

    /**
     * 设置通讯对象为激活状态
     */
    @Synchronized
    fun setCommunicatorEnabled(communicator: Communicator) {
        // An unplugged communicator is ignored, so the current selection stays; otherwise the
        // matching holder is enabled and every other one is disabled.
        if (isCommunicatorPlugged(communicator)) {
            communicatorHolders.forEach {
                it.enabled = it.communicator == communicator
            }
        }
    }

    /**
     * 注册观察者
     */
    fun registerObserver(observer: Observer) {
        globalObservable.registerObserver(observer)
    }

    /**
     * 是否已注册了指定的观察者
     */
    fun isObserverRegistered(observer: Observer) =
        globalObservable.isRegistered(observer)

    /**
     * 取消注册观察者
     */
    fun unregisterObserver(observer: Observer) {
        globalObservable.unregisterObserver(observer)
    }

    /**
     * 通知观察者
     */
    fun notifyObservers(info: MethodInfo) {
        globalObservable.notifyObservers(info)
    }

    /**
     * 设置是否开启Log输出
     */
    var logEnabled: Boolean
        get() = logger.isEnabled
        set(enable) {
        // Applies to the logger and to every communicator plugged so far; communicators plugged
        // afterwards are not updated by this setter.
        logger.isEnabled = enable
        communicatorHolders.forEach {
            it.communicator.setLogEnabled(enable)
        }
    }

    /**
     * 移除指定的云台通讯对象
     */
    @Synchronized
    fun removeCommunicator(communicator: Communicator) {
        val i = communicatorHolders.indexOfFirst { it.communicator == communicator }
        if (i == -1) {
            return
        }
        val holder = communicatorHolders.removeAt(i)
        // Emptying the list clears all request tasks. Otherwise a removed enabled holder hands the
        // role to the first remaining one; for example, removing enabled B from [A, B, C] enables
        // A.
        if (communicatorHolders.isEmpty()) {
            requestProcessor.clearTasks(null)
        } else {
            if (holder.enabled) {
                communicatorHolders[0].enabled = true
            }
        }
    }

    /**
     * 移除所有云台通讯对象实例
     */
    @Synchronized
    fun removeAllCommunicators() {
        // Pending request tasks are cleared before the holders are dropped.
        requestProcessor.clearTasks(null)
        communicatorHolders.clear()
    }

    /**
     * 获取请求提供者对象
     */
    fun getRequesterProvider(device: GimbalDevice?): RequesterProvider {
        // Builds a new provider when none exists, when the device differs by equals, or when its
        // connection state differs from that of the cached provider's device; otherwise the cached
        // provider is reused.
        if (requesterProvider.let { it == null || device != it.device || device?.getGimbalConnectionState() != requesterProvider?.device?.getGimbalConnectionState() }) {
            requesterProvider = RequesterProviderImpl(device)
        }
        return requesterProvider!!
    }

    /**
     * A new factory object is created on each call here and in the factory and firmware-manager
     * getters below; none of them are cached.
     */
    fun getUpdaterFactory(): UpdaterFactory {
        return UpdaterFactoryImpl()
    }

    fun getExtensionRequesterFactory(): ExtensionRequesterFactory {
        return ExtensionRequesterFactoryImpl()
    }

    fun getFirmwareManager(device: GimbalDevice): FirmwareManager = FirmwareManagerImpl(this, device)

    fun getControllerFactory(): ControllerFactory {
        return ControllerFactoryImpl()
    }

    companion object {
        const val TAG = "Gimbal"
        /**
         * 默认构造器
         */
        private val DEFAULT_BUILDER = getBuilder()

        /**
         * SDK授权过期时间
         */
        internal const val SDK_EXPIRES: Long = -1

        /**
         * 实例对象
         */
        @JvmField
        @Volatile
        internal var internalInstance: Gimbal? = null

        /**
         * Runs once, when the class is first initialized: it loads the native library, then calls
         * getInstance, which creates the instance with default settings just to log the version.
         */
        init {
            System.loadLibrary("gimbalsdk")
            getInstance().logger.log(4, "gimbal-core：SDK版本 = ${getSdkVersion()}，编译时间：${getSdkBuildTime()}")
        }

        val instance: Gimbal @JvmName("instanceProp") get() = getInstance()

        fun getInstance(): Gimbal {
            // Double-checked locking on the volatile field, under the same class lock that
            // GimbalBuilder.build uses, so only one instance is created.
            if (internalInstance == null) {
                synchronized(Gimbal::class.java) {
                    if (internalInstance == null) {
                        internalInstance = Gimbal()
                    }
                }
            }
            return internalInstance!!
        }

        /**
         * 获取构造器[GimbalBuilder]
         */
        fun getBuilder() = GimbalBuilder()

        /**
         * Reads SDK_VERSION by reflection; any Throwable, such as a missing class, a missing field
         * or a failed cast, yields an empty string.
         */
        fun getSdkVersion(): String {
            return try {
                val field = Class.forName("com.telnevia.lib.gimbal.BuildConfig").getDeclaredField("SDK_VERSION")
                field.isAccessible = true
                field[null] as String
            } catch (e: Throwable) {
                ""
            }
        }

        /**
         * Same reflective lookup for BUILD_TIME, with the same empty-string result on any failure.
         */
        fun getSdkBuildTime(): String {
            return try {
                val field = Class.forName("com.telnevia.lib.gimbal.BuildConfig").getDeclaredField("BUILD_TIME")
                field.isAccessible = true
                field[null] as String
            } catch (e: Throwable) {
                ""
            }
        }
    }

    /**
     * Native method supplied by the gimbalsdk library, which is loaded in the companion init;
     * plugCommunicator calls it before creating a holder.
     */
    private external fun checkSecurityInitStatus()
}
