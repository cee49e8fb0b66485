// Stand-in for xUtils 2's ViewUtils (not served by any registry): fills @ViewInject fields.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(Object handler, final Activity activity) {
        inject(handler, new Finder() {
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void inject(Object handler, final View view) {
        inject(handler, new Finder() {
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    /** Sets every @ViewInject field of the handler's runtime class and its superclasses. */
    private static void inject(Object handler, Finder finder) {
        // Only @ViewInject fields are filled here; xUtils 2 also handles resource injection and
        // event annotations such as @OnClick.
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, finder.find(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + field, e);
                }
            }
        }
    }
}
