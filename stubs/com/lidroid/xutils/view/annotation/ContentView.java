/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which is not served here: the layout
 * annotation ViewUtils.inject(Activity) applies with setContentView.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    /** The layout resource id. */
    int value();
}
