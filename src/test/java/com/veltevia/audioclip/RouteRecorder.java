package com.veltevia.audioclip;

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
 * asks for (path and extras) and lets it go on. Installed into ARouter's registry by start(), which
 * also points the router at this test's application; removed again by stop().
 */
public class RouteRecorder implements PretreatmentService {
    private static final String PATH = "/test/routeRecorder";
    private static final List<Postcard> REQUESTS = new ArrayList<>();

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        // ARouter's own services (the injectors' "/arouter/service/autowired", ...) are not recorded.
        if (postcard.getPath().startsWith("/veltevia/")) {
            REQUESTS.add(postcard);
        }
        return true;
    }

    @Override
    public void init(Context context) {
    }

    public static void start() {
        Routes.useCurrentApp();
        REQUESTS.clear();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, PATH, "test", null, -1, Integer.MIN_VALUE);
        warehouse("routes").put(PATH, meta);
        warehouse("providersIndex").put(PretreatmentService.class.getName(), meta);
    }

    public static void stop() {
        warehouse("routes").remove(PATH);
        warehouse("providersIndex").remove(PretreatmentService.class.getName());
        warehouse("providers").remove(RouteRecorder.class);
        REQUESTS.clear();
    }

    /** The latest request, or null. */
    public static Postcard last() {
        return REQUESTS.isEmpty() ? null : REQUESTS.get(REQUESTS.size() - 1);
    }

    /** The latest request for the path, or null. */
    public static Postcard last(String path) {
        for (int i = REQUESTS.size() - 1; i >= 0; i--) {
            if (path.equals(REQUESTS.get(i).getPath())) {
                return REQUESTS.get(i);
            }
        }
        return null;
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
