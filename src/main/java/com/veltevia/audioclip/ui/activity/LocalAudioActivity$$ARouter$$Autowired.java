/*
 * Copies LocalAudioActivity's launch extras into its annotated fields when ARouter's inject is
 * called on it. The two object extras are parsed from strings through ARouter's
 * SerializationService. The boolean and the int are read straight from the intent.
 */
package com.veltevia.audioclip.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LocalAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * fromPath and chosePath travel as serialized strings (withObject) and are turned back into an
   * AudioSourceType and a MusicInfo; either stays null when its extra is absent. Missing
   * isChoseMusic and viewPostion keep their current values.
   */
  @Override
  public void inject(Object target) {
    // The service is looked up once per inject and used for both object fields; without it, each
    // of those fields only gets a log line and keeps its value.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocalAudioActivity substitute = (LocalAudioActivity)target;
    if (null != serializationService) {
      substitute.fromType = serializationService.parseObject(substitute.getIntent().getStringExtra("fromPath"), new TypeWrapper<com.veltevia.audioclip.ui.activity.LocalAudioActivity.AudioSourceType>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'fromPath' in class 'LocalAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.chosenMusic = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<com.veltevia.audioclip.model.MusicInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chosePath' in class 'LocalAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // With no name in @Autowired, the extra keys are the field names themselves, "isChoseMusic"
    // and "viewPostion"; the current field value is the default.
    substitute.isChoseMusic = substitute.getIntent().getBooleanExtra("isChoseMusic", substitute.isChoseMusic);
    substitute.viewPostion = substitute.getIntent().getIntExtra("viewPostion", substitute.viewPostion);
  }
}
