package rx.plugins;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.internal.util.ExceptionHelper;

/**
 * Plugin class that allows overriding RxJava components.
 */
public final class RxJavaPlugins {

    /**
     * The function called when an {@link ObservableSource} is subscribed to.
     */
    @SuppressWarnings("rawtypes")
    static volatile BiFunction<? super ObservableSource, ? super Observer, ? extends Observer> onObservableSubscribe;

    /**
     * The function called when an {@link CompletableSource} is subscribed to.
     */
    @SuppressWarnings("rawtypes")
    static volatile BiFunction<? super CompletableSource, ? super CompletableObserver, ? extends CompletableObserver> onCompletableSubscribe;

    /**
     * The function called when a {@link SingleSource} is subscribed to.
     */
    @SuppressWarnings("rawtypes")
    static volatile BiFunction<? super SingleSource, ? super SingleObserver, ? extends SingleObserver> onSingleSubscribe;

    /**
     * The function called when an {@link ObservableSource} is assembled.
     */
    static volatile Function<? super ObservableSource, ? extends ObservableSource> onObservableAssembly;

    /**
     * The function called when an {@link SingleSource} is assembled.
     */
    static volatile Function<? super SingleSource, ? extends SingleSource> onSingleAssembly;

    /**
     * The function called when an {@link CompletableSource} is assembled.
     */
    static volatile Function<? super CompletableSource, ? extends CompletableSource> onCompletableAssembly;

    /** The function to call when an undeliverable error has to be reported. */
    static volatile Consumer<? super Throwable> onErrorHandler;

    /** Supplier queried by {@link #isSchedulerHookActive()}. */
    static volatile BooleanSupplier schedulerHook;

    /** Flag returned by {@link #isEnabled()}. */
    static volatile boolean enabled;

    /**
     * Applies a BiFunction to the given arguments, wrapping any failure.
     * @param <T> the type of the first argument
     * @param f the BiFunction to apply
     * @param a the first argument
     * @param b the second argument
     * @return the value returned by the BiFunction
     */
    static <T, U, R> R applyBiFunction(BiFunction<T, U, R> f, T a, U b) {
        // Catches Throwable, so checked exceptions from the hook also leave through
        // ExceptionHelper.wrap.
        try {
            return f.apply(a, b);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Applies a Function that may transform a value, wrapping any failure.
     * @param <T> the type of the value
     * @param <R> the return type
     * @param f the function to apply
     * @param v the value to transform
     * @return the transformed value
     */
    static <T, R> R applyFunction(Function<T, R> f, T v) {
        try {
            return f.apply(v);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    // errors of these types are reported as they are, all others get wrapped
    static boolean isCriticalError(Throwable ex) {
        if (ex instanceof OnErrorNotImplementedException) {
            return true;
        }
        if (ex instanceof MissingBackpressureException) {
            return true;
        }
        if (ex instanceof IllegalStateException) {
            return true;
        }
        if (ex instanceof NullPointerException) {
            return true;
        }
        if (ex instanceof IllegalArgumentException) {
            return true;
        }
        if (ex instanceof CompositeException) {
            return true;
        }

        return false;
    }

    /**
     * @return the enabled flag
     */
    public static boolean isEnabled() {
        // Reads a volatile field, so a change made on one thread is seen by the others.
        return enabled;
    }

    /**
     * Calls the associated hook function.
     * @param observable the hook's input value
     * @return the value returned by the hook
     */
    public static <T> ObservableSource<T> assembleObservable(ObservableSource<T> observable) {
        // Hooks are read once into a local so a concurrent reset between the null check and the
        // call cannot cause a NullPointerException.
        Function<? super ObservableSource, ? extends ObservableSource> f = onObservableAssembly;
        if (f != null) {
            // The raw cast drops the element type; a hook must return a source with the same
            // element type, or later casts fail.
            return (ObservableSource)applyFunction(f, observable);
        }
        return observable;
    }

    /**
     * Calls the associated hook function.
     * @param source the hook's input value
     * @return the value returned by the hook
     */
    public static CompletableSource assembleCompletable(CompletableSource source) {
        Function<? super CompletableSource, ? extends CompletableSource> f = onCompletableAssembly;
        if (f != null) {
            return (CompletableSource) applyFunction(f, source);
        }
        return source;
    }

    /**
     * Calls the associated hook function.
     * @param source the hook's input value
     * @return the value returned by the hook
     */
    public static <T> SingleSource<T> assembleSingle(SingleSource<T> source) {
        Function<? super SingleSource, ? extends SingleSource> f = onSingleAssembly;
        if (f != null) {
            return (SingleSource)applyFunction(f, source);
        }
        return source;
    }

    /**
     * Queries the scheduler hook supplier.
     * @return the supplier's value, or false if no supplier is set
     */
    public static boolean isSchedulerHookActive() {
        // Without a supplier this reports false, and a supplier's failure is rethrown after
        // wrapping.
        BooleanSupplier c = schedulerHook;
        if (c != null) {
            try {
                return c.getAsBoolean();
            } catch (Throwable ex) {
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        return false;
    }

    private static final String ONERROR_ERROR = "onError called with null. Null values are generally not allowed in 2.x operators and sources.";

    /**
     * Report an undeliverable exceptions to the plugin.
     * @param error the error to report
     */
    public static void onErrorUnhandled(Throwable error) {
        Consumer<? super Throwable> f = onErrorHandler;

        // A null error becomes a NullPointerException; any error isCriticalError rejects is
        // wrapped in UndeliverableException before the handler sees it.
        if (error == null) {
            error = new NullPointerException(ONERROR_ERROR);
        } else {
            if (!isCriticalError(error)) {
                error = new UndeliverableException(error);
            }
        }

        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable ohNo) {
                // A throwing handler gets its own failure printed and reported, then the original
                // error is also printed and reported below.
                ohNo.printStackTrace();
                reportUncaught(ohNo);
            }
        }

        // Reached when no handler is set or the handler threw.
        error.printStackTrace();
        reportUncaught(error);
    }

    /**
     * Calls the associated hook function.
     * @param source the source Completable instance
     * @param observer the observer being subscribed
     * @return the replacement CompletableObserver instance
     */
    public static CompletableObserver subscribeCompletable(CompletableSource source,
            CompletableObserver observer) {
        // Without a hook the observer passes through unchanged; with one, its result replaces the
        // observer.
        BiFunction<? super CompletableSource, ? super CompletableObserver, ? extends CompletableObserver> f = onCompletableSubscribe;
        if (f != null) {
            return (CompletableObserver) applyBiFunction(f, source, observer);
        }
        return observer;
    }

    /**
     * Calls the associated hook function
     * @param observer the observer being subscribed, not null (not verified)
     * @param source the source Single instance, not null (not verified)
     * @return the replacement SingleObserver instance.
     */
    public static <T> SingleObserver<? super T> subscribeSingle(SingleSource<T> source,
            SingleObserver<? super T> observer) {
        BiFunction<? super SingleSource, ? super SingleObserver, ? extends SingleObserver> f = onSingleSubscribe;
        if (f != null) {
            return (SingleObserver)applyBiFunction(f, source, observer);
        }
        return observer;
    }

    static void reportUncaught(Throwable error) {
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler is
        // set, so this reaches a handler whenever the thread is still alive.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

	/**
     * Calls the associated hook function
     * @param observer the observer being subscribed, not null (not verified)
     * @param source the source Observable instance, not null (not verified)
     * @return the replacement Observer instance.
     */
    public static <T> Observer<? super T> subscribeObservable(ObservableSource<T> source, 
			Observer<? super T> observer) {
        @SuppressWarnings("rawtypes")
        BiFunction<? super ObservableSource, ? super Observer, ? extends Observer> f = onObservableSubscribe;
        if (f != null) {
            // The hook's result replaces the observer, so a hook returning null passes null on to
            // the subscribe call.
            return (Observer)applyBiFunction(f, source, observer);
        }
        return observer;
    }
}
