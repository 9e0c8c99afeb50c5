/*
 * Creates one CellParser per parser class and reuses it, keyed by the class's name. Each parser is
 * built by reflection through its (Gimbal, GimbalDevice, Cache) constructor the first time that
 * class is requested.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 解析器提供者
 */
internal class CellParserProvider {

    /**
     * 这里采用类名为键，方便使用class对象创建
     */
    private val cellParsers: MutableMap<String, CellParser> = HashMap()

    /**
     * 拿到指定数据解析器，不存在会创建
     *
     * @param clazz 指定类，必须是CellParser子类
     * @param gimbal 云台对象
     * @param device 设备对象
     * @param cache 缓存对象
     * @return 目标解析器对象
     */
    fun getCellParser(
        clazz: Class<out CellParser>,
        gimbal: Gimbal,
        device: GimbalDevice,
        cache: Cache,
    ): CellParser {
        // The first read takes no lock. Only a miss enters the synchronized block, and the map is
        // read again there so two threads racing on the same class end up sharing one instance.
        var cellParser = cellParsers[clazz.name]
        if (cellParser == null) {
            synchronized(this) {
                cellParser = cellParsers[clazz.name]
                if (cellParser == null) {
                    // Every parser class must declare a constructor with exactly these three
                    // parameter types. Later calls with different gimbal, device or cache
                    // arguments get back the first instance.
                    val constructor = clazz.getDeclaredConstructor(
                        Gimbal::class.java,
                        GimbalDevice::class.java,
                        Cache::class.java
                    )
                    constructor.isAccessible = true
                    cellParser = constructor.newInstance(gimbal, device, cache)
                    cellParsers[clazz.name] = cellParser!!
                }
            }
        }
        return cellParser!!
    }

}
