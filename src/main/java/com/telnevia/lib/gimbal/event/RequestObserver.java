package com.telnevia.lib.gimbal.event;

import cn.wandersnail.commons.observer.Observer;

/**
 * 请求响应的观察者，注册到内部可观察者
 */
public interface RequestObserver extends Observer {
    /**
     * @return 是否已处理完毕。单次观察者在返回true后被移除
     */
    boolean onResponse(ResponseEvent event);

    /**
     * 是否为单次观察者
     */
    boolean isSingleTime();
}
