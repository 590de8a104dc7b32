/*
 * Stands in for the supplier service without any network or background work: getSupplier ignores
 * its request data and, before returning, hands the listener a response wrapping a new supplier
 * result from the shared mock factory. cancel does nothing and isStarted always reports false,
 * since no task ever runs.
 */
package com.valvanex.android.platforms.mocks.classes.suppliers;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.data.SupplierIdentifiableData;
import com.valvanex.android.domains.classes.results.SupplierResult;
import com.valvanex.android.domains.interfaces.suppliers.ISupplierService;
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class SupplierMockService implements ISupplierService {

    @Override
    public void cancel() {
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public void getSupplier(final SupplierIdentifiableData aSupplierIdentifiableData, final ITaskResultListener<SupplierResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<SupplierResult>(ModelMockFactory.getSharedInstance().newSupplierResult()));
        }
    }

}
