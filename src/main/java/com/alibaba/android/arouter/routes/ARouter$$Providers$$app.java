/*
 * Maps the fully qualified name of ARouter's SerializationService interface to the app's provider,
 * so a lookup by that interface name finds JsonSerializationService.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veltevia.audioclip.util.JsonSerializationService;

import java.util.Map;

/**
 * Registers the app's providers by the name of the service they implement.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Same meta as the /service/json route in the service group, so both kinds of lookup reach one
    // class.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
  }
}
