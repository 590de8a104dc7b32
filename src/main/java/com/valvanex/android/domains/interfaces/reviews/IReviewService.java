/*
 * Declares a cancellable service contract that saves a user review from SaveUserReviewData and
 * passes the outcome to an untyped result listener.
 */
package com.valvanex.android.domains.interfaces.reviews;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.data.SaveUserReviewData;

public interface IReviewService extends ICancelableTask {

  void saveReview(SaveUserReviewData data, ITaskResultListener listener);
}
