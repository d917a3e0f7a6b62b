// Stand-in for the XRouter library (no registry here serves it): runs a page's committed
// <Target>$$XRouter$$AutoWired injector and looks up services.
package com.xuexiang.xrouter.launcher;

import com.xuexiang.xrouter.facade.template.ISyringe;

public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();

    public static XRouter getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        try {
            Class<?> injector = Class.forName(target.getClass().getName() + "$$XRouter$$AutoWired");
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No injector for " + target.getClass().getName(), e);
        }
    }

    /**
     * Services are provided by registered implementations; none is registered in this app, so
     * every lookup finds nothing.
     */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
