/*
 * Fills MergeActivity's chosePath and isRemax from the launching Intent extras of the same names
 * when inject is called. A missing isRemax extra keeps the field's current value.
 */
package com.veltevia.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MergeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MergeActivity substitute = (MergeActivity)target;
    substitute.chosePath = substitute.getIntent().getStringExtra("chosePath");
    substitute.isRemax = substitute.getIntent().getBooleanExtra("isRemax", substitute.isRemax);
  }
}
