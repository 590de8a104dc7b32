/*
 * Declares a cancellable service that looks up a supplier from SupplierIdentifiableData and hands
 * a typed SupplierResult to the given listener.
 */
package com.valvanex.android.domains.interfaces.suppliers;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.data.SupplierIdentifiableData;
import com.valvanex.android.domains.classes.results.SupplierResult;

public interface ISupplierService extends ICancelableTask {

  void getSupplier(SupplierIdentifiableData data, ITaskResultListener<SupplierResult> listener);
}
