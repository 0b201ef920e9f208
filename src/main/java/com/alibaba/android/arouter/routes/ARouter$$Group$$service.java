/*
 * Fills the route table of the "service" group, which the root table maps to this class. Its
 * single path, /service/json, leads to JsonSerializationService as a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veltevia.audioclip.util.JsonSerializationService;

import java.util.Map;

/**
 * Registers the routes of the "service" group: the app's JSON serialization service.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path inside the meta are the same string, so a lookup by /service/json finds
    // this entry.
    atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
  }
}
