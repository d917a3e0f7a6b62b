// Stand-in for the XRouter library (no registry here serves it): marks a field that the
// committed <Target>$$XRouter$$AutoWired class fills from the page's arguments.
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoWired {
}
