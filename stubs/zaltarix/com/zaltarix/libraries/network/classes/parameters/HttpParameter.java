// Stand-in for the maker's library com.zaltarix.libraries (network): a name/value pair of a URL query.
package com.zaltarix.libraries.network.classes.parameters;

/**
 * Name and value of one HTTP query parameter.
 */
public class HttpParameter {

    private String name;
    private String value;

    public HttpParameter(String aName, String aValue) {
        this.name = aName;
        this.value = aValue;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
