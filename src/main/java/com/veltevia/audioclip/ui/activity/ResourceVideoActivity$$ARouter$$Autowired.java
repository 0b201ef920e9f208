/*
 * Fills the merge and remax fields of ResourceVideoActivity from the launching intent's isMerge
 * and isRemax extras when ARouter injects it.
 */
package com.veltevia.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResourceVideoActivity$$ARouter$$Autowired
    implements ISyringe
{

    private SerializationService serializationService;

    public ResourceVideoActivity$$ARouter$$Autowired()
    {
    }

    public void inject(Object obj)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ResourceVideoActivity resourcevideoactivity = (ResourceVideoActivity)obj;
        // Each field's current value serves as the default, so a missing extra leaves that field
        // unchanged.
        resourcevideoactivity.merge = resourcevideoactivity.getIntent().getBooleanExtra("isMerge", resourcevideoactivity.merge);
        resourcevideoactivity.remax = resourcevideoactivity.getIntent().getBooleanExtra("isRemax", resourcevideoactivity.remax);
    }
}
