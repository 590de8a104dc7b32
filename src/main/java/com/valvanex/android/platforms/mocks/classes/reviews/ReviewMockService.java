/*
 * Stands in for the review service: saveReview ignores the review data and, if a listener is
 * given, immediately reports a response wrapping null, so listeners must accept a result with no
 * payload.
 */
package com.valvanex.android.platforms.mocks.classes.reviews;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.data.SaveUserReviewData;
import com.valvanex.android.domains.interfaces.reviews.IReviewService;

public class ReviewMockService implements IReviewService {

    @Override
    public void saveReview(SaveUserReviewData aSaveUserReviewData, ITaskResultListener aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(null));
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean isStarted() {
        return false;
    }

}
