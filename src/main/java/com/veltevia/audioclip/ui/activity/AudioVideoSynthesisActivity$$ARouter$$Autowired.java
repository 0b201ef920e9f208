/*
 * Fills an AudioVideoSynthesisActivity's videoPath field from the "chosePath" string extra of the
 * intent that launched it. ARouter calls inject with the page as the target, so the cast only fits
 * that page.
 */
package com.veltevia.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioVideoSynthesisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioVideoSynthesisActivity substitute = (AudioVideoSynthesisActivity)target;
		// videoPath becomes null when the extra is absent.
		substitute.videoPath = substitute.getIntent().getStringExtra("chosePath");
  }
}
