/*
 * Base task listener that inspects each task response, then acts on the result code and any
 * exception it carries.
 */
package com.valvanex.android.application.tasks;

import android.util.Log;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.domains.interfaces.users.IUserManager;

/**
 * Disconnects the user when a task result carries the code 12, 13 or 25, and logs task exceptions.
 * Add your application customs actions by extending and overriding {@link #onResult}
 */
public abstract class AbstractLTaskResultListener<T> implements ITaskResultListener<T> {

    @Override
    public void onResult(TaskResponse<T> response) {
        // The response is logged twice: once through LogManager and once to the Android log under
        // the "APP" tag.
        LogManager.d(response);
        Log.d("APP", "TASK RESULTS" + response);
        // Needs a non-null response and result, and the result must be a CommonResult; otherwise
        // no code check is done. The user manager is fetched from the injector on each match.
        if(response != null && response.getResult() != null && response.getResult() instanceof CommonResult && (((CommonResult) response.getResult()).getCode() == 13 || ((CommonResult) response.getResult()).getCode() == 12 || ((CommonResult) response.getResult()).getCode() == 25)) {
            ((IUserManager)DependencyInjectorHelper.inject(IUserManager.class)).disconnectUser();
        }
        // Runs independently of the code check, so a response can both disconnect the user and log
        // its exception. Subclasses that override onResult skip both steps unless they call super.
        if(response != null && response.getException() != null) {
            LogManager.e(response.getException());
        }
    }
}
