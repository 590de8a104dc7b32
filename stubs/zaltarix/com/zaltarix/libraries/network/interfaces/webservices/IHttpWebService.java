// Stand-in for the maker's library com.zaltarix.libraries (network): web service interface.
package com.zaltarix.libraries.network.interfaces.webservices;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;

/**
 * A web service that sends one HttpRequest at a time and reports its outcome to a listener.
 */
public interface IHttpWebService<T> extends ICancelableTask {

    void setRequest(HttpRequest aRequest);

    void start(ITaskResultListener<T> aResultListener);
}
