/*
 * Fills AuditionActivity's audioPath from the "chosePath" string extra and isPlay from the
 * "isPlay" boolean extra. When the boolean extra is absent, the field's current value, false by
 * default, is kept.
 */
package com.veltevia.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuditionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuditionActivity substitute = (AuditionActivity)target;
		substitute.audioPath = substitute.getIntent().getStringExtra("chosePath");
		substitute.isPlay = substitute.getIntent().getBooleanExtra("isPlay", substitute.isPlay);
  }
}
