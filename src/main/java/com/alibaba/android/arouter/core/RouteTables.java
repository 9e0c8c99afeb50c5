package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

/**
 * Loads the route tables into ARouter's Warehouse: the app's (ARouter$$Root$$app ...) and
 * ARouter's own (its interceptor and injection services). ARouter.init finds them by scanning the
 * installed dex files, which a JVM host does not have; call this before ARouter.init.
 */
public final class RouteTables {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    private static final String[] MODULES = {"app", "arouterapi"};

    private RouteTables() {
    }

    public static void load() {
        for (String module : MODULES) {
            IRouteRoot root = create(ROUTES + "Root$$" + module);
            if (root != null) root.loadInto(Warehouse.groupsIndex);
            IProviderGroup providers = create(ROUTES + "Providers$$" + module);
            if (providers != null) providers.loadInto(Warehouse.providersIndex);
            IInterceptorGroup interceptors = create(ROUTES + "Interceptors$$" + module);
            if (interceptors != null) interceptors.loadInto(Warehouse.interceptorsIndex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String className) {
        try {
            return (T) Class.forName(className).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }
}
