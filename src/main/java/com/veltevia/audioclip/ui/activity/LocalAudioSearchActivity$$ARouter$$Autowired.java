/*
 * Fills the activity's fromType field from the launching intent. It looks up ARouter's
 * SerializationService, reads the string extra stored under the key "fromPath", and parses it into
 * an AudioSourceType. If no serialization service is registered, the field is left as it was and
 * an error is logged instead.
 */
package com.veltevia.audioclip.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LocalAudioSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call rather than once.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocalAudioSearchActivity substitute = (LocalAudioSearchActivity)target;
    if (null != serializationService) {
      substitute.fromType = (com.veltevia.audioclip.ui.activity.LocalAudioActivity.AudioSourceType) serializationService.parseObject(substitute.getIntent().getStringExtra("fromPath"), new TypeWrapper<com.veltevia.audioclip.ui.activity.LocalAudioActivity.AudioSourceType>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'fromPath' in class 'LocalAudioSearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
