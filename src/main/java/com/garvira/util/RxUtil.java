/*
 * Supplies a Flowable transformer that subscribes upstream on the io scheduler and delivers items
 * on the Android main thread. Any error is wrapped together with a BreadcrumbException in a
 * CompositeException, so the report also shows the stack where the transformer was applied.
 */
package com.garvira.util;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.FlowableTransformer;

public class RxUtil {
    public static <T> FlowableTransformer<T, T> ioMainTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public org.reactivestreams.Publisher apply(io.reactivex.Flowable upstream) {
                return transform(upstream);
            }

            public io.reactivex.Flowable<T> transform(io.reactivex.Flowable<T> upstream) {
                // Created at assembly time so that errors also carry the subscribing call site
                final BreadcrumbException breadcrumb = new BreadcrumbException();
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                               .onErrorResumeNext(new io.reactivex.functions.Function() {
                                   @Override
                                   public Object apply(Object throwable) throws Exception {
                                       // The resume function always throws, so the stream still
                                       // ends in an error, now the composite one, and never
                                       // resumes with another publisher.
                                       return rethrow((Throwable) throwable);
                                   }

                                   public org.reactivestreams.Publisher<? extends T> rethrow(Throwable throwable) throws Exception {
                                       throw new CompositeException(throwable, breadcrumb);
                                   }
                               });
            }
        };
    }

    /**
     * Carries no data; only its captured stack trace is used.
     */
    static class BreadcrumbException extends Exception {

    }
}
