// Stand-in for the maker's library com.zaltarix.libraries (foundation): value transformer interface.
package com.zaltarix.libraries.foundation.interfaces.transformers;

/**
 * Converts a value from one representation to another.
 */
public interface IObjectTransformer {

    Object transform(Object anObject);
}
