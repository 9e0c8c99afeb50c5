/*
 * Sends gimbal events first to the global publisher and then to registered observers, which are
 * held only through weak references. Each notify method loops over a snapshot from getObservers,
 * which also drops collected references, so an observer can be unregistered while a notification
 * is running. Response events reach observers via the poster with ThreadMode.MAIN, while
 * connection and data events reach them on the caller's thread.
 */
package com.telnevia.lib.gimbal.event

import cn.wandersnail.commons.observer.Observer
import cn.wandersnail.commons.poster.ThreadMode
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.lang.ref.WeakReference

class RequestObservable {
    /**
     * Every access locks on this list. Entries may hold cleared references until the next
     * getObservers pass removes them.
     */
    private val observers = ArrayList<WeakReference<Observer>>()

    fun notifyResponse(event: ResponseEvent) {
        // 通知publisher
        Gimbal.getInstance().publisher.onResponse(event)
        // 通知观察者
        Gimbal.getInstance().poster.post(ThreadMode.MAIN) {
            for (observer in getObservers()) {
                if (observer is RequestObserver) {
                    // A single-time RequestObserver is removed once its onResponse returns true.
                    // The loop runs over a snapshot, so the removal does not disturb the
                    // iteration.
                    if (observer.onResponse(event) && observer.isSingleTime) {
                        unregisterObserver(observer)
                    }
                } else if (observer is InternalObserver) {
                    observer.onResponse(event)
                }
            }
        }
    }

    fun notifyConnectionStateChange(device: GimbalDevice, state: Int) {
        Gimbal.getInstance().publisher.onConnectionStateChange(device, state)
        // Connection and data callbacks go only to InternalObserver instances; RequestObserver
        // instances are skipped here.
        for (observer in getObservers()) {
            if (observer is InternalObserver) {
                observer.onConnectionStateChange(device, state)
            }
        }
    }

    fun notifyConnectFailed(device: GimbalDevice) {
        Gimbal.getInstance().publisher.onConnectFailed(device)
        for (observer in getObservers()) {
            if (observer is InternalObserver) {
                observer.onConnectFailed(device)
            }
        }
    }

    fun notifyDataChannelOpen(device: GimbalDevice) {
        Gimbal.getInstance().publisher.onDataChannelOpen(device)
        for (observer in getObservers()) {
            if (observer is InternalObserver) {
                observer.onDataChannelOpen(device)
            }
        }
    }

    fun notifyDataWrite(success: Boolean, tag: String, device: GimbalDevice, data: ByteArray) {
        Gimbal.getInstance().publisher.onDataWrite(success, tag, device, data)
        for (observer in getObservers()) {
            if (observer is InternalObserver) {
                observer.onDataWrite(success, tag, device, data)
            }
        }
    }

    fun notifyDataReceive(device: GimbalDevice, channel: String, data: ByteArray) {
        Gimbal.getInstance().publisher.onDataReceive(device, channel, data)
        for (observer in getObservers()) {
            if (observer is InternalObserver) {
                observer.onDataReceive(device, channel, data)
            }
        }
    }

    fun registerObserver(observer: Observer) {
        synchronized(observers) {
            for (ref in observers) {
                // Cleared references are skipped here but not pruned. The check uses equals, so an
                // equal observer is never added twice.
                val elem = ref.get() ?: continue
                if (elem == observer) {
                    return
                }
            }
            observers.add(WeakReference(observer))
        }
    }

    fun unregisterObserver(observer: Observer) {
        synchronized(observers) {
            val it = observers.iterator()
            while (it.hasNext()) {
                val elem = it.next().get()
                // Registration rejects duplicates, so at most one entry matches and the loop stops
                // at the first hit.
                if (elem == observer) {
                    it.remove()
                    return
                }
            }
        }
    }

    fun unregisterAll() {
        synchronized(observers) {
            observers.clear()
        }
    }

    /**
     * 返回仍存活的观察者副本，同时清除已被回收的引用
     */
    private fun getObservers(): List<Observer> {
        // Pruning shares the lock with registration, and the caller gets a fresh copy it can
        // iterate without holding the lock.
        synchronized(observers) {
            val list = ArrayList<Observer>()
            val it = observers.iterator()
            while (it.hasNext()) {
                val elem = it.next().get()
                if (elem == null) {
                    it.remove()
                } else {
                    list.add(elem)
                }
            }
            return list
        }
    }
}
