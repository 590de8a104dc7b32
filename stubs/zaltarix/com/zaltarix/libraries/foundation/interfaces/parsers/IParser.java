// Stand-in for the maker's library com.zaltarix.libraries (foundation): parser interface.
package com.zaltarix.libraries.foundation.interfaces.parsers;

import java.io.InputStream;

/**
 * Turns a stream into an object tree.
 */
public interface IParser {

    Object parse(InputStream anInputStream) throws Exception;
}
