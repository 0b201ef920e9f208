/*
 * Reads the three route extras from the target activity's intent and writes them into its fields
 * when ARouter injects it.
 */
package com.veltevia.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DanruDanchuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DanruDanchuActivity substitute = (DanruDanchuActivity)target;
    substitute.chosePath = substitute.getIntent().getStringExtra("chosePath");
    // A missing boolean extra keeps the field's current value, false unless set earlier, while a
    // missing chosePath extra leaves the field null.
    substitute.danChu = substitute.getIntent().getBooleanExtra("danChu", substitute.danChu);
    substitute.isPlay = substitute.getIntent().getBooleanExtra("isPlay", substitute.isPlay);
  }
}
