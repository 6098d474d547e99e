/*
 * Defines the custom permission name as a compile-time constant.
 */
package com.evtelin.zy;

public final class Manifest {
      public static final class permission {
            public static final String zy="getui.permission.GetuiService.com.evtelin.zy";
      }
}
