/*
 * Copies the int stored under the "dbId" key of the target fragment's argument Bundle into its
 * dbId field, after first fetching a SerializationService through XRouter.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.os.Bundle;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * Copies routed arguments into XuetangEditFragment's fields when injectParams runs.
 */
public class XuetangEditFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        XuetangEditFragment substitute = (XuetangEditFragment)target;
        Bundle bundle = substitute.getArguments();
        // getInt gives 0 when the key is missing, and XuetangEditFragment.initViews treats 0 as
        // nothing to load.
        substitute.dbId = bundle.getInt("dbId");
    }
}
