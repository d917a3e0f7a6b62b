// Stand-in for the XRouter library (no registry here serves it): what an injector class does.
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
