/*
 * Fills AllVideoActivity.isSynthesisMode from the launching intent's "isHecheng" boolean extra.
 * When the extra is absent, the field keeps its current value. AllVideoActivity triggers this
 * through ARouter.inject in initData.
 */
package com.peldevik.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllVideoActivity substitute = (AllVideoActivity)target;
    substitute.isSynthesisMode = substitute.getIntent().getBooleanExtra("isHecheng", substitute.isSynthesisMode);
  }
}
