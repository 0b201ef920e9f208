package com.veltevia.audioclip.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CutAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * chosePath travels as a serialized string (withObject) and is turned back into a MusicInfo; it
   * stays null when the extra is absent, and initData then closes the screen.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CutAudioActivity substitute = (CutAudioActivity)target;
    if (null != serializationService) {
      substitute.chosenMusic = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<com.veltevia.audioclip.model.MusicInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chosePath' in class 'CutAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
