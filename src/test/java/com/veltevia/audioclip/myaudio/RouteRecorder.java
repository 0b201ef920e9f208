package com.veltevia.audioclip.myaudio;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Host part for the tests: records each ARouter request (path and extras) through ARouter's
 * PretreatmentService hook and lets it go on, so a test sees where a screen sends the user while
 * the route table is not in the build.
 */
public class RouteRecorder implements PretreatmentService {
    private static final String PATH = "/test/routeRecorder";
    private static final List<Postcard> REQUESTS = new ArrayList<>();

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        REQUESTS.add(postcard);
        return true;
    }

    @Override
    public void init(Context context) {
    }

    public static void start() {
        REQUESTS.clear();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, PATH, "test", null, -1, Integer.MIN_VALUE);
        warehouse("providersIndex").put(PretreatmentService.class.getName(), meta);
        warehouse("routes").put(PATH, meta);
    }

    public static void stop() {
        warehouse("providersIndex").remove(PretreatmentService.class.getName());
        warehouse("routes").remove(PATH);
        warehouse("providers").remove(RouteRecorder.class);
        REQUESTS.clear();
    }

    /** The latest request, or null. */
    public static Postcard last() {
        return REQUESTS.isEmpty() ? null : REQUESTS.get(REQUESTS.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> warehouse(String field) {
        try {
            java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(field);
            f.setAccessible(true);
            return (Map<Object, Object>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
