/*
 * Holds one shared string constant whose value is "Mock".
 */
package com.valvanex.android.platforms.mocks.interfaces;

public interface MockConst {

    String MOCK_SERVICE_DEPENDENCY_MODULE_NAME = "Mock";

}
