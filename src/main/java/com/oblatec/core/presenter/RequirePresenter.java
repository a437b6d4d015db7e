/*
 * Runtime-retained, type-level annotation read by SuperPresenter.create, which builds only the
 * first class in value() through its public no-argument constructor.
 */
package com.oblatec.core.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Activity/Fragment 上，指明它的 presenter；基类在 onCreate 里反射创建 value()[0]。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequirePresenter {
    Class<? extends SuperPresenter>[] value();
}
