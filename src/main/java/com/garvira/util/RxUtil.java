package com.garvira.util;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.k;

/**
 * Transformer whose error path wraps every upstream error together with a marker exception created
 * when transform is called.
 */
public class RxUtil {
    public static <T> k<T, T> ioMainTransformer() {
        return new k<T, T>() {
            @Override
            public org.a.b b(io.reactivex.g upstream) {
                return transform(upstream);
            }

            public io.reactivex.g<T> transform(io.reactivex.g<T> upstream) {
                // Created at assembly time so that errors also carry the subscribing call site
                final BreadcrumbException breadcrumb = new BreadcrumbException();
                return upstream.b(io.reactivex.f.a.b()).a(io.reactivex.a.b.a.a())
                               .b(new io.reactivex.c.h() {
                                   @Override
                                   public Object apply(Object throwable) throws Exception {
                                       return rethrow((Throwable) throwable);
                                   }

                                   // Always throws; the CompositeException carries the original
                                   // error plus the breadcrumb, so no value is ever returned from
                                   // this mapper.
                                   public org.a.b<? extends T> rethrow(Throwable throwable) throws Exception {
                                       throw new CompositeException(throwable, breadcrumb);
                                   }
                               });
            }
        };
    }

    /**
     * Carries no message; only its stack trace matters.
     */
    static class BreadcrumbException extends Exception {

    }
}
