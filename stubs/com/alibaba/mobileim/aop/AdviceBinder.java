/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.aop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the advice classes the app binds; the pages instantiate them with a Pointcut. */
public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> sAdvices = new LinkedHashMap<PointCutEnum, Class<?>>();

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        sAdvices.put(pointCut, adviceClass);
    }

    /**
     * Creates the first bound advice that is a {@code type} (whatever pointcut it was bound to), through its
     * (Pointcut) constructor; null when none is bound.
     */
    public static <T> T newAdvice(Class<T> type, Pointcut pointcut) {
        List<Class<?>> bound;
        synchronized (AdviceBinder.class) {
            bound = new ArrayList<Class<?>>(sAdvices.values());
        }
        for (Class<?> c : bound) {
            if (type.isAssignableFrom(c)) {
                try {
                    return type.cast(c.getConstructor(Pointcut.class).newInstance(pointcut));
                } catch (Exception e) {
                    throw new RuntimeException("cannot create advice " + c.getName(), e);
                }
            }
        }
        return null;
    }
}
