/*
 * Resumes a stored coroutine continuation with the outcome of a completed future, which arrives as
 * a value and error pair as in a completion callback. A null error resumes with the value.
 * Otherwise the continuation resumes with the failure, and a CompletionException is replaced by
 * its cause when it has one. When cont is null nothing is resumed, and Unit is returned in every
 * case.
 */
package unnamed;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class FutureResumeHandler implements BiFunction {
   @JvmField
   @Nullable
   public volatile Continuation<Object> cont;

   @Override
   public final Object apply(Object value, Object error) {
      Throwable exception = (Throwable) error;
      Continuation<Object> continuation = this.cont;
      if (continuation != null) {
         if (exception == null) {
            continuation.resumeWith(Result.constructor_impl(value));
         } else {
            Throwable completionException;
            if (exception instanceof CompletionException) {
               completionException = exception;
            } else {
               completionException = null;
            }

            // unwrap the real failure from a CompletionException
            if (completionException != null) {
               Throwable cause = completionException.getCause();
               if (cause != null) {
                  exception = cause;
               }
            }

            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
         }
      }

      return Unit.INSTANCE;
   }
}
