/*
 * Fetches a supplier from the server by its id and hands the listener a SupplierResult.
 * getSupplier lazily builds one web service, which parses JSON and maps it through
 * SupplierResultProxy, and one reverse factory built on SupplierIdentifiableDataReverseProxy. Both
 * objects are kept for later calls. Each call turns the identifiable data into a map holding
 * supplierId and posts it as JSON to the SUPPLIER_GET_SUPPLIER_KEY URL. cancel and isStarted only
 * reach that shared web service once getSupplier has created it.
 */
package com.valvanex.android.platforms.webservices.classes.suppliers;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.data.SupplierIdentifiableData;
import com.valvanex.android.domains.classes.results.SupplierResult;
import com.valvanex.android.domains.interfaces.suppliers.ISupplierService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.suppliers.SupplierResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.suppliers.SupplierIdentifiableDataReverseProxy;

import java.util.Map;

public class SupplierWebservice implements ISupplierService {

    /**
     * Null until the first getSupplier call, after which every request runs through this single
     * instance.
     */
    private IHttpWebService<SupplierResult> getSupplierWebService;
    /**
     * Converts a SupplierIdentifiableData into the parameter map; its proxy registers only
     * supplierId, so that is the single key sent.
     */
    private ReverseModelFactory getSupplierReverseModelFactory;

    /**
     * Before any getSupplier call the web service is null and this does nothing.
     */
    @Override
    public void cancel() {
        if (this.getSupplierWebService != null) {
            this.getSupplierWebService.cancel();
        }
    }

    /**
     * Reports false until a request has been created, then defers to the web service's own state.
     */
    @Override
    public boolean isStarted() {
        if (this.getSupplierWebService != null) {
            return this.getSupplierWebService.isStarted();
        }
        return false;
    }

    @Override
    public void getSupplier(SupplierIdentifiableData aSupplierIdentifiableData, ITaskResultListener<SupplierResult> aResultListener) {
        // Setup runs only once; later calls skip it and reuse the configured parser and model
        // factory.
        if (this.getSupplierWebService == null) {

            LHttpWebService<SupplierResult> lTempHttpWebService = new LHttpWebService<>();
            lTempHttpWebService.setParser(new JsonParser());
            // Responses are parsed as JSON and then built into SupplierResult objects through the
            // mapping held by SupplierResultProxy.
            lTempHttpWebService.setModelFactory(new MappingModelFactory(new SupplierResultProxy()));

            this.getSupplierWebService = lTempHttpWebService;
        }
        if (this.getSupplierReverseModelFactory == null) {
            ReverseModelFactory lTempReverseModelFactory = new ReverseMappingModelFactory(new SupplierIdentifiableDataReverseProxy());
            this.getSupplierReverseModelFactory = lTempReverseModelFactory;
        }

        // For example, a model whose supplierId is 7 yields a map with the single entry supplierId
        // mapped to 7.
        Map<String, Object> lPostParams = this.getSupplierReverseModelFactory.newMap(aSupplierIdentifiableData);

        HttpRequestFactory lHttpRequestFactory = HttpRequestFactory.getDefaultInstance();
        // The request is a POST to the URL registered under SUPPLIER_GET_SUPPLIER_KEY, with the
        // map as its JSON body.
        HttpRequest lRequest = lHttpRequestFactory.getRequest(
            "POST",
            WebServiceUrlManager.getSharedInstance().getUrl("SUPPLIER_GET_SUPPLIER_KEY"),
            lPostParams,
            "application/json"
        );
        lRequest.setTimeout(40000);

        // Cancelling first stops any earlier request on the shared web service before its request
        // is replaced and the new listener is started.
        this.getSupplierWebService.cancel();
        this.getSupplierWebService.setRequest(lRequest);
        this.getSupplierWebService.start(aResultListener);

    }
}
