package com.veltevia.audioclip.video;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Host part for the tests: an ARouter pretreatment service that records every app route a screen
 * asks for (path and extras) and stops it there, so a test sees the request whether or not the route
 * table is in the build. Installed into ARouter's registry, removed again by uninstall().
 */
public class RouteRecorder implements PretreatmentService {
    private static final String PATH = "/test/routeRecorder";
    public static final List<Postcard> requests = new ArrayList<>();

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        // ARouter's own services (the injectors' "/arouter/service/autowired", ...) go on.
        if (!postcard.getPath().startsWith("/veltevia/")) {
            return true;
        }
        requests.add(postcard);
        return false;
    }

    @Override
    public void init(Context context) {
    }

    /** The last request for the path, or null. */
    public static Postcard last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (path.equals(requests.get(i).getPath())) {
                return requests.get(i);
            }
        }
        return null;
    }

    public static void install() {
        requests.clear();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, PATH, "test", null, -1, Integer.MIN_VALUE);
        warehouse("routes").put(PATH, meta);
        warehouse("providersIndex").put(PretreatmentService.class.getName(), meta);
    }

    public static void uninstall() {
        warehouse("routes").remove(PATH);
        warehouse("providersIndex").remove(PretreatmentService.class.getName());
        warehouse("providers").remove(RouteRecorder.class);
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> warehouse(String name) {
        try {
            Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
            field.setAccessible(true);
            return (Map<Object, Object>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
