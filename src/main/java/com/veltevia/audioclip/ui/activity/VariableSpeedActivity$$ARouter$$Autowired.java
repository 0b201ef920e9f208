/*
 * Fills VariableSpeedActivity's audioPath from the launching intent's "chosePath" string extra
 * when ARouter injection runs; the serialization service it looks up first is stored but not read
 * here.
 */
package com.veltevia.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VariableSpeedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VariableSpeedActivity substitute = (VariableSpeedActivity)target;
    substitute.audioPath = substitute.getIntent().getStringExtra("chosePath");
  }
}
