package com.peldevik.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioVideoSynthesisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioVideoSynthesisActivity substitute = (AudioVideoSynthesisActivity)target;
    // Reads the "chosePath" string extra into sourceVideoPath; it is null when the extra is absent.
    substitute.sourceVideoPath = substitute.getIntent().getStringExtra("chosePath");
  }
}
