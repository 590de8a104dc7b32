/*
 * Sends a user review to the server as a JSON POST. saveReview builds the web service and the
 * reverse factory lazily on its first call and keeps them for later calls. It turns the review
 * data into a parameter map, wraps it in a request for the REVIEW_SAVE_REVIEW_KEY URL and starts
 * it with the caller's listener. cancel and isStarted act on that same web service and do nothing
 * or return false before saveReview has run.
 */
package com.valvanex.android.platforms.webservices.classes.reviews;

import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.data.SaveUserReviewData;
import com.valvanex.android.domains.interfaces.reviews.IReviewService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.reviews.SaveUserReviewDataReverseProxy;

import java.util.Map;

public class ReviewWebservice implements IReviewService {

    /**
     * Created on the first saveReview call and reused afterwards; null until then.
     */
    private IHttpWebService saveReviewWebService;
    private ReverseModelFactory saveReviewReverseModelFactory;


    /**
     * Harmless when no review has been sent yet, because the field is still null.
     */
    @Override
    public void cancel() {
        if (this.saveReviewWebService != null) {
            this.saveReviewWebService.cancel();
        }
    }

    @Override
    public boolean isStarted() {
        if (this.saveReviewWebService != null) {
            return this.saveReviewWebService.isStarted();
        }
        return false;
    }

    @Override
    public void saveReview(SaveUserReviewData aSaveUserReviewData, final ITaskResultListener aResultListener) {
        if (this.saveReviewWebService == null) {

            // Only a JSON parser is set and no model factory, so the parsed response is not mapped
            // to a result type here.
            LHttpWebService lTempHttpWebService = new LHttpWebService<>();
            lTempHttpWebService.setParser(new JsonParser());

            this.saveReviewWebService = lTempHttpWebService;
        }
        if (this.saveReviewReverseModelFactory == null) {
            // The proxy decides which fields of SaveUserReviewData end up in the POST parameter
            // map.
            ReverseModelFactory lTempReverseModelFactory = new ReverseMappingModelFactory(new SaveUserReviewDataReverseProxy());
            this.saveReviewReverseModelFactory = lTempReverseModelFactory;
        }

        Map<String, Object> lPostParams = this.saveReviewReverseModelFactory.newMap(aSaveUserReviewData);

        HttpRequestFactory lHttpRequestFactory = HttpRequestFactory.getDefaultInstance();
        HttpRequest lRequest = lHttpRequestFactory.getRequest(
                "POST",
                WebServiceUrlManager.getSharedInstance().getUrl("REVIEW_SAVE_REVIEW_KEY"),
                lPostParams,
                "application/json"
        );
        // The request timeout is set to 40000 before the request is handed to the web service.
        lRequest.setTimeout(40000);

        // One web service instance is shared by every call, so any request still running is
        // cancelled before the new one replaces it.
        this.saveReviewWebService.cancel();
        this.saveReviewWebService.setRequest(lRequest);
        this.saveReviewWebService.start(aResultListener);

    }
}
