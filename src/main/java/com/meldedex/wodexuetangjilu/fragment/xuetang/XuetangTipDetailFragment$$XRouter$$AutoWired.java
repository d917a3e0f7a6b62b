/*
 * Fills XuetangTipDetailFragment's tipId field from its arguments when
 * XRouter.getInstance().inject is called on that fragment.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class XuetangTipDetailFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    XuetangTipDetailFragment substitute = (XuetangTipDetailFragment)target;
    // Reads the "tipId" int from the arguments bundle; Bundle.getInt gives 0 when the key is
    // absent.
    substitute.tipId = substitute.getArguments().getInt("tipId");
  }
}
