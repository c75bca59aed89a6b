/*
 * Abstracts where use-case work runs: execute takes the work, while notifyResponse and onError
 * deliver a result or error to a callback.
 */
package com.welvonix.tuipic.timetask;

public interface UseCaseScheduler {
    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final int errorCode, final String errorMessage,
                                                   final UseCase.UseCaseCallback<V> useCaseCallback);

    void execute(Runnable runnable);
}
