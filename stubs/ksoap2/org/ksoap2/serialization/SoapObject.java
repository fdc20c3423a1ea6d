/*
 * Stand-in for ksoap2's SoapObject: a named element with ordered properties.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // Each value is kept as its toString text, whereas ksoap2 keeps the object itself for
        // serializing.
        properties.add(new String[]{name, value == null ? null : value.toString()});
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (String[] property : properties) {
            text.append(property[0]).append('=').append(property[1]).append("; ");
        }
        return text.append('}').toString();
    }
}
