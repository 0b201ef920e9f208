// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): finds a screen's view-model class.
package com.xinqidian.adcommon.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/** Resolves a type argument of a generic base class as seen from a subclass, through generic middle classes. */
final class TypeArguments {
    private TypeArguments() {
    }

    /** The class given for base's type parameter number index, or null if it is not a concrete class. */
    static Class<?> resolve(Class<?> from, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = from;
        while (c != null && c != base) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    while (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    next.put(vars[i], arg);
                }
                bound = next;
            } else {
                raw = (Class<?>) sup;
                bound = new HashMap<>();
            }
            c = raw;
        }
        if (c == null) {
            return null;
        }
        Type t = bound.get(base.getTypeParameters()[index]);
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        return null;
    }
}
